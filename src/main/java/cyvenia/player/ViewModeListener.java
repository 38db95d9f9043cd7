/*
 * Stores the chosen view mode position in Settings.viewMode. MeasureSelectListener treats 0 as the
 * mode that scrolls by page offset.
 */
package cyvenia.player;

import android.view.View;
import android.widget.AdapterView;

import app.glyph.Settings;

public class ViewModeListener
	implements AdapterView.OnItemSelectedListener
{
	public ViewModeListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onItemSelected(
		AdapterView<?> parent, View view, int pos, long id
		)
	{
		Settings.viewMode = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
