/*
 * Worker for MidiPlayer.transposeAsync. It exports the transposed MIDI file off the calling
 * thread, hides the progress message, and then calls the listener unless the tab controller is
 * busy. It only writes the file and leaves current.mid untouched.
 */
package app.midi;

import cyvenia.dialogs.ProgressHelper;
import cyvenia.holland.TabController;

class TransposeThread extends Thread {
	final MidiPlayer player;
	final int semitones;
	final ProgressHelper progress;
	final RenderListener callback;

	TransposeThread(MidiPlayer midiPlayer, int semitones, ProgressHelper progressHelper, RenderListener renderListener) {
		this.player = midiPlayer;
		this.semitones = semitones;
		this.progress = progressHelper;
		this.callback = renderListener;
	}

	@Override
	public void run() {
		this.player.renderTransposed(this.semitones);
		this.progress.hide();
		if (this.callback != null && !TabController.getInstance().isBusy()) {
			this.callback.onLoaded();
		}
	}
}
