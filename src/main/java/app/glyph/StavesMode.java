/*
 * Staff display modes. Settings stores the ordinal, so the order of the constants matters.
 */
package app.glyph;

public enum StavesMode {
	TABLATURE,
	TABLATURE_SCORE,
	SCORE
}
