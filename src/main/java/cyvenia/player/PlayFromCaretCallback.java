package cyvenia.player;

import app.midi.RenderListener;

/**
 * Load callback that moves the refresh onto the UI thread.
 */
class ActivityCallback implements RenderListener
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
