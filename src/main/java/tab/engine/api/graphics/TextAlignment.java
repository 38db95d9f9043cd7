package tab.engine.api.graphics;

/**
 * Where drawn text sits relative to its x.
 */
public enum TextAlignment
{
	/**
	 * Each constant fixes how text is placed relative to the x passed to drawText.
	 */
	LEFT, CENTER, RIGHT
}
