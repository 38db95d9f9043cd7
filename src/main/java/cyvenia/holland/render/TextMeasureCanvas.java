package cyvenia.holland.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.GraphicColor;
import tab.engine.api.graphics.GraphicFont;
import tab.engine.api.graphics.GraphicImage;

/**
 * Measures text only; every drawing call is a no-op, so it can size layout without touching
 * pixels.
 */
public class TextMeasureCanvas extends GraphicsFactory implements Canvas2
{
	private Canvas canvas = null;
	private Paint paint = new Paint();
	
	public TextMeasureCanvas(Canvas canvas)
	{this.canvas = canvas;}
	
	//override
	public void dispose()
	{canvas = null;}

	public void moveTo(float f1, float f2)
	{}

	public void addRectangle(float f1, float f2, float f3, float f4)
	{}

	public void addArc(float f1, float f2, float f3, float f4, float f5, float f6)
	{}

	public void setLineWidth(int i)
	{}

	public void setBackground(GraphicColor color)
	{}

	/**
	 * Fonts of other types are ignored and the previous typeface and size stay in effect.
	 */
	public void setFont(GraphicFont font)
	{
		if(font instanceof FontPaint)
		{
			Paint p = ((FontPaint) font).getPaint();
			paint.setTypeface(p.getTypeface());
			paint.setTextSize(p.getTextSize());
		}
	}

	public void drawImage(GraphicImage image, int i, int j)
	{}

	public void drawText(String text, int i, int j)
	{}

	public void drawText(String text, int i, int j, boolean flag)
	{}

	public void setAntialias(boolean flag)
	{}

	public void lineTo(float f1, float f2)
	{}

	public void addOval(float f1, float f2, float f3, float f4)
	{}

	public void cubicTo(float f1, float f2, float f3, float f4, float f5, float f6)
	{}

	public void begin(int i)
	{}

	/**
	 * Returns the tight ink bounds width, not the advance width, so leading and trailing spaces
	 * add nothing.
	 */
	public int measureText(String s)
	{
		Rect rect = new Rect();
		paint.getTextBounds(s, 0, s.length(), rect);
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

	/**
	 * Ascent is negative in Android font metrics, hence the abs; height is ascent plus descent
	 * plus leading, truncated to int.
	 */
	public int getLineHeight()
	{
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) (Math.abs(fm.ascent) + Math.abs(fm.descent) + Math.abs(fm.leading));
	}

	public void setStyle(int style)
	{}

	public void setFill(boolean fill)
	{}

	public void fillRect(int x, int y, int width, int height)
	{}

	public int getCellWidth()
	{return (int) paint.measureText(" ");}

	public int getCellHeight()
	{return getLineHeight();}

	public void save()
	{}

	public void restore()
	{}
}
