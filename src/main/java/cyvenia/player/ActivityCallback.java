package cyvenia.player;

import app.midi.RenderListener;

/**
 * Render callback that starts playback from the caret on the UI thread.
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
