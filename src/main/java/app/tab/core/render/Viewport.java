package app.tab.core.render;

/**
 * The part of the page a layout pass draws: left and top in page coordinates (drawing offsets
 * included), width and height in pixels.
 */
public class Viewport {
	/**
	 * All four values are fixed at construction.
	 */
	private final int left;
	private final int top;
	private final int width;
	private final int height;

	/**
	 * No checks: zero or negative sizes are kept as given.
	 */
	public Viewport(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
