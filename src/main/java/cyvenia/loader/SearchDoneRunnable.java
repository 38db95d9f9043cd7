package cyvenia.loader;

class SearchDoneRunnable implements Runnable {
    final SearchThread searchThread;

    SearchDoneRunnable(SearchThread sT)
    {
        searchThread = sT;
    }

    /**
     * Refreshes the list before closing the progress dialog.
     */
    public void run()
    {
        searchThread.uiActivity.refreshResults();
        searchThread.progressDialog.dismiss();
    }
}
