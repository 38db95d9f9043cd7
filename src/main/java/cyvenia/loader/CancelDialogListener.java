/*
 * Negative-button handler that only cancels the confirmation dialog; the activity argument is not
 * kept.
 */
package cyvenia.loader;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener(CyveNiaLibraryActivity activity) {
	}

	// override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
