package cyvenia.holland;

import cyvenia.dialogs.ProgressHelper;

/**
 * Lays out pages up to a measure that has no page yet, then selects it and hides the progress
 * dialog.
 */
class TrackLoaderThread extends Thread {

    final TabController controller;

    final int measure;

    final ProgressHelper dialog;

    TrackLoaderThread(TabController controller, int measure, ProgressHelper dialog) {
        this.controller = controller;
        this.measure = measure;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Raised priority because the user is waiting behind a progress dialog.
        setPriority(Thread.MAX_PRIORITY);
        controller.relayout(measure);

        int pageNumber = controller.pageSet.findPage(measure);
        controller.selectMeasure(pageNumber, measure);
        dialog.hide();
    }
}
