/*
 * Runnable wrapper that calls the activity's refreshTabView, for posting to a thread or handler.
 */
package cyvenia.player;

class UpdateRunnable implements Runnable
{
	final CyveNiaPlayerActivity activity;

	UpdateRunnable(CyveNiaPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.refreshTabView();
	}
}
