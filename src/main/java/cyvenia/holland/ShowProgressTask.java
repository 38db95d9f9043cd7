package cyvenia.holland;

import android.app.ProgressDialog;

import cyvenia.player.R;

class ShowProgressTask implements Runnable {
    final TabController owner;

    ShowProgressTask(TabController owner) {
        this.owner = owner;
    }

    /**
     * UI thread only. Style 0 is a spinner, and the non-cancelable dialog replaces any earlier one
     * on the owner.
     */
    public void run() {
        owner.loadingDialog = new ProgressDialog(owner.activity);
        owner.loadingDialog.setMessage(owner.activity.getString(R.string.loading));
        owner.loadingDialog.setProgressStyle(0);
        owner.loadingDialog.setCancelable(false);
        owner.loadingDialog.show();
    }
}
