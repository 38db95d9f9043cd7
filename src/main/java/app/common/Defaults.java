package app.common;

/**
 * Layout sizes shared by the renderers.
 */
public class Defaults {
	public static final int DEFAULT_GAP = 8;
}
