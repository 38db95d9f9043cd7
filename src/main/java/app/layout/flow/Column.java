package app.layout.flow;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Ticket;
import app.scheduler.model.Sequence;
import app.tab.core.model.part.Lyrics;

import java.util.List;

/**
 * A track as the layout sees it: one row of items (measures) with its own staff sizes.
 */
public class Column extends Sequence {
	/**
	 * Diatonic steps (C = 0, octave 0 from MIDI note 12) of the top line of the treble and bass
	 * staves: F5 and A3.
	 */
	private static final int TREBLE_TOP = 38;
	private static final int BASS_TOP = 26;
	/**
	 * The letter index (C = 0 .. B = 6) of each semitone in the octave. A sharp shares the letter
	 * below it.
	 */
	private static final int[] LETTERS = { 0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6 };

	private int ascent;
	private int descent;

	public Column(PageFactory factory) {
		super(factory);
	}

	void prepare(BaseLayout layout) {
		ascent = layout.getUnit() * 5;
		// The tablature has one gap fewer than strings: six strings give five gaps.
		descent = (getPitches().size() - 1) * layout.getStringGap();
	}

	public int getTrackIndex() {
		return getIndex();
	}

	public Lyrics getAnnotations() {
		return getLyrics();
	}

	public List getItems() {
		return getTracks();
	}

	/**
	 * Height of the score staff band.
	 */
	public int getAscent() {
		return ascent;
	}

	/**
	 * Distance from the first to the last line of the tablature.
	 */
	public int getDescent() {
		return descent;
	}

	/**
	 * The measure at the index, or null when it is not read yet.
	 */
	public Object getItem(int index) {
		return index >= 0 && index < getTracks().size() ? getTracks().get(index) : null;
	}

	/**
	 * Offset of the note's head from the top line of the score staff, downward. The note is
	 * written an octave above its sound, on a bass staff for bass tunings (lowest string below
	 * the seven-string guitar's B, MIDI 35) and on a treble staff for the others.
	 */
	int getStaffOffset(Ticket ticket, int unit) {
		// 127 is the highest MIDI note, so any string lowers it.
		int lowest = 127;
		for (int i = 0; i < getPitches().size(); i++) {
			lowest = Math.min(lowest, getPitches().get(i).getMidiNote());
		}
		int written = getPitches().get(ticket.getString() - 1).getMidiNote() + ticket.getFret() + 12;
		// The high E string (64) at fret 0 is written as 76: (76 / 12 - 1) * 7 + LETTERS[4] = 35 +
		// 2 = 37.
		int step = (written / 12 - 1) * 7 + LETTERS[written % 12];
		// Each diatonic step is half a unit. On the treble staff, 38 - 37 = 1 puts that E half a
		// unit under the top line.
		return ((lowest < 35 ? BASS_TOP : TREBLE_TOP) - step) * unit / 2;
	}
}
