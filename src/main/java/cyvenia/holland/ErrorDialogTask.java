package cyvenia.holland;

import android.app.AlertDialog;

import cyvenia.player.R;

/**
 * Shows a loading error; built on the UI thread because it creates a dialog.
 */
class ErrorDialogTask implements Runnable {

    final LoadErrorListener owner;

    final String message;

    ErrorDialogTask(LoadErrorListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // Runs on the UI thread with the owner's activity. The OK button only closes the dialog.
        new AlertDialog.Builder(owner.owner.activity).setTitle(R.string.alert).setMessage(message)
                .setNeutralButton(R.string.ok, null).create().show();
    }
}
