package tab.engine.api.graphics;

/**
 * A colour as red, green and blue, each 0..255, before a factory turns it into a GraphicColor.
 */
public class RgbModel
{
	/**
	 * Fields are final and set only in the constructor, so a model never changes.
	 */
	private final int red;
	private final int green;
	private final int blue;

	public RgbModel(int red, int green, int blue)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public int red()
	{return red;}

	public int green()
	{return green;}

	public int blue()
	{return blue;}
}
