package tab.engine.api.graphics;

/**
 * The surface everything is drawn on. Text is placed by the top of its line. A path is built
 * between begin and end: style bit 1 strokes it in the foreground colour, bit 2 fills it in the
 * background colour.
 */
public interface Canvas2 extends Disposable
{
	void drawImage(GraphicImage image, int x, int y);

	void setForeground(GraphicColor color);

	void setBackground(GraphicColor color);

	void setFont(GraphicFont font);

	void setLineWidth(int width);

	void setAntialias(boolean on);

	/**
	 * y is the top of the text's line, not its baseline.
	 */
	void drawText(String text, int x, int y);

	void drawText(String text, int x, int y, boolean flag);

	int measureText(String text);

	int getLineHeight();

	int getFontAscent();

	int getFontDescent();

	int getFontSize();

	/** One character cell of the current font: the advance of a space, and the line height. */
	int getCellWidth();

	int getCellHeight();

	/** Fills the rectangle in the foreground colour. */
	void fillRect(int x, int y, int width, int height);

	void save();

	void restore();

	/** Starts a path with the style set by setStyle (1, stroke, until set). */
	void begin();

	void begin(int style);

	/**
	 * Draws the path by its style bits: 1 strokes, 2 fills, and 3 does both.
	 */
	void end();

	/** The style that later begin() calls use. */
	void setStyle(int style);

	/** Turns the fill bit of the current path's style on or off. */
	void setFill(boolean fill);

	void moveTo(float x, float y);

	void lineTo(float x, float y);

	void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);

	void addRectangle(float x, float y, float width, float height);

	void addArc(float x, float y, float width, float height, float start, float sweep);

	void addOval(float x, float y, float width, float height);
}
