/*
 * Builds and shows a new spinner dialog with the given message on the UI thread, storing it in the
 * helper so a later hide can dismiss it.
 */
package cyvenia.dialogs;

import android.app.ProgressDialog;

class ShowProgressRunnable implements Runnable {
	final ProgressHelper helper;
	final String message;

	ShowProgressRunnable(ProgressHelper helper, String message) {
		this.helper = helper;
		this.message = message;
	}

	@Override
	public void run() {
		helper.progressDialog = new ProgressDialog(helper.activity);
		helper.progressDialog.setMessage(this.message);
		helper.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The back key cannot close it; only ProgressHelper.hide removes it.
		helper.progressDialog.setCancelable(false);
		helper.progressDialog.show();
	}
}
