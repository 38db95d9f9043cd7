package cyvenia.holland;

import android.widget.Toast;

import cyvenia.player.R;

/**
 * Tells the user, on the UI thread, that there is no page after this one.
 */
class LastPageRunnable implements Runnable {

    final TabController owner;

    LastPageRunnable(TabController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the UI thread, using the controller's activity.
        Toast.makeText(owner.activity, R.string.last_page, Toast.LENGTH_SHORT).show();
    }
}
