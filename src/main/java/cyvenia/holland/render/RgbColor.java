package cyvenia.holland.render;

import android.graphics.Color;

import tab.engine.api.graphics.GraphicColor;

/**
 * Wraps one packed Android color int; the value -1 marks the color as disposed.
 */
public class RgbColor implements GraphicColor
{
	private int value;

	public RgbColor(int r, int g, int b)
	{
		
		// Alpha is always 0xFF here, so any r, g, b in 0..255 packs to a value other than -1,
		// except white (255,255,255), which packs to -1 and reads as disposed.
		value = Color.rgb(r, g, b);
	}
	
	//override
	public void dispose()
	{value = -1;}
	
	//override
	public boolean isDisposed()
	{return value == -1;}

	public int getBlue()
	{return Color.blue(value);}

	public int getGreen()
	{return Color.green(value);}

	public int getValue()
	{return value;}

	public int getRed()
	{return Color.red(value);}
}
