package app.layout.flow;

import app.tab.core.render.Canvas2;
import app.tab.core.render.Resource;

public class ResourceHolder {
    private Canvas2 canvas;
    private Resource resource;
    /**
     * The canvas is released first, then the resource. Both calls are skipped when the object is
     * null or already released.
     */
    public void release() {
        releaseLayout();
        if(! (resource == null || resource.isReleased() ))
            resource.release();
    }
    public void releaseLayout() {
        if(! (canvas == null || canvas.isReleased() ) ) {
            canvas.release();
            // The reference is cleared only when the canvas was actually released here.
            canvas = null;
        }
        
    }
    /**
     * True when there is no resource as well.
     */
    public boolean isReleased() {
        return resource == null || resource.isReleased();
    }
}
