package app.scheduler.model;

/**
 * A string: its number (1 = highest) and the MIDI note it is tuned to.
 */
public class Pitch {
	private int number;
	/**
	 * A MIDI note number, where 60 is middle C.
	 */
	private int midiNote;

	public void setNumber(int number) {
		this.number = number;
	}

	public int getMidiNote() {
		return midiNote;
	}

	public void setMidiNote(int midiNote) {
		this.midiNote = midiNote;
	}
}
