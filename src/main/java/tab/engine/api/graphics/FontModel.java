/*
 * Mutable holder of a font's family, pixel size, bold and italic flags and alignment. The
 * constructor sets everything except alignment, which stays LEFT until setAlignment changes it.
 */
package tab.engine.api.graphics;

/**
 * A font as family, size in pixels, style and alignment, before a factory turns it into a
 * GraphicFont.
 */
public class FontModel
{
	private String family;
	/**
	 * No range check is made, so any int is kept as given.
	 */
	private int size;
	private boolean bold;
	private boolean italic;
	private TextAlignment alignment = TextAlignment.LEFT;

	public FontModel(String family, int size, boolean bold, boolean italic)
	{
		this.family = family;
		this.size = size;
		this.bold = bold;
		this.italic = italic;
	}

	public String getFamily()
	{return family;}

	public void setFamily(String family)
	{this.family = family;}

	public int getSize()
	{return size;}

	public void setSize(int size)
	{this.size = size;}

	public boolean isBold()
	{return bold;}

	public void setBold(boolean bold)
	{this.bold = bold;}

	public boolean isItalic()
	{return italic;}

	public void setItalic(boolean italic)
	{this.italic = italic;}

	public TextAlignment getAlignment()
	{return alignment;}

	public void setAlignment(TextAlignment alignment)
	{this.alignment = alignment;}
}
