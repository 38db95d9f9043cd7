/*
 * Mirrors the compact mode checkbox into Settings.compactMode on each change; the settings
 * argument is ignored.
 */
package cyvenia.player;

import android.widget.CompoundButton;

import app.glyph.Settings;

class CompactModeListener implements CompoundButton.OnCheckedChangeListener
{
	CompactModeListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Settings.compactMode = isChecked;
	}
}
