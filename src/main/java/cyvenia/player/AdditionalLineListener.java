/*
 * Copies the additional line checkbox state into Settings.addAdditionalLine on each change; the
 * settings argument is not kept.
 */
package cyvenia.player;

import android.widget.CompoundButton;

import app.glyph.Settings;

class AdditionalLineListener implements CompoundButton.OnCheckedChangeListener
{
	AdditionalLineListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Settings.addAdditionalLine = isChecked;
	}
}
