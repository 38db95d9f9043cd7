/*
 * Stores the chosen storage type position directly in Settings.storageType; the entry order of
 * storageTypeList fixes what each stored number means.
 */
package cyvenia.player;

import android.view.View;
import android.widget.AdapterView;

import app.glyph.Settings;

public class StorageTypeListener
	implements AdapterView.OnItemSelectedListener
{
	public StorageTypeListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onItemSelected(
		AdapterView<?> parent, View view, int pos, long id
		)
	{
		Settings.storageType = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
