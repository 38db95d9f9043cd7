/*
 * UI-thread task that disables the owner's measure seek bar and track label together.
 */
package cyvenia.holland;

class DisableButtonsTask implements Runnable {
    DisableButtonsTask(TabController owner) {
        this.owner = owner;
    }

    public void run() {
        owner.measureSeeker.setEnabled(false);
        owner.trackLabel.setEnabled(false);
    }

    final TabController owner;
}
