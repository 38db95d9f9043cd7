/*
 * Empty dialog button handler; the press only closes the dialog, and the activity argument is
 * ignored.
 */
package cyvenia.player;

import android.content.DialogInterface;

class NoOpDismissListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
	}

	NoOpDismissListener(CyveNiaPlayerActivity activity)
	{
	}
}
