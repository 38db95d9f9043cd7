package app.midi;

import app.glyph.Settings;
import app.playback.TimeRange;
import cyvenia.dialogs.ProgressHelper;
import cyvenia.holland.TabController;

import java.io.IOException;
import java.util.Iterator;

/**
 * Full render pass: exports original.mid, rebuilds the tick and tempo maps, writes the cache
 * index, and then loads current.mid.
 */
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
		this.player.sequencer.readToEnd();
		// Clears this song's cache folder before exporting, so stale track files are removed
		// first.
		this.player.midiCache.clearCurrent();
		boolean exported = false;
		try {
			this.player.sequencer.exportSong(this.player.basePath, true, 0, "original.mid");
			exported = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.player.tickMap.setEntries(this.player.sequencer.getHistory());
		Iterator it = this.player.sequencer.getEvents().iterator();
		while (it.hasNext()) {
			TimeRange next = (TimeRange) it.next();
			// Each event adds a tempo point whose time comes from the map built so far, so events
			// must arrive in tick order.
			this.player.tempoMap.addPoint(next.startTick, (int) next.endTick, this.player.tempoMap.msFromTick(next.startTick));
		}

		// Writing the done index marks the cache complete, and load later reuses it instead of
		// rendering again; a failed export leaves it unwritten.
		if (exported) this.player.midiCache.saveCacheIndex();
		// A pending request renders the default track's file; otherwise current.mid is reset to a
		// copy of original.mid.
		if (this.player.renderPending) {
            this.player.renderTrack(Settings.transpose);
            this.player.renderPending = false;
		} else this.player.resetCurrentMidi();

		if (this.player.renderOnLoad) {
			try {
				this.player.renderToFile(Settings.tempoFactor, this.player.midiBytes, Settings.transpose);
				this.player.applyTempo(Settings.tempoFactor);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			this.player.renderOnLoad = false;
		}

		try {
			this.player.loadCurrentMidi();
		} catch (IllegalArgumentException e3) {
			e3.printStackTrace();
		} catch (SecurityException e4) {
			e4.printStackTrace();
		} catch (IllegalStateException e5) {
			e5.printStackTrace();
		} catch (IOException e6) {
			e6.printStackTrace();
		}

		this.progress.hide();
		if (this.callback != null && !TabController.getInstance().isBusy()) {
			this.callback.onLoaded();
		}
	}
}
