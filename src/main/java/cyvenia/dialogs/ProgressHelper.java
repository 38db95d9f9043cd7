/*
 * Shows and hides a non-cancelable spinner dialog from any thread by posting runnables to the
 * activity's UI thread. The show runnable stores the dialog in progressDialog and the hide
 * runnable dismisses whatever that field holds, so hide needs an earlier show.
 */
package cyvenia.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

import cyvenia.player.R;

public class ProgressHelper {
	ProgressDialog progressDialog;
	Activity activity;

	public void showMessage(final int messageId) {
		// The string is resolved on the caller's thread; only the dialog work is posted.
		final String message = activity.getString(messageId);
		activity.runOnUiThread(new ShowProgressRunnable(this, message));
	}

	public void showLoading() {
		showMessage(R.string.loading);
	}

	public ProgressHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Hide the progress dialog.
	 */
	public void hide() {
		activity.runOnUiThread(new DismissProgressRunnable(this));
	}
}
