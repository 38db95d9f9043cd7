package app.common;

/**
 * Default sizes shared by the layout settings.
 */
public class Defaults {
	/**
	 * Leading: the gap between two rows of the layout, in pixels at scale 1.
	 */
	public static final int DEFAULT_GAP = 10;
}
