/*
 * Handles the cancel button of the text input dialog; the click adds nothing beyond the dialog's
 * own dismissal.
 */
package cyvenia.dialogs;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	CancelClickListener(TextInputDialog dlg) {
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Canceled.
	}
}
