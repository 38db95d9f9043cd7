package app.score;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Segment;

/**
 * A time signature: count beats of the unit's note value (4/4 by default).
 */
public class TimeSignature {
	private int count = 4;
	private Segment unit;

	public TimeSignature(PageFactory factory) {
		// Each signature owns its own unit Segment from the factory. The count starts at 4.
		unit = factory.createSegment();
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Segment getUnit() {
		return unit;
	}
}
