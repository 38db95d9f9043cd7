/*
 * Shows a file-not-found alert with a single OK button; the song loader posts it when the example
 * song itself cannot be read.
 */
package cyvenia.holland;

import android.app.AlertDialog;

import cyvenia.player.R;

class ShowNotFoundRunnable implements Runnable {

    final SongLoaderThread loader;

    ShowNotFoundRunnable(SongLoaderThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(loader.controller.activity)
                .setTitle(R.string.alert).setMessage(loader.controller.activity.getText(R.string.file_not_found))
                .setNeutralButton(R.string.ok, new NoOpClickListener(this)).create().show();
    }
}
