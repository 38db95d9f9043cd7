/*
 * Copies the render sound on load checkbox into Settings.renderMidiOnLoad on each change; the
 * settings argument is ignored.
 */
package cyvenia.player;

import android.widget.CompoundButton;

import app.glyph.Settings;

class RenderSoundListener implements CompoundButton.OnCheckedChangeListener
{
	RenderSoundListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Settings.renderMidiOnLoad = isChecked;
	}
}
