/*
 * UI-thread task that always re-enables the track label, and re-enables the measure seek bar and
 * clears the next and previous locks only while MIDI is not playing.
 */
package cyvenia.holland;

import app.midi.MidiPlayer;

class EnableButtonsTask implements Runnable {
    EnableButtonsTask(TabController owner) {
        this.owner = owner;
    }

    public void run() {
        if (!MidiPlayer.getInstance().isPlaying()) {
            owner.measureSeeker.setEnabled(true);
            TabController.getInstance().nextLocked = false;
            TabController.getInstance().prevLocked = false;
        }
        owner.trackLabel.setEnabled(true);
    }

    final TabController owner;
}
