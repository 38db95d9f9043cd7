/*
 * Maps the selected position to StavesMode.values()[pos]. The stavesModeList entries must
 * therefore follow the enum's declaration order, and a position past the enum's end throws.
 */
package cyvenia.player;

import android.view.View;
import android.widget.AdapterView;

import app.glyph.Settings;
import app.glyph.StavesMode;

public class StavesModeListener
	implements AdapterView.OnItemSelectedListener
{
	public StavesModeListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onItemSelected(
		AdapterView<?> parent, View view, int pos, long id
		)
	{
		Settings.stavesMode = StavesMode.values()[pos];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
