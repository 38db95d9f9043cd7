/*
 * Holds fonts and colours as public static constants, built once when the class loads and shared
 * by everything that draws with them.
 */
package app.playback;

import tab.engine.api.graphics.FontModel;
import tab.engine.api.graphics.RgbModel;
import tab.engine.api.graphics.TextAlignment;

public class StyleDefaults {
	/**
	 * Colour of what the layout shows selected: the notes and lyric at the selected tick.
	 */
	public static final RgbModel selectionColor;

	static {
		// Magenta for the selection; the yellow instance is created and dropped.
		selectionColor = new RgbModel(0xff, 0x00, 0xff);
		new RgbModel(0xff, 0xff, 0);
	}

	/**
	 * defaultFont is a separate object from leftAlignedFont below, so the alignment set there
	 * leaves this one unchanged.
	 */
	public static final FontModel defaultFont = new FontModel(
			"sans", 10, false, false);
	public static final FontModel leftAlignedFont;

	static {
		// A fresh instance is aligned here instead of defaultFont, whose alignment would otherwise
		// change for every user of it.
		FontModel font = new FontModel("sans", 10, false, false);
		font.setAlignment(TextAlignment.LEFT);
		leftAlignedFont = font;
	}

	/**
	 * The two boolean arguments are style flags: only titleFont sets the first, and only
	 * italicFont and quoteFont set the second.
	 */
	public static final FontModel titleFont = new FontModel(
			"serif", 17, true, false);
	public static final FontModel italicFont = new FontModel(
			"sans", 10, false, true);
	public static final FontModel tabFont = new FontModel(
			"sans", 10, false, false);
	public static final FontModel noteFont = new FontModel(
			"sans", 10, false, false);
	public static final FontModel tinyFont = new FontModel(
			"sans", 9, false, false);
	public static final FontModel hintFont = new FontModel(
			"sans", 9, false, false);
	public static final FontModel smallFont = new FontModel(
			"sans", 7, false, false);
	public static final FontModel numberFont = new FontModel(
			"sans", 9, false, false);
	public static final FontModel bigTitleFont = new FontModel(
			"serif", 32, false, false);
	public static final FontModel headingFont = new FontModel(
			"serif", 18, false, false);
	public static final FontModel subheadingFont = new FontModel(
			"serif", 18, false, false);
	public static final FontModel bodyFont = new FontModel(
			"serif", 13, false, false);
	public static final FontModel captionFont = new FontModel(
			"serif", 13, false, false);
	public static final FontModel quoteFont = new FontModel(
			"serif", 13, false, true);
	/**
	 * Gray levels step down from 243 through 190 and 170 to 120, each with three equal components.
	 */
	public static final RgbModel lightGrayColor = new RgbModel(
			243, 243, 243);
	public static final RgbModel grayColor = new RgbModel(
			190, 190, 190);
	public static final RgbModel mediumGrayColor = new RgbModel(
			170, 170, 170);
	public static final RgbModel darkGrayColor = new RgbModel(
			120, 120, 120);
	/**
	 * nearBlackColor, textColor and lineColor hold equal values but are distinct instances.
	 */
	public static final RgbModel nearBlackColor = new RgbModel(
			0x11, 0x11, 0x11);
	public static final RgbModel textColor = new RgbModel(
			0x11, 0x11, 0x11);
	public static final RgbModel lineColor = new RgbModel(
			0x11, 0x11, 0x11);
	public static final RgbModel blackColor = new RgbModel(
			0, 0, 0);
}
