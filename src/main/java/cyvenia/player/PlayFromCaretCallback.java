package cyvenia.player;

import app.midi.RenderListener;

/**
 * Render callback that starts playback from the caret on the UI thread.
 */
class PlayFromCaretCallback implements RenderListener
{
	final CyveNiaPlayerActivity activity;

	PlayFromCaretCallback(CyveNiaPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		activity.runOnUiThread(new PlayFromCaretRunnable(this));
	}
}
