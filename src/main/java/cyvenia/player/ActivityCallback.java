package cyvenia.player;

import app.midi.PlayTask;

/**
 * Load callback that moves the refresh onto the UI thread.
 */
class ActivityCallback implements PlayTask
{
	final CyveNiaPlayerActivity activity;

	ActivityCallback(CyveNiaPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		activity.runOnUiThread(new RefreshRunnable(this));
	}
}
