package cyvenia.holland;

import android.app.ProgressDialog;

import cyvenia.player.R;

class ShowProgressTask implements Runnable {
    final TabController owner;

    ShowProgressTask(TabController owner) {
        this.owner = owner;
    }

    /**
     * UI thread only. The non-cancelable spinner dialog replaces any earlier one on the owner.
     */
    public void run() {
        owner.loadingDialog = new ProgressDialog(owner.activity);
        owner.loadingDialog.setMessage(owner.activity.getString(R.string.loading));
        owner.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        owner.loadingDialog.setCancelable(false);
        owner.loadingDialog.show();
    }
}
