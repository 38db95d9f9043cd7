/*
 * Runs the download on the task's background thread and passes each progress value on to
 * publishProgress. It then returns the target path, which onResult opens in the player.
 */
package cyvenia.loader.search;

import android.app.Activity;

import cyvenia.loader.LibraryFiles;
import cyvenia.loader.download.FileDownloader;
import cyvenia.loader.download.ProgressDownloadTask;

/**
 * Downloads a result into path with the progress dialog, then opens path in the player.
 */
class TabDownloadTask extends ProgressDownloadTask {
    private final String url;
    private final String path;

    TabDownloadTask(Activity activity, String url, String path) {
        super(activity);
        this.url = url;
        this.path = path;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        new FileDownloader() {
            @Override
            protected void onProgress(int progress) {
                // The int is wrapped in a one-element Integer array because publishProgress takes
                // varargs.
                publishProgress(new Integer[]{progress});
            }
        }.downloadFile(url, path);
        return path;
    }

    @Override
    public void onResult(Object result) {
        // The cast expects the path String that doInBackground returned.
        LibraryFiles.openTabFile(activity, (String) result);
    }
}
