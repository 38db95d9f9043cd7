/*
 * Copies the show chords checkbox state into Settings.showChords on each change; the settings
 * argument is ignored.
 */
package cyvenia.player;

import android.widget.CompoundButton;

import app.glyph.Settings;

class ShowChordsListener implements CompoundButton.OnCheckedChangeListener
{
	ShowChordsListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Settings.showChords = isChecked;
	}
}
