/*
 * Copies the keep screen on checkbox state into Settings.keepScreenOn on each change; the settings
 * argument is ignored.
 */
package cyvenia.player;

import android.widget.CompoundButton;

import app.glyph.Settings;

class KeepScreenOnListener implements CompoundButton.OnCheckedChangeListener
{
	KeepScreenOnListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Settings.keepScreenOn = isChecked;
	}
}
