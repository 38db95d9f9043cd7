/*
 * Posted to the UI thread after a successful load; hides the TabController's wait indicator.
 */
package cyvenia.holland;

import android.view.View;

class HidePageTask implements Runnable {
    HidePageTask(LoadCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.waitIndicator.setVisibility(View.INVISIBLE);
    }

    final LoadCallback owner;
}
