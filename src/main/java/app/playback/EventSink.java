package app.playback;

import app.score.TimeSignature;

/**
 * Receives a song's playback events in ticks (960 to the quarter note), each for one of
 * trackCount output tracks. Channels are song channel numbers; isCommon sends an event to the
 * channel's effect channel instead. groupIndex is the voice the event belongs to.
 */
public abstract class EventSink {
	/**
	 * Fixed at construction; each event's trackIndex is meant to be below it.
	 */
	private int trackCount;

	public EventSink(int trackCount) {
		this.trackCount = trackCount;
	}

	public int getTrackCount() {
		return trackCount;
	}

	public abstract void onNoteOn(long tick, int trackIndex, int channel, int note, int velocity, int groupIndex, boolean isCommon);

	public abstract void onNoteOff(long tick, int trackIndex, int channel, int note, int velocity, int groupIndex, boolean isCommon);

	public abstract void onPitchBend(long tick, int trackIndex, int channel, int value, int groupIndex, boolean isCommon);

	/**
	 * tempo is in microseconds per quarter note.
	 */
	public abstract void onTempo(long tick, int trackIndex, int tempo);

	public abstract void onTimeSignature(long tick, int trackIndex, TimeSignature timeSignature);

	public abstract void onProgramChange(long tick, int trackIndex, int channel, int program);

	public abstract void onControlChange(long tick, int trackIndex, int channel, int controlIndex, int controlValue);

	/**
	 * Called once after the last event.
	 */
	public abstract void onEnd();
}
