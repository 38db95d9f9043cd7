package app.common;

/**
 * Default sizes shared by the layout settings.
 */
public class Defaults {
	/**
	 * Leading (space between text lines) in pixels at scale 1.
	 */
	public static final int DEFAULT_GAP = 10;
}
