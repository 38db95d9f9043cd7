/*
 * Wraps EGL setup for one render thread: createContext must run first to get the display, the
 * chosen config and the context; createSurface then binds a window surface for the holder, swap
 * presents each frame, and finish releases the context and the display. The config chooser and the
 * window surface factory come from the owning view, so every helper for that view uses the same
 * settings.
 */
package cyvenia.holland;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The EGL display, context and window surface of one GLThread.
 */
class EglHelper {

    EGL10 egl;

    EGLDisplay display;

    EGLConfig config;

    EGLContext context;

    EGLSurface surface;

    final MyGLSurfaceView glView;

    EglHelper(MyGLSurfaceView glView) {
        this.glView = glView;
    }

    /**
     * Throws RuntimeException when EGL cannot be set up.
     */
    void createContext() {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY)
            throw new RuntimeException("eglGetDisplay failed");
        // The version array is required by the call, but the values it receives go unused.
        if (!egl.eglInitialize(display, new int[2]))
            throw new RuntimeException("eglInitialize failed");
        config = glView.configChooser.chooseConfig(egl, display);
        context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
        // The field is cleared before throwing so that finish does not try to destroy a context
        // that was never made.
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            context = null;
            throw new RuntimeException("eglCreateContext failed: " + egl.eglGetError());
        }
        surface = null;
    }

    /**
     * Makes a window surface for the holder current, replacing an earlier one. Returns null when
     * the surface cannot be made.
     */
    GL createSurface(SurfaceHolder holder) {
        if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
            // EGL defers destroying a surface while it is current, so it is unbound first.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            glView.eglWindowSurfaceFactory.destroySurface(egl, display, surface);
        }
        surface = glView.eglWindowSurfaceFactory.createWindowSurface(egl, display, config, holder);
        if (surface == null || surface == EGL10.EGL_NO_SURFACE)
            return null;
        if (!egl.eglMakeCurrent(display, surface, surface, context))
            return null;
        return context.getGL();
    }

    /**
     * Shows the frame. False when the context was lost with the surface.
     */
    boolean swap() {
        // A failed swap counts as lost only when the error is EGL_CONTEXT_LOST; any other failure
        // still returns true.
        return egl.eglSwapBuffers(display, surface) || egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
    }

    void finish() {
        if (context != null) {
            egl.eglDestroyContext(display, context);
            context = null;
        }
        if (display != null) {
            egl.eglTerminate(display);
            display = null;
        }
    }
}
