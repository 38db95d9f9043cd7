/*
 * Holds a public table of five drawable resource IDs, addressed by position.
 */
package cyvenia.player;

public final class ButtonIconIds
{
	public static final int ids[] = {
		R.drawable.button_background2,
		R.drawable.button_hl2,
		R.drawable.selectzone,
		R.drawable.chord_dialog,
		R.drawable.cancel_tab
	};
}
