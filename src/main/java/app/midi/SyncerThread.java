/*
 * Polling loop that keeps the tab view in step with playback while running is true. Every 20 ms,
 * or 500 ms in slow sync, it reads the first Track's position in milliseconds. It turns that into
 * a real tick through the tempo map, then into a first tick through the tick map, and asks the
 * layout for that spot. When the note time of the selected track changes, or of any track when
 * none is selected, it turns pages or scrolls as the bar moves and redraws the caret and track
 * highlight.
 */
package app.midi;

import app.glyph.Settings;
import app.playback.NoteLayout;
import cyvenia.holland.TabController;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

class SyncerThread extends Thread {
	public AtomicBoolean running;
	private NoteLayout layout;
	private int trackCount;
	private long[] lastTicks;
	final SyncController syncController;
	protected int lastBar;

	SyncerThread(SyncController syncController) {
		this.running = new AtomicBoolean(false);
		this.lastBar = -1;
		this.syncController = syncController;
	}

	@Override
	public void run() {
		int position;
		setName("Syncer");
		this.layout = TabController.getInstance().getCurrentTrackData();
		MidiPlayer player = MidiPlayer.getInstance();
		TabController controller = TabController.getInstance();

		// The last index equals the number of song tracks, so the hidden metronome gets no slot.
		this.trackCount = player.getLastTrackIndex();
		this.lastTicks = new long[this.trackCount];
		// -1 marks a track not seen yet, so the first pass always counts as a change.
		Arrays.fill(this.lastTicks, -1);
		while (this.running.get()) {
			int offset = 0;
			try {
				position = player.tracks.get(0).getCurrentPosition();

			} catch (IllegalStateException e) {
				// An IllegalStateException from the position read ends the thread.
				return;
			}
			long firstTick = player.tickMap.realTickToFirst(player.tempoMap.tickFromMs((long) position));
			boolean shouldRefresh = false;
			// retry while the layout has no position for this tick and the view is not ready yet
			while (true) {
				// 960 is added back because firstTickToReal subtracts that offset and
				// realTickToFirst does not. If the layout cannot place the tick yet, more of the
				// song is read ahead and the lookup is retried until the controller reports the
				// end.
				boolean layoutTick = this.layout.layoutTick(Settings.selectedTrack, 960 + firstTick);
				if (!layoutTick) {
					if (controller.isAtEnd()) {
						break;
					}
					controller.readAhead();
					shouldRefresh = true;
					continue;
				}
				break;

			}
			if (shouldRefresh) {
				controller.refresh();
			}

			boolean noteTimeChanged = false;

			// A negative selectedTrack means all tracks: any track whose note time differs from
			// the last one seen, or that was never seen, marks a change, and then all tracks are
			// copied.
			if (Settings.selectedTrack < 0) {
				int idx = 0;
				while (idx < this.trackCount && this.lastTicks[idx] != -1 && this.lastTicks[idx] == this.layout.noteTimes[idx]) {
					idx++;
				}
				noteTimeChanged = idx < this.trackCount;
				if (noteTimeChanged) {
					for (int k = 0; k < this.trackCount; k++) {
						this.lastTicks[k] = this.layout.noteTimes[k];
					}
				}
			} else if (this.lastTicks[Settings.selectedTrack] == -1 || this.lastTicks[Settings.selectedTrack] != this.layout.noteTimes[Settings.selectedTrack]) {
				noteTimeChanged = true;
				this.lastTicks[Settings.selectedTrack] = this.layout.noteTimes[Settings.selectedTrack];
			}

			if (noteTimeChanged) {
				// Page and scroll work happens only when the bar changes; lastBar starts at -1, so
				// the first change always counts.
				if (this.lastBar != this.layout.currentBar) {
					this.lastBar = this.layout.currentBar;
					int page = controller.pageSet.findPage(this.lastBar);
					if (page > 0 && page != Settings.currentPage) {
						// In view mode 0, reaching the page just after the current one opens page
						// - 1 instead of page.
						if (page == 1 + Settings.currentPage && Settings.viewMode == 0) {
							controller.openPage(page - 1, false);
						} else {
							controller.openPage(page, false);
						}
						// With selectedTrack -1 the page turns without scrolling.
						if (Settings.selectedTrack != -1) {
							if (Settings.viewMode == 1) {
								// offset is still 0 here, so the caret scrolls to the top.
								controller.scrollToCaret(offset);
							} else {
								controller.scrollToCaret(controller.pageSet.getPage(page).offset);
							}
						}
					} else {
						// On the same page, view modes other than 1 scroll the caret to the page's
						// offset, and mode 1 scrolls it to 0.
						if (Settings.viewMode != 1) {
							offset = controller.pageSet.getPage(page).offset;
						}
						controller.scrollToCaret(offset);
					}
					controller.highlightCaret();
					controller.updateProgress();
				}
				controller.highlightTrack();
				controller.curlView.resetCurl();
				controller.curlView.redraw();
			}
			try {
				// Interrupts are printed and the loop goes on; only running turning false or a
				// failed position read stops it.
				Thread.sleep(this.syncController.slowSync ? 500 : 20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
