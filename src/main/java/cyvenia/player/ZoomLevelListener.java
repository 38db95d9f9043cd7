/*
 * Parses the selected entry's text as the zoom factor, e.g. "1.5" gives 1.5f. An entry that is not
 * a number throws NumberFormatException.
 */
package cyvenia.player;

import android.view.View;
import android.widget.AdapterView;

import app.glyph.Settings;

public class ZoomLevelListener
	implements AdapterView.OnItemSelectedListener
{
	public ZoomLevelListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onItemSelected(
		AdapterView<?> parent, View view, int pos, long id
		)
	{
		Settings.zoomLevel = Float.parseFloat(parent.getItemAtPosition(pos).toString());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
