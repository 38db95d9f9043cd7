package app.midi;

/**
 * Starts playback on its own thread: applies any pending seek, starts track 0, then launches a new
 * syncer.
 */
class MidiPlayerThread extends Thread {
	final MidiPlayer player;

	MidiPlayerThread(MidiPlayer midiPlayer) {
		this.player = midiPlayer;
	}

	@Override
	public void run() {
		setPriority(Thread.MAX_PRIORITY);
		setName("MidiPlayer");
		// A pause asked for before this thread ran keeps playback off.
		if (this.player.stopped) return;
		if (this.player.pendingSeek >= 0) {

			int seek = this.player.pendingSeek;
			// Always true inside the outer check, so the metronome-position branch is never taken
			// here.
			if (seek >= 0) {
				// Cleared so the same seek is not applied again on the next start.
				this.player.pendingSeek = -1;
			} else {
				seek = this.player.tracks.get(this.player.metronomeTrackId).getCurrentPosition();
			}
			this.player.tracks.get(0).seekTo(seek);
		}
		this.player.tracks.get(0).start();
		SyncController syncController = this.player.syncController;
		syncController.slowSync = false;
		// A fresh SyncerThread is needed each time because a Thread object cannot be started
		// twice.
		syncController.syncer = new SyncerThread(syncController);
		syncController.syncer.running.set(true);
		syncController.syncer.start();
		this.player.playing = true;
		// A pause that came while this thread was starting playback is applied again.
		if (this.player.stopped) this.player.pause();
	}
}
