/*
 * Confirm handler for the clear cache dialog: it empties the settings screen's MidiCache, then
 * refreshes the cache size label.
 */
package cyvenia.player;

import android.content.DialogInterface;

class ClearCacheListener implements DialogInterface.OnClickListener
{
	final CyveNiaPlayerSettings settings;

	ClearCacheListener(CyveNiaPlayerSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		settings.cache.clearAll();
		settings.updateCacheSize();
	}
}
