package app.state;

import app.bar.BarSpec;

import java.util.ArrayList;

/**
 * The bars of the last rendered MIDI in play order (repeats unrolled), filled by the encoder.
 */
public class BarTable {
	/**
	 * One static list for the whole app, not one per song.
	 */
	public static ArrayList<BarSpec> barSpecs = new ArrayList<>();
}
