/*
 * Loads a song file off the UI thread and hands the result to LoadResultRunnable on the UI thread.
 * If reading throws, it dismisses the dialog and then takes one of three paths. It flags a reload,
 * falls back to the example song, or shows a not-found alert when the example itself failed.
 */
package cyvenia.holland;

import android.os.SystemClock;

import app.glyph.PathCallback;
import app.glyph.Settings;

import java.io.IOException;

class SongLoaderThread extends Thread {

    final TabController controller;

    final String path;

    /**
     * Copied from the controller's reloadPending when the load began.
     */
    final boolean markOnFailure;

    final PathCallback callback;

    SongLoaderThread(TabController controller, String path, boolean markOnFailure,
                     PathCallback callback) {
        this.controller = controller;
        this.path = path;
        this.markOnFailure = markOnFailure;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean loaded = false;
        try {
            controller.pageController.setLoading(true);
            long start = SystemClock.uptimeMillis();
            loaded = controller.tabModel.loadSong(path);
            if (loaded) {
                // songPath changes only here on success, so it names the last song that loaded.
                controller.songPath = path;
            } else if (markOnFailure) {
                // Sets the flag again so that the retry LoadResultRunnable makes through loadSong
                // keeps markOnFailure.
                controller.reloadPending = true;
            }
            String timing = "Song loading took " + (SystemClock.uptimeMillis() - start) + "ms";
            controller.activity.runOnUiThread(new LoadResultRunnable(this, loaded));
        } catch (IOException e) {
            controller.activity.runOnUiThread(new DismissDialogRunnable(this));
            // loaded is still false when loadSong itself threw.
            if (markOnFailure && !loaded) {
                controller.reloadPending = true;
            } else {
                // The fallback is skipped when the current file already is the example, so a
                // broken example ends in the alert instead of another load.
                if (!Settings.fileGtp.equals(Settings.getExamplePath(controller.activity))) {
                    // fall back to the bundled example song
                    Settings.fileGtp = Settings.copyExampleFile(controller.activity);
                    Settings.saveSettings(controller.activity);
                    controller.loadSong(Settings.fileGtp, callback);
                } else {
                    controller.activity.runOnUiThread(new ShowNotFoundRunnable(this));
                }
            }
            e.printStackTrace();
        }
    }
}
