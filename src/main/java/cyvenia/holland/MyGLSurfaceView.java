package cyvenia.holland;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The surface a GLThread draws on, with the state the render thread shares with it.
 */
public class MyGLSurfaceView extends SurfaceView {

    /**
     * Shared by all render threads: which one owns the EGL context, and the driver's limits. Its
     * monitor guards the render threads' state.
     */
    static final GLThreadManager threadManager = new GLThreadManager();

    /**
     * Raised by GLThread.onWindowResize; the render thread takes the new size and clears it.
     */
    boolean sizeChanged;

    boolean preserveEglContextOnPause;

    GLThread renderThread;

    /**
     * Gives the config that the context and every window surface are made with.
     */
    GLSurfaceView.EGLConfigChooser configChooser = new RgbConfigChooser2(this, true);

    GLSurfaceView.EGLWindowSurfaceFactory eglWindowSurfaceFactory = new GLSurfaceView.EGLWindowSurfaceFactory() {
        @Override
        public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config,
                Object nativeWindow) {
            try {
                // No attribute list, so the surface has default attributes.
                return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
            } catch (IllegalArgumentException e) {
                // the surface went away before it could be used
                return null;
            }
        }

        @Override
        public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
            // Called by EglHelper after the surface has been unbound.
            egl.eglDestroySurface(display, surface);
        }
    };

    public MyGLSurfaceView(Context context) {
        super(context);
    }
}
