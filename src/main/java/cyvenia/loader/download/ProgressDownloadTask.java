/*
 * Base AsyncTask that shows a non-cancelable horizontal progress dialog with a downloading message
 * while the task runs. onPreExecute creates and shows the dialog, published progress reaches
 * setProgress through onProgressUpdate, and onPostExecute dismisses the dialog before passing the
 * result to the subclass's onResult.
 */
package cyvenia.loader.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cyvenia.player.R;

public abstract class ProgressDownloadTask extends AsyncTask {

    private ProgressDialog progressDialog;
    private String progressMessage;
    private int progressStyle = ProgressDialog.STYLE_HORIZONTAL;
    public Activity activity;

    @Override
    protected void onProgressUpdate(Object[] objects) {
        // The published values must form an Integer array; only its first element is used.
        int progress = ((Integer[])objects)[0];
        updateProgress(progress);
    }

    public ProgressDownloadTask(Activity activity) {

        this.activity = activity;
        this.progressMessage = activity.getString(R.string.downloading_file);
    }

    public void updateProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    public abstract void onResult(Object result);

    @Override
    protected void onPostExecute(Object result) {
        progressDialog.dismiss();
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(progressMessage);
        progressDialog.setProgressStyle(progressStyle);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
}
