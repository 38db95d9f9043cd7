package app.playback;

import e.a.a.c.b_2;
import e.a.a.c.e_2;
import e.a.a.c.f;

/**
 * Shared fonts and colours for drawing; values are fixed at class load.
 */
public class StyleDefaults extends e.a.a.a.a.a.a_2 {
	static {
		// These instances are created and dropped; only their construction runs.
		new b_2(0xff, 0x00, 0xff);
		new b_2(0xff, 0xff, 0);
	}

	public static final f defaultFont = new f(
			"sans", 10, false, false);
	public static final f leftAlignedFont;

	static {
		// Built in a static block because the alignment must be set before publishing the field.
		f font = new f("sans", 10, false, false);
		font.a(e_2.LEFT);
		leftAlignedFont = font;
	}

	public static final f boxContentFont = new f(
			"serif", 17, true, false);
	public static final f boxTextFont = new f(
			"sans", 10, false, true);
	public static final f monoFont = new f(
			"sans", 10, false, false);
	public static final f labelFont = new f(
			"sans", 10, false, false);
	public static final f headerFont = new f(
			"sans", 9, false, false);
	public static final f infoFont = new f(
			"sans", 9, false, false);
	public static final f footnoteFont = new f(
			"sans", 7, false, false);
	public static final f watermarkFont = new f(
			"sans", 9, false, false);
	public static final f departmentFont = new f(
			"serif", 32, false, false);
	public static final f headingFont = new f(
			"serif", 18, false, false);
	public static final f subheadingFont = new f(
			"serif", 18, false, false);
	public static final f bodyFont = new f(
			"serif", 13, false, false);
	public static final f solResFont = new f(
			"serif", 13, false, false);
	public static final f solApplySetting = new f(
			"serif", 13, false, true);
	public static final b_2 surface = new b_2(
			243, 243, 243);
	public static final b_2 border = new b_2(
			190, 190, 190);
	public static final b_2 disabledOverlay = new b_2(
			170, 170, 170);
	public static final b_2 tooltipBackground = new b_2(
			120, 120, 120);
	public static final b_2 highlight = new b_2(
			0x11, 0x11, 0x11);
	public static final b_2 textPrimary = new b_2(
			0x11, 0x11, 0x11);
	public static final b_2 windowBorder = new b_2(
			0x11, 0x11, 0x11);
	public static final b_2 activeBg = new b_2(
			0, 0, 0);
}
