/*
 * Holds the slow-poll flag and the current syncer thread, which is replaced on each playback
 * start.
 */
package app.midi;

public class SyncController {
	public boolean slowSync = false;
	SyncerThread syncer = new SyncerThread(this);
}
