/*
 * Wraps an ARGB_8888 Android bitmap as an engine image. createCanvas hands the same bitmap to a
 * CanvasGraphics, which clears it to transparent. dispose recycles the bitmap, after which
 * isDisposed reports true.
 */
package cyvenia.holland.render;

import android.graphics.Bitmap;

import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.GraphicImage;

public class BitmapSurface implements GraphicImage
{
	private Bitmap bitmap;

	public BitmapSurface(int width, int height)
	{
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);;
	}

	//override
	public void dispose()
	{bitmap.recycle();}

	//override
	public boolean isDisposed()
	{return bitmap.isRecycled();}
	
	public Canvas2 createCanvas()
	{return new CanvasGraphics(bitmap);}

	public Bitmap getBitmap()
	{return bitmap;}
}
