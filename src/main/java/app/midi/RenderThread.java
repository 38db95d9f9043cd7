/*
 * Renders the open song into the cache in the background, started by MidiPlayer.renderMidiAsync.
 * It exports original.mid, fills the player's tick and tempo maps from the song controller and
 * writes the cache index. It then prepares current.mid, optionally applies tempo and volume
 * changes, and loads current.mid into the player. Finally it hides the progress message and
 * notifies the listener.
 */
package app.midi;

import app.glyph.Settings;
import app.playback.TimeRange;
import cyvenia.dialogs.ProgressHelper;
import cyvenia.holland.TabController;

import java.io.IOException;
import java.util.Iterator;

class RenderThread extends Thread {
	final MidiPlayer player;
	final ProgressHelper progress;
	final RenderListener callback;

	RenderThread(MidiPlayer midiPlayer, ProgressHelper progressHelper, RenderListener renderListener) {
		this.player = midiPlayer;
		this.progress = progressHelper;
		this.callback = renderListener;
	}

	@Override
	public void run() {
		this.player.songController.readToEnd();
		// Removes this song's old cache first, so a stale done marker cannot outlive a failed
		// export.
		this.player.midiCache.clearCurrent();
		boolean exported = false;
		try {
			this.player.songController.exportSong(this.player.basePath, true, 0, "original.mid");
			exported = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The bar spans list itself becomes the tick map's entries.
		this.player.tickMap.setEntries(this.player.songController.getBarSpans());
		Iterator it = this.player.songController.getTempoEvents().iterator();
		while (it.hasNext()) {
			TimeRange event = (TimeRange) it.next();
			// Each point's millisecond time is computed from the points added before it, so tempo
			// events must arrive in tick order.
			this.player.tempoMap.addPoint(event.tick, (int) event.tempo, this.player.tempoMap.msFromTick(event.tick));
		}

		// Writing the done index marks the cache complete, and load later reuses it instead of
		// rendering again; a failed export leaves it unwritten.
		if (exported) this.player.midiCache.saveCacheIndex();
		// A pending transposition renders its file; otherwise current.mid is reset to a copy of
		// original.mid.
		if (this.player.transposePending) {
            this.player.renderTransposed(Settings.transpose);
            this.player.transposePending = false;
		} else this.player.resetCurrentMidi();

		// renderOnLoad asks for the stored tempo factor, track volumes and transposition to be
		// applied right after rendering.
		if (this.player.renderOnLoad) {
			try {
				this.player.renderToFile(Settings.tempoFactor, this.player.trackVolumes, Settings.transpose);
				this.player.applyTempo(Settings.tempoFactor);
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.player.renderOnLoad = false;
		}

		try {
			this.player.loadCurrentMidi();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.progress.hide();
		// The listener is called only when the tab controller does not report busy.
		if (this.callback != null && !TabController.getInstance().isBusy()) {
			this.callback.onLoaded();
		}
	}
}
