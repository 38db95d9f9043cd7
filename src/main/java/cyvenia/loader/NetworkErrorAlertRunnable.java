/*
 * Posted to the UI thread by SearchThread when a search fails. It closes the progress dialog and
 * shows a network-problem alert with one OK button.
 */
package cyvenia.loader;

import android.app.AlertDialog;

import cyvenia.player.R;

class NetworkErrorAlertRunnable implements Runnable {
    final SearchThread searchThread;

    NetworkErrorAlertRunnable(SearchThread searchThread)
    {
        this.searchThread = searchThread;
    }

    public void run()
    {
        searchThread.progressDialog.dismiss();
        ( new AlertDialog.Builder(searchThread.uiActivity)).setTitle(R.string.alert).setMessage(searchThread.uiActivity.getText(R.string.network_problem)).setNeutralButton(R.string.ok, new NoOpClickListener(this)).create().show();
    }
}
