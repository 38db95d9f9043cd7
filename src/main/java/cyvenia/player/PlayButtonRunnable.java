/*
 * Sets the activity's play button image to the play_button drawable; because it changes a view, it
 * must run on the UI thread.
 */
package cyvenia.player;

class PlayButtonRunnable implements Runnable
{
	final CyveNiaPlayerActivity activity;

	PlayButtonRunnable(CyveNiaPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.playButton.setImageResource(R.drawable.play_button);
	}
}
