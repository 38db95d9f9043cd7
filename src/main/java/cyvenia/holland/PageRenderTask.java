package cyvenia.holland;

import app.glyph.Settings;
import app.playback.NoteLayout;

/**
 * Runs on the controller's executor after an animated page turn: puts the caret on the first
 * measure of the page now shown, then counts itself done and draws the view again.
 */
class PageRenderTask implements Runnable {

    final TabController owner;

    PageRenderTask(TabController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            NoteLayout layout = owner.getCurrentTrackData();
            // Lays out at the first tick of the current measure, which puts the caret there.
            layout.layoutTick(Settings.selectedTrack,
                    layout.measureStart(Settings.selectedTrack, Settings.currentMeasure));
            owner.updateTrackPosition();
            owner.highlightCaret();
            owner.highlightTrack();
            owner.updateProgress();
        } finally {
            owner.pendingTasks--;
            owner.curlView.redraw();
        }
    }
}
