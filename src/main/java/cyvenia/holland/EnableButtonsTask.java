package cyvenia.holland;

import app.midi.MidiPlayer;

class EnableButtonsTask implements Runnable {
    EnableButtonsTask(PlayerController owner) {
        this.owner = owner;
    }

    /**
     * Seeking and next/prev stay locked while MIDI plays. The track label is always re-enabled.
     */
    public void run() {
        if (!MidiPlayer.getInstance().isPlaying()) {
            owner.measureSeeker.setEnabled(true);
            PlayerController.getInstance().nextLocked = false;
            PlayerController.getInstance().prevLocked = false;
        }
        owner.trackLabel.setEnabled(true);
    }

    final PlayerController owner;
}
