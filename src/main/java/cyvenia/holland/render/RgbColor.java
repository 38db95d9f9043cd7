package cyvenia.holland.render;

import android.graphics.Color;

import tab.engine.api.graphics.GraphicColor;

/**
 * Wraps one packed Android color int; dispose sets it to -1 and marks the color as disposed.
 */
public class RgbColor implements GraphicColor
{
	private int value;
	private boolean disposed;

	public RgbColor(int r, int g, int b)
	{
		
		value = Color.rgb(r, g, b);
	}
	
	//override
	public void dispose()
	{value = -1; disposed = true;}
	
	//override
	public boolean isDisposed()
	{return disposed;}

	public int getBlue()
	{return Color.blue(value);}

	public int getGreen()
	{return Color.green(value);}

	public int getValue()
	{return value;}

	public int getRed()
	{return Color.red(value);}
}
