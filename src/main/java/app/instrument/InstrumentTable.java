package app.instrument;

import java.util.HashMap;
import java.util.Map;

/**
 * The MIDI routing of a song's channels, by song channel number.
 */
public class InstrumentTable {
	/**
	 * One definition per song channel, and put replaces any earlier definition for it.
	 */
	private Map<Integer, InstrumentDefinition> definitions = new HashMap<>();

	/**
	 * null for a channel the song does not have.
	 */
	public InstrumentDefinition get(int songChannel) {
		return definitions.get(songChannel);
	}

	public void put(int songChannel, InstrumentDefinition definition) {
		definitions.put(songChannel, definition);
	}
}
