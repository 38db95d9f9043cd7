/*
 * Runs on the UI thread after a render finishes. It seeks the MidiPlayer to the caret's tick,
 * converted to real time through the tick map, then resumes playback.
 */
package cyvenia.player;

import app.midi.MidiPlayer;
import app.playback.NoteLayout;
import cyvenia.holland.TabController;

class RefreshRunnable implements Runnable
{
	final ActivityCallback callback;

	RefreshRunnable(ActivityCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		NoteLayout data = TabController.getInstance().getCurrentTrackData();

		// Start no earlier than tick 960
		long loadTickPosition = ((
			null != data && data.currentTick > 960L
		) ? data.currentTick : 960L
		);

		MidiPlayer player = MidiPlayer.getInstance();

		player.seekTo(player.tickMap.firstTickToReal(loadTickPosition));

		callback.activity.resumePlayback();
	}
}
