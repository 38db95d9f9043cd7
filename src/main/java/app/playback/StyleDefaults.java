package app.playback;

import tab.engine.api.graphics.FontModel;
import tab.engine.api.graphics.RgbModel;
import tab.engine.api.graphics.TextAlignment;

/**
 * Shared fonts and colours for drawing; values are fixed at class load.
 */
public class StyleDefaults extends e.a.a.a.a.a.a_2 {
	static {
		// These instances are created and dropped; only their construction runs.
		new RgbModel(0xff, 0x00, 0xff);
		new RgbModel(0xff, 0xff, 0);
	}

	public static final FontModel defaultFont = new FontModel(
			"sans", 10, false, false);
	public static final FontModel leftAlignedFont;

	static {
		// Built in a static block because the alignment must be set before publishing the field.
		FontModel font = new FontModel("sans", 10, false, false);
		font.setAlignment(TextAlignment.LEFT);
		leftAlignedFont = font;
	}

	public static final FontModel boxContentFont = new FontModel(
			"serif", 17, true, false);
	public static final FontModel boxTextFont = new FontModel(
			"sans", 10, false, true);
	public static final FontModel monoFont = new FontModel(
			"sans", 10, false, false);
	public static final FontModel labelFont = new FontModel(
			"sans", 10, false, false);
	public static final FontModel headerFont = new FontModel(
			"sans", 9, false, false);
	public static final FontModel infoFont = new FontModel(
			"sans", 9, false, false);
	public static final FontModel footnoteFont = new FontModel(
			"sans", 7, false, false);
	public static final FontModel watermarkFont = new FontModel(
			"sans", 9, false, false);
	public static final FontModel departmentFont = new FontModel(
			"serif", 32, false, false);
	public static final FontModel headingFont = new FontModel(
			"serif", 18, false, false);
	public static final FontModel subheadingFont = new FontModel(
			"serif", 18, false, false);
	public static final FontModel bodyFont = new FontModel(
			"serif", 13, false, false);
	public static final FontModel solResFont = new FontModel(
			"serif", 13, false, false);
	public static final FontModel solApplySetting = new FontModel(
			"serif", 13, false, true);
	public static final RgbModel surface = new RgbModel(
			243, 243, 243);
	public static final RgbModel border = new RgbModel(
			190, 190, 190);
	public static final RgbModel disabledOverlay = new RgbModel(
			170, 170, 170);
	public static final RgbModel tooltipBackground = new RgbModel(
			120, 120, 120);
	public static final RgbModel highlight = new RgbModel(
			0x11, 0x11, 0x11);
	public static final RgbModel textPrimary = new RgbModel(
			0x11, 0x11, 0x11);
	public static final RgbModel windowBorder = new RgbModel(
			0x11, 0x11, 0x11);
	public static final RgbModel activeBg = new RgbModel(
			0, 0, 0);
}
