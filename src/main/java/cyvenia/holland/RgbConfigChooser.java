/*
 * Asks EGL in two passes for the configs meeting the requested sizes, then checks each one's real
 * attribute values. Only a config with the same red, green, blue and alpha sizes is kept. Depth
 * and stencil only need to reach the requested sizes.
 */
package cyvenia.holland;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the first EGL config with exactly the given red, green, blue and alpha sizes and at least
 * the given depth and stencil sizes.
 */
class RgbConfigChooser implements GLSurfaceView.EGLConfigChooser {

    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;
    private final int depth;
    private final int stencil;

    RgbConfigChooser(MyGLSurfaceView glView, int red, int green, int blue, int alpha, int depth,
            int stencil) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.depth = depth;
        this.stencil = stencil;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // These are attribute and value pairs closed by EGL_NONE. eglChooseConfig treats the sizes
        // as minimums, so it can also return configs with wider channels, which is why every
        // candidate is checked again below.
        int[] spec = { EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
                EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, stencil,
                EGL10.EGL_NONE };
        int[] count = new int[1];
        // This first call passes a null array and only reports how many configs match.
        if (egl.eglChooseConfig(display, spec, null, 0, count) && count[0] > 0) {
            EGLConfig[] configs = new EGLConfig[count[0]];
            // This second call fills an array of exactly that size.
            egl.eglChooseConfig(display, spec, configs, count[0], count);
            for (EGLConfig config : configs) {
                // The candidates come in EGL's own order, and the first one that passes is
                // returned. For example, with 8/8/8/8 requested, a 10/10/10/2 config is skipped.
                if (value(egl, display, config, EGL10.EGL_RED_SIZE) == red
                        && value(egl, display, config, EGL10.EGL_GREEN_SIZE) == green
                        && value(egl, display, config, EGL10.EGL_BLUE_SIZE) == blue
                        && value(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alpha
                        && value(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depth
                        && value(egl, display, config, EGL10.EGL_STENCIL_SIZE) >= stencil)
                    return config;
            }
        }
        // This is reached when EGL finds no candidate at all or none of them has the exact color
        // and alpha sizes.
        throw new IllegalArgumentException("No EGL config matches");
    }

    private static int value(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        // A failed attribute query gives 0, so that config fails any exact check for a non-zero
        // size.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
