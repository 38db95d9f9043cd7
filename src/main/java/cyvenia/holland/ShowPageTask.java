/*
 * Posted on load failure; shows the TabController's wait indicator on the UI thread.
 */
package cyvenia.holland;

import android.view.View;

class ShowPageTask implements Runnable {
    ShowPageTask(LoadCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.waitIndicator.setVisibility(View.VISIBLE);
    }

    final LoadCallback owner;
}
