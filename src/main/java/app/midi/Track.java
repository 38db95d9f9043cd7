package app.midi;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One mixer entry: a song track (or the metronome) with its name, instrument, volume (0..1) and
 * mute state, and the media player that plays a rendered file. Only track 0 is given a file.
 */
public class Track {
	public int number;
	public int trackIndex;
	public String name;
	public String instrument;
	public float volume;
	public boolean enabled = true;
	public boolean hidden;
	public boolean metronome;
	private MediaPlayer player = new MediaPlayer();
	/** Set once a file is prepared: before that the media player takes no start, pause or seek. */
	private boolean prepared;

	/**
	 * id is the zero-based track number.
	 */
	public Track(int id, String name, String instrument, float volume) {
		this.number = id;
		this.trackIndex = id;
		this.name = name;
		this.instrument = instrument;
		this.volume = volume;
	}

	/**
	 * Loads the file and prepares it, ready to start or seek.
	 */
	public void setDataSource(String path) throws IOException {
		// Cleared first, so a failing reset, setDataSource or prepare leaves start, pause and seek
		// ignored.
		prepared = false;
		// Reset puts a player that already had a file back to idle, where a new source can be set.
		player.reset();
		player.setDataSource(path);
		player.prepare();
		prepared = true;
	}

	public void start() {
		if (prepared)
			player.start();
	}

	public void pause() {
		if (prepared)
			player.pause();
	}

	public void seekTo(int ms) {
		if (prepared)
			player.seekTo(ms);
	}

	/**
	 * The playing position in ms.
	 */
	public int getCurrentPosition() {
		// Not guarded by prepared, unlike start, pause and seek.
		return player.getCurrentPosition();
	}

	/**
	 * Told on the player's thread when the file has played to its end.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(listener);
	}

	public void release() {
		// The player is never recreated, so this track cannot play again after release.
		player.release();
	}
}
