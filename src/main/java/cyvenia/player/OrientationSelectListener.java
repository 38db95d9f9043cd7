/*
 * Stores the chosen screen orientation position unchanged in Settings.screenOrientation, so the
 * entry order of screenOrientationList defines the stored values.
 */
package cyvenia.player;

import android.view.View;
import android.widget.AdapterView;

import app.glyph.Settings;

public class OrientationSelectListener
	implements AdapterView.OnItemSelectedListener
{
	public OrientationSelectListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onItemSelected(
		AdapterView<?> parent, View view, int pos, long id
		)
	{
		Settings.screenOrientation = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
