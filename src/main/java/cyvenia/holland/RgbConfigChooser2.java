/*
 * Passes fixed sizes 5, 6, 5, 0 and 0 to RgbConfigChooser, with 16 or 0 in the fifth position
 * depending on depthBuffer.
 */
package cyvenia.holland;

class RgbConfigChooser2
    extends RgbConfigChooser
{

    public RgbConfigChooser2(final MyGLSurfaceView glSurfaceView, final boolean depthBuffer) {
        super(glSurfaceView, 5, 6, 5, 0, (depthBuffer ? 16 : 0), 0);
    }

}
