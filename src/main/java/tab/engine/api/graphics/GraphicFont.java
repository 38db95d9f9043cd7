package tab.engine.api.graphics;

/**
 * A font made by a ResourceFactory from a FontModel.
 */
public interface GraphicFont extends Disposable
{
}
