/*
 * Turns an engine font request into an Android Paint holding the text size, the alignment and a
 * typeface picked from GlyphPaths. The constructor matches the family name case-insensitively. The
 * sans aliases and default choose by bold alone, monospace ignores both flags, serif chooses by
 * the bold and italic pair, and any other name keeps the Paint's default typeface. CanvasGraphics
 * and TextMeasureCanvas read the Paint back through getPaint when a font is set.
 */
package cyvenia.holland.render;

import android.graphics.Paint;

import app.glyph.GlyphPaths;
import tab.engine.api.graphics.GraphicFont;
import tab.engine.api.graphics.TextAlignment;

public class FontPaint implements GraphicFont
{
	private String fontName = "default";
	private Paint paint = new Paint();

	public FontPaint(String name, int size, boolean bold, boolean italic, TextAlignment alignment)
	{
		paint.setTextSize(size);
		paint.setSubpixelText(false);
		
		// Stays null when alignment is none of the three, so the Paint keeps its default
		// alignment.
		Paint.Align align = null;
		if (alignment == TextAlignment.LEFT)
			align = Paint.Align.LEFT;
		else if (alignment == TextAlignment.CENTER)
			align = Paint.Align.CENTER;
		else if (alignment == TextAlignment.RIGHT)
			align = Paint.Align.RIGHT;
		if(align != null)
			paint.setTextAlign(align);
		
		if(name.equalsIgnoreCase("sans") || name.equalsIgnoreCase("sans_serif") || 
				name.equalsIgnoreCase("sans serif") || name.equalsIgnoreCase("sans-serif") || 
				name.equalsIgnoreCase("default"))
		{
			if(bold)
			{
				paint.setTypeface(GlyphPaths.boldTypeface);
			}
			else
			{
				paint.setTypeface(GlyphPaths.regularTypeface);
			}
		}
		else if(name.equalsIgnoreCase("monospace"))
		{
			paint.setTypeface(GlyphPaths.italicTypeface);
		}
		else if(name.equalsIgnoreCase("serif"))
		{
			if(bold && italic)
			{
				paint.setTypeface(GlyphPaths.symbolTypeface);
			}
			else
			{
				if(bold)
					paint.setTypeface(GlyphPaths.monospaceTypeface);
				else if(italic)
					paint.setTypeface(GlyphPaths.fallbackTypeface);
				else
					paint.setTypeface(GlyphPaths.boldItalicTypeface);
			}
		}
	}

	//override
	public void dispose()
	{paint = null;}
	
	//override
	public boolean isDisposed()
	{return paint == null;}

	public Paint getPaint()
	{return paint;}

	public int getTextSize()
	{return (int) paint.getTextSize();}

	public String getFontName()
	{return fontName;}
	
	/**
	 * Reads the style flags of the chosen typeface, so the result follows the typeface that was
	 * picked, not the bold argument given.
	 */
	public boolean isBold()
	{return paint.getTypeface().isBold();}

	public boolean isItalic()
	{return paint.getTypeface().isItalic();}
}
