/*
 * Path callback that reloads the song in the player activity whenever a path is reported; the path
 * itself is ignored.
 */
package cyvenia.player;

import app.glyph.PathCallback;

class SettingsCallback implements PathCallback
{
	final CyveNiaPlayerActivity activity;

	SettingsCallback(CyveNiaPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFileReady(String path)
	{
		activity.reloadSong();
	}
}
