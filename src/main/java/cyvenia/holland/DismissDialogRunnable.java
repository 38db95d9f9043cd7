/*
 * Posted to the UI thread by the song loader when reading throws, and dismisses the controller's
 * loading dialog.
 */
package cyvenia.holland;

class DismissDialogRunnable implements Runnable {

    final SongLoaderThread loader;

    DismissDialogRunnable(SongLoaderThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.controller.loadingDialog.dismiss();
    }
}
