package tab.engine.api.graphics;

/**
 * Makes the colours, fonts and images of one kind of canvas.
 */
public interface ResourceFactory
{
	/**
	 * Everything these methods return is Disposable and should be disposed after use.
	 */
	GraphicColor createColor(int r, int g, int b);

	GraphicColor createColorFromRgb(RgbModel rgb);

	GraphicFont createFont(FontModel fontModel);

	GraphicImage createBitmap(int width, int height);
}
