package app.tab.core.model.part;

import app.core.music.song.factory.PageFactory;
import app.scheduler.SchedulerHost;
import app.scheduler.model.Frame;
import app.scheduler.model.Sequence;
import app.scheduler.model.Tempo;
import app.score.TimeSignature;

import java.util.List;

/**
 * A measure header, shared by the measures of all tracks at one position: number (from 1), start
 * tick, time signature ("meter"), key signature, triplet feel (0 none, 1 eighth, 2 sixteenth),
 * tempo, repeats, alternate endings and marker.
 */
public class Bar {
	private int number;
	/**
	 * Matches the first bar's start given in Frame.addBar.
	 */
	private long start = 960;
	private TimeSignature meter;
	private KeySignature keySignature;
	private int tripletFeel;
	private Tempo tempo;
	private boolean repeatOpen;
	private int repeatClose;
	private int alternate;
	private Marker marker;
	/**
	 * Set by Frame.addBar. getColumns throws NullPointerException until then.
	 */
	private Frame frame;

	/**
	 * Each bar owns its own meter, key signature and tempo. The marker stays null until it is set.
	 */
	public Bar(PageFactory factory) {
		meter = factory.createTimeSignature();
		keySignature = factory.createKeySignature();
		tempo = factory.createTempo();
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	/**
	 * Length in ticks, from the time signature.
	 */
	public long getLength() {
		// Worked out from the meter on every call. A meter change alters this length but not the
		// starts already given to later bars.
		return SchedulerHost.getBarLength(meter);
	}

	public TimeSignature getMeter() {
		return meter;
	}

	public KeySignature getKeySignature() {
		return keySignature;
	}

	public int getTripletFeel() {
		return tripletFeel;
	}

	public void setTripletFeel(int tripletFeel) {
		this.tripletFeel = tripletFeel;
	}

	public Tempo getTempo() {
		return tempo;
	}

	public boolean isRepeatOpen() {
		return repeatOpen;
	}

	public void setRepeatOpen(boolean repeatOpen) {
		this.repeatOpen = repeatOpen;
	}

	/**
	 * How many times the repeat ending here is played again; 0 when none ends here.
	 */
	public int getRepeatClose() {
		return repeatClose;
	}

	public void setRepeatClose(int repeatClose) {
		this.repeatClose = repeatClose;
	}

	/**
	 * The alternate endings this bar belongs to, bit 0 for the first.
	 */
	public int getAlternate() {
		// E.g. 5 (binary 101) means the first and third endings.
		return alternate;
	}

	public void setAlternate(int alternate) {
		this.alternate = alternate;
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	/**
	 * The tracks of the song this bar belongs to.
	 */
	public List<Sequence> getColumns() {
		return frame.getSequences();
	}
}
