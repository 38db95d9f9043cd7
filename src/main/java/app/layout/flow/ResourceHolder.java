/*
 * Holds a canvas and an image resource and disposes of them on release. The canvas reference is
 * cleared after disposal but the image reference is kept, so isReleased checks whether the image
 * is disposed instead of only testing for null.
 */
package app.layout.flow;

import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.GraphicImage;

public class ResourceHolder {
    private Canvas2 canvas;
    private GraphicImage resource;
    public void release() {
        releaseCanvas();
        if(! (resource == null || resource.isDisposed() ))
            resource.dispose();
    }
    public void releaseCanvas() {
        if(! (canvas == null || canvas.isDisposed() ) ) {
            canvas.dispose();
            canvas = null;
        }
        
    }
    public boolean isReleased() {
        return resource == null || resource.isDisposed();
    }
}
