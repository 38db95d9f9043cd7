/*
 * Runs on the UI thread after a successful search: it refreshes the results list, then closes the
 * progress dialog.
 */
package cyvenia.loader;

class SearchDoneRunnable implements Runnable {
    final SearchThread searchThread;

    SearchDoneRunnable(SearchThread searchThread)
    {
        this.searchThread = searchThread;
    }

    public void run()
    {
        searchThread.uiActivity.refreshResults();
        searchThread.progressDialog.dismiss();
    }
}
