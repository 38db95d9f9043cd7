package app.tab.core.model.part;

/**
 * A named section mark on a bar, with its colour as 0xRRGGBB.
 */
public class Marker {
	private String title = "";
	/**
	 * E.g. 0xFF0000 is pure red.
	 */
	private int color;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
