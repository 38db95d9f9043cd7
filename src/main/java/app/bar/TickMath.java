package app.bar;

import app.core.music.song.factory.PageFactory;
import app.scheduler.model.Tempo;

/**
 * A tempo as MIDI writes it: the length of a quarter note in microseconds.
 */
public class TickMath {
	private long microsPerQuarter;

	private TickMath(long microsPerQuarter) {
		this.microsPerQuarter = microsPerQuarter;
	}

	/**
	 * 120 quarter notes per minute give 500000.
	 */
	public static TickMath convert(PageFactory factory, Tempo tempo) {
		// Integer division rounds down when the tempo does not divide 60000000, e.g. 7 gives
		// 8571428; a tempo of 0 throws.
		return new TickMath(60000000L / tempo.getValue());
	}

	public long getMicrosPerQuarter() {
		return microsPerQuarter;
	}
}
