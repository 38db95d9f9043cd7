package app.playback;

/**
 * Span of ticks from startTick to endTick; the constructor argument is not kept.
 */
public class TimeRange {

	public TimeRange(MidiExporter exportMidi) {
	}

	public long startTick;
	public long endTick;
}
