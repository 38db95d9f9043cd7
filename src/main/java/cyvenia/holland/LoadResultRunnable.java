/*
 * Applies a finished song load on the UI thread. On success it sizes the page bitmaps from a
 * preview render and resets the Settings position to page 1, measure 1 and track 0. It then
 * reloads the MIDI player, rebuilds the tuning bitmaps and page cache, and lays out the view
 * again. On failure it reloads either the last good song or the bundled example, then shows an
 * error message.
 */
package cyvenia.holland;

import app.glyph.Settings;
import app.midi.MidiPlayer;
import core.util.io.FileUtils;

import cyvenia.player.R;

import java.util.HashMap;

class LoadResultRunnable implements Runnable {

    final SongLoaderThread owner;

    final boolean loaded;
    LoadResultRunnable(SongLoaderThread owner, boolean loaded) {
        this.owner = owner;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        if (loaded) {
            // The preview returns {height, width}; requiredWidth feeds updateBitmapSize, so it has
            // to be stored before that call.
            int[] size = owner.controller.tabModel.renderPreview(owner.controller.graphicsFactory,
                    owner.controller.measureCanvas, owner.controller.screenSize,
                    owner.controller.tabScale);
            owner.controller.requiredHeight = size[0];
            owner.controller.requiredWidth = size[1];
            new StringBuilder("requiredHeight = ").append(owner.controller.requiredHeight).toString();
            owner.controller.updateBitmapSize();

            Settings.currentPage = 1;
            Settings.currentMeasure = 1;
            Settings.scale = 1.0f;
            Settings.selectedTrack = 0;
            Settings.scrollOffset = 0;
            owner.controller.tabModel.setTrackIndex(Settings.selectedTrack);
            Settings.updateDisplayFlags(Settings.stavesMode, false);
            owner.controller.setDisplayFlags(Settings.displayFlags);

            HashMap trackInfos = owner.controller.tabModel.getTrackInfos();
            MidiPlayer.getInstance().stop();
            MidiPlayer.getInstance().load(trackInfos, owner.controller.tabModel);
            owner.controller.updateTrackLabel();
            // The seek bar is zero-based: ProgressUpdater shows measure n as progress n - 1, so a
            // 40-measure song gets max 39.
            owner.controller.measureSeeker.setMax(owner.controller.getMeasureCount() - 1);
            int trackCount = MidiPlayer.getInstance().getLastTrackIndex();
            // The tuning bitmaps and the new PageCache must exist before updateView, whose layout
            // measures the tunings on page 1 and fills pageSet.
            owner.controller.tuningBitmaps.createBitmaps(trackCount);
            owner.controller.pageSet = new PageCache(owner.controller.tabModel.getMeasureCount());
            owner.controller.pageController.setPageSet(owner.controller.pageSet);
            // loaded is true in this branch, so the next loadSong call starts with markOnFailure
            // set.
            owner.controller.reloadPending = loaded;
            owner.controller.updateView(0, true, -1, -1);
            owner.controller.activity.onSongLoaded(true);
            owner.controller.loadingDialog.dismiss();

            if (owner.callback != null)
                owner.callback.onFileReady(null);
        } else {
            owner.controller.loadingDialog.dismiss();
            // songPath only changes when a load succeeds, so with markOnFailure the last good song
            // is loaded again; otherwise the example file is copied and loaded. Both paths save
            // the chosen file in Settings.
            if (owner.markOnFailure) {
                Settings.fileGtp = owner.controller.songPath;
                Settings.saveSettings(owner.controller.activity);
                owner.controller.loadSong(Settings.fileGtp, owner.callback);
            } else {
                Settings.fileGtp = Settings.copyExampleFile(owner.controller.activity);
                Settings.saveSettings(owner.controller.activity);
                owner.controller.loadSong(Settings.fileGtp, owner.callback);
            }
            FileUtils.showMessage(owner.controller.activity, R.string.cant_load_file, true);
        }
    }
}
