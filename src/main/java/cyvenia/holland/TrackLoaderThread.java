package cyvenia.holland;

import cyvenia.dialogs.ProgressHelper;

/**
 * Lays out pages up to a track that has no page yet, then selects it and hides the progress
 * dialog.
 */
class TrackLoaderThread extends Thread {

    final TabController controller;

    final int trackIndex;

    final ProgressHelper dialog;

    TrackLoaderThread(TabController controller, int trackIndex, ProgressHelper dialog) {
        this.controller = controller;
        this.trackIndex = trackIndex;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Raised priority because the user is waiting behind a progress dialog.
        setPriority(Thread.MAX_PRIORITY);
        controller.relayout(trackIndex);

        int pageNumber = controller.pageSet.findPage(trackIndex);
        controller.selectTrack(pageNumber, trackIndex);
        dialog.hide();
    }
}
