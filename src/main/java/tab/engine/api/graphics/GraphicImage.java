package tab.engine.api.graphics;

/**
 * An image made by a ResourceFactory that a canvas can draw.
 */
public interface GraphicImage extends Disposable
{
}
