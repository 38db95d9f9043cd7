/*
 * Writes the position picked in the action bar state spinner straight into
 * Settings.actionBarState; the settings argument is not kept.
 */
package cyvenia.player;

import android.view.View;
import android.widget.AdapterView;

import app.glyph.Settings;

class ActionBarStateListener implements AdapterView.OnItemSelectedListener
{
	ActionBarStateListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onItemSelected(
		AdapterView<?> parent, View view, int pos, long id
		)
	{
		Settings.actionBarState = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
