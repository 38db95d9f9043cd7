/*
 * Creates the engine's graphics resources on Android: colors become RgbColor, font models become
 * FontPaint built from family, size, bold, italic and alignment, and bitmaps become ARGB_8888
 * BitmapSurface images. Both canvas classes extend it, so they also act as resource factories.
 */
package cyvenia.holland.render;

import tab.engine.api.graphics.FontModel;
import tab.engine.api.graphics.GraphicColor;
import tab.engine.api.graphics.GraphicFont;
import tab.engine.api.graphics.GraphicImage;
import tab.engine.api.graphics.ResourceFactory;
import tab.engine.api.graphics.RgbModel;

public class GraphicsFactory implements ResourceFactory
{

	public GraphicsFactory()
	{
	}

	public GraphicColor createColor(int r, int g, int b)
	{return new RgbColor(r,g,b);}

	public GraphicColor createColorFromRgb(RgbModel rgb)
	{return new RgbColor(rgb.red(),rgb.green(),rgb.blue());}

	public GraphicFont createFont(FontModel fontModel)
	{return new FontPaint(fontModel.getFamily(),fontModel.getSize(), fontModel.isBold(), fontModel.isItalic(), fontModel.getAlignment());}

	public GraphicImage createBitmap(int width, int height)
	{return new BitmapSurface(width, height);}
}
