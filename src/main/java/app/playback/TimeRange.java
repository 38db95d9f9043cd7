package app.playback;

/**
 * A tempo change: its tick and its tempo; the constructor argument is not kept.
 */
public class TimeRange {

	public TimeRange(MidiExporter exporter) {
	}

	public long tick;
	public long tempo;
}
