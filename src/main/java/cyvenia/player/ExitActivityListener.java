/*
 * Dialog button handler that finishes the player activity given to its constructor.
 */
package cyvenia.player;

import android.content.DialogInterface;

class ExitActivityListener implements DialogInterface.OnClickListener
{
	final CyveNiaPlayerActivity activity;

	ExitActivityListener(CyveNiaPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		activity.finish();
	}
}
