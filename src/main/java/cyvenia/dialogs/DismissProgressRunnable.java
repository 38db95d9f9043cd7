/*
 * Dismisses the helper's current progress dialog; ProgressHelper.hide posts it to the UI thread.
 */
package cyvenia.dialogs;

class DismissProgressRunnable implements Runnable {
	final ProgressHelper helper;
	
	DismissProgressRunnable(ProgressHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.progressDialog.dismiss();
	}
}
