/*
 * Dialog button handler that cancels its own dialog and keeps no state.
 */
package cyvenia.player;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	CancelDialogListener(CyveNiaPlayerSettings settings)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.cancel();
	}
}
