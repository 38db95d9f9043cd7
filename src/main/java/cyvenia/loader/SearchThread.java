/*
 * Runs the provider search off the UI thread and reports back on it. If searchProviders throws,
 * the network error alert is posted. Otherwise the first 1000 results at most are stored in the
 * static TabSearchActivity.searchResults, and then SearchDoneRunnable refreshes the list and
 * dismisses the dialog.
 */
package cyvenia.loader;

import android.app.ProgressDialog;

import cyvenia.loader.search.TabResult;

import java.util.List;

class SearchThread extends Thread {

    SearchThread(TabSearchActivity activity, TabSearchActivity uiActivity, ProgressDialog progressDialog)
    {
        this.activity = activity;
        this.uiActivity = uiActivity;
        this.progressDialog = progressDialog;
    }

    final TabSearchActivity activity;
    final TabSearchActivity uiActivity;
    final ProgressDialog progressDialog;

    public void run()
    {
        List<TabResult> list = null;
        try {
            list = activity.searchProviders();
        } catch (Exception e) {
            uiActivity.runOnUiThread(new NetworkErrorAlertRunnable(this));
            return;
        }

        TabSearchActivity.searchResults = list.subList(0, Math.min(list.size(), 1000)).toArray(new TabResult[0]);
        uiActivity.runOnUiThread(new SearchDoneRunnable(this));
     }
};
