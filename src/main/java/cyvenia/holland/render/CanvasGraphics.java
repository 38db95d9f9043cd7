package cyvenia.holland.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.GraphicColor;
import tab.engine.api.graphics.GraphicFont;
import tab.engine.api.graphics.GraphicImage;

/**
 * Draws on an Android Canvas. Paths are built between begin and end; pathPending stays
 * true until a segment is added, so an empty path draws nothing.
 */
public class CanvasGraphics extends GraphicsFactory implements Canvas2
{
	private Canvas canvas = null;
	private Paint paint = new Paint();
	private int fillColor = 0;
	private Path path;
	private int styleFlags;
	private int pathStyle = 1;
	private boolean pathPending;

	public CanvasGraphics(Bitmap bitmap)
	{
		Canvas c = new Canvas(bitmap);
		// CLEAR mode wipes any earlier pixels instead of blending over them.
		c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		setCanvas(c);
	}
	
	public CanvasGraphics(Canvas canvas)
	{this.canvas = canvas;}

	//override
	public void drawImage(GraphicImage image, int x, int y)
	{canvas.drawBitmap(image instanceof BitmapSurface ? ((BitmapSurface)image).getBitmap() : null, x, y, paint);}

	//override
	public void setForeground(GraphicColor color)
	{paint.setColor(color instanceof RgbColor ? ((RgbColor)color).getValue() : -1);}

	//override
	public void setBackground(GraphicColor color)
	{fillColor = color instanceof RgbColor ? ((RgbColor)color).getValue() : -1;}

	//override
	public int measureText(String text)
	{
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}

	//override
	public void dispose()
	{canvas = null;}

	//override
	public void moveTo(float x, float y)
	{
		path.moveTo(x, y);
		pathPending = false;
	}

	//override
	public void addRectangle(float x, float y, float width, float height)
	{
		path.addRect(x, y, x + width, y + height, android.graphics.Path.Direction.CW);
		pathPending = false;
	}

	//override
	public void addArc(float x, float y, float width, float height, float start, float sweep)
	{
		// The start angle is shifted by 180 degrees, so a start of 0 begins at the left edge of
		// the bounds.
		path.addArc(new RectF(x, y, x + width, y + height), 180F + start, sweep);
		pathPending = false;
	}

	//override
	public void setLineWidth(int width)
	{paint.setStrokeWidth(width);}

	public void setCanvas(Canvas canvas)
	{this.canvas = canvas;}

	//override
	public void setFont(GraphicFont font)
	{
		if(font instanceof FontPaint)
		{
			Paint p = ((FontPaint) font).getPaint();
			paint.setTypeface(p.getTypeface());
			paint.setTextAlign(p.getTextAlign());
			paint.setTextSize(p.getTextSize());
		}
	}

	//override
	public void drawText(String text, int x, int y)
	{
		// Antialias is set on a copy so the shared paint keeps its current antialias state.
		Paint textPaint = new Paint(paint);
		textPaint.setAntiAlias(true);
		// The caller gives the top of the text; the baseline is that top plus font height minus
		// descent. With ascent 12, descent 3 and leading 0, baseline is y+12.
		canvas.drawText(text, x, y + getLineHeight() - getFontDescent(), textPaint);
	}

	//override
	public void drawText(String text, int x, int y, boolean flag)
	{drawText(text, x, y);}

	//override
	public void setAntialias(boolean on)
	{paint.setAntiAlias(on);}

	//override
	public void lineTo(float x, float y)
	{
		path.lineTo(x, y);
		pathPending = false;
	}

	//override
	public void addOval(float x, float y, float width, float height)
	{
		path.addArc(new RectF(x, y, x + width, y + height), 0.0F, 360F);
		pathPending = false;
	}

	//override
	public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3)
	{
		path.cubicTo(x1, y1, x2, y2, x3, y3);
		pathPending = false;
	}

	//override
	public void begin(int style)
	{
		// Bit 1 strokes and bit 2 fills, so 3 does both; 0 draws nothing on close.
		styleFlags = style;
		if(path == null)
			path = new Path();
		// The Path object is reused across shapes; rewind clears its segments.
		path.rewind();
		pathPending = true;
		paint.setAntiAlias(true);
	}

	//override
	public boolean isDisposed()
	{return canvas == null;}

	//override
	public void end()
	{
		// style bit 1 strokes the path, bit 2 fills it
		if (!pathPending)
		{
			// A copy is used so the fill style and fill color do not leak into the foreground
			// paint.
			Paint p = new Paint(paint);
			if ((styleFlags & 1) != 0)
			{
				p.setStyle(Paint.Style.STROKE);
				canvas.drawPath(path, p);
			}
			if ((styleFlags & 2) != 0)
			{
				p.setStyle(Paint.Style.FILL);
				p.setColor(fillColor);
				canvas.drawPath(path, p);
			}
		}
		// Antialias is switched back off after every path, whatever it was before begin.
		styleFlags = 0;
		pathPending = true;
		paint.setAntiAlias(false);
	}

	//override
	public int getFontDescent()
	{return (int) Math.abs(paint.getFontMetrics().descent);}

	//override
	public int getFontSize()
	{return (int) paint.getTextSize();}

	//override
	public int getFontAscent()
	{return (int) Math.abs(paint.getFontMetrics().ascent);}

	//override
	public void begin()
	{begin(pathStyle);}

	//override
	public int getLineHeight()
	{
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) (Math.abs(fm.ascent) + Math.abs(fm.descent) + Math.abs(fm.leading));
	}

	//override
	public void setStyle(int style)
	{pathStyle = style;}

	//override
	public void setFill(boolean fill)
	{styleFlags = fill ? styleFlags | 2 : styleFlags & ~2;}

	//override
	public void fillRect(int x, int y, int width, int height)
	{
		Paint p = new Paint(paint);
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, p);
	}

	//override
	public int getCellWidth()
	{return (int) paint.measureText(" ");}

	//override
	public int getCellHeight()
	{return getLineHeight();}

	//override
	public void save()
	{canvas.save();}

	//override
	public void restore()
	{canvas.restore();}
}
