package tab.engine.api.graphics;

/**
 * A colour made by a ResourceFactory for one kind of canvas.
 */
public interface GraphicColor extends Disposable
{
}
