/*
 * Runs on the UI thread to show the current measure on the seek bar and as "bar/total" in the page
 * counter.
 */
package cyvenia.holland;

import app.glyph.Settings;

class ProgressUpdater implements Runnable {

    final TabController controller;

    ProgressUpdater(TabController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int bar;
        // The layout's current bar wins; with no layout, or bar -1, the Settings measure is shown
        // instead.
        if (controller.tabModel.noteLayout != null
                && controller.tabModel.noteLayout.currentBar != -1)
            bar = controller.tabModel.noteLayout.currentBar;
        else
            bar = Settings.currentMeasure;

        controller.measureSeeker.setProgress(bar - 1);
        controller.pageCounter.setText(bar + "/" + controller.getMeasureCount());
    }
}
