/*
 * Re-renders the MIDI file with the current tempo, transpose and per-track volumes, reloads it,
 * then restores the playback position and restarts playback if it had been playing. applyClick
 * either runs onLoaded directly or passes the task to transposeAsync.
 */
package cyvenia.dialogs;

import app.glyph.Settings;
import app.midi.MidiPlayer;
import app.midi.RenderListener;

import java.io.IOException;

class TrackSaveTask implements RenderListener {
	final MidiPlayer player;
	final byte[] volumes;
	final boolean resumePlayback;
	/**
	 * A tick, or -1 when no position could be taken.
	 */
	final long position;
	
	TrackSaveTask(TrackSelectorDialogActivity activity, MidiPlayer player, byte[] volumes, long position, boolean resume) {
		this.player = player;
		this.volumes = volumes;
		this.position = position;
		this.resumePlayback = resume;
	}

	@Override
	public void onLoaded() {
		try {
			player.renderToFile(Settings.tempoFactor, volumes, Settings.transpose);
			player.applyTempo(Settings.tempoFactor);
			player.loadCurrentMidi();
		} catch (IOException e) {
			// A failed render or reload is only printed; the seek and resume below still run.
			e.printStackTrace();
		}
		if (position >= 0) {
			// Converts the saved tick back to a time using the tempo map of the reloaded file.
			player.pendingSeek = (int) player.tempoMap.msFromTick(position);
		}
		if (resumePlayback) {
			player.startPlayerThread();
		}
	}

}
