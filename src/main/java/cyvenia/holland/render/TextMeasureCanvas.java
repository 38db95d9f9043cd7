/*
 * Stands in for a drawing canvas when only text metrics are needed. Every drawing, path and color
 * call does nothing, and only the font state is kept. setFont copies the typeface and size from a
 * FontPaint, and the metric methods compute from that Paint the same way CanvasGraphics does. The
 * wrapped Canvas serves only as the disposed marker.
 */
package cyvenia.holland.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.GraphicColor;
import tab.engine.api.graphics.GraphicFont;
import tab.engine.api.graphics.GraphicImage;

public class TextMeasureCanvas extends GraphicsFactory implements Canvas2
{
	private Canvas canvas = null;
	private Paint paint = new Paint();
	
	public TextMeasureCanvas(Canvas canvas)
	{this.canvas = canvas;}
	
	//override
	public void dispose()
	{canvas = null;}

	public void moveTo(float x, float y)
	{}

	public void addRectangle(float x, float y, float width, float height)
	{}

	public void addArc(float x, float y, float width, float height, float start, float sweep)
	{}

	public void setLineWidth(int width)
	{}

	public void setBackground(GraphicColor color)
	{}

	public void setFont(GraphicFont font)
	{
		// A font that is not a FontPaint is ignored, and the previous typeface and size remain.
		if(font instanceof FontPaint)
		{
			Paint p = ((FontPaint) font).getPaint();
			paint.setTypeface(p.getTypeface());
			paint.setTextSize(p.getTextSize());
		}
	}

	public void drawImage(GraphicImage image, int x, int y)
	{}

	public void drawText(String text, int x, int y)
	{}

	public void drawText(String text, int x, int y, boolean flag)
	{}

	public void setAntialias(boolean on)
	{}

	public void lineTo(float x, float y)
	{}

	public void addOval(float x, float y, float width, float height)
	{}

	public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3)
	{}

	public void begin(int style)
	{}

	public int measureText(String text)
	{
		// Returns the width of the pixel bounds enclosing the glyphs, which can differ from the
		// advance width that getCellWidth uses.
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}

	public void setForeground(GraphicColor color)
	{}

	public boolean isDisposed()
	{return canvas == null;}

	public void end()
	{}

	public int getFontDescent()
	{return (int) Math.abs(paint.getFontMetrics().descent);}

	public int getFontSize()
	{return (int) paint.getTextSize();}

	public int getFontAscent()
	{return (int) Math.abs(paint.getFontMetrics().ascent);}

	public void begin()
	{}

	public int getLineHeight()
	{
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Sums the absolute ascent, descent and leading, since Android reports ascent as negative;
		// ascent -12, descent 3 and leading 0 give 15.
		return (int) (Math.abs(fm.ascent) + Math.abs(fm.descent) + Math.abs(fm.leading));
	}

	public void setStyle(int style)
	{}

	public void setFill(boolean fill)
	{}

	public void fillRect(int x, int y, int width, int height)
	{}

	/**
	 * The advance width of one space, truncated to int, serves as the cell width.
	 */
	public int getCellWidth()
	{return (int) paint.measureText(" ");}

	public int getCellHeight()
	{return getLineHeight();}

	public void save()
	{}

	public void restore()
	{}
}
