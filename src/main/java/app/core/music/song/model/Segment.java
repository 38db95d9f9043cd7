package app.core.music.song.model;

import app.core.music.song.factory.PageFactory;

/**
 * A note duration: a note value (1 = whole ... 64 = sixty-fourth), dotted, double
 * dotted, and a tuplet grid that plays division notes in the time of subdivision
 * (3 in 2 = triplet). Lengths are in ticks, QUARTER_TICKS to the quarter note.
 */
public class Segment {
	public static final long QUARTER_TICKS = 960;

	private int value = 4;
	private boolean dotted = false;
	private boolean doubleDotted = false;
	private Grid grid = new Grid();

	/**
	 * Length in ticks; e.g. a dotted quarter gives 1440, a triplet eighth 320.
	 */
	public long getLength() {
		// A whole note gives 3840 and value 64 gives 60.
		long length = QUARTER_TICKS * 4 / value;
		// dotted wins when both dotted and doubleDotted are set.
		if (dotted) {
			length += length / 2;
		} else if (doubleDotted) {
			// A double dot adds half and a quarter of the length, so a quarter note gives 960 +
			// 720 = 1680.
			length += length * 3 / 4;
		}
		// Multiplying before dividing keeps the tuplet exact: a triplet eighth gives 480 * 2 / 3 =
		// 320.
		return length * grid.getSubdivision() / grid.getDivision();
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setDotted(boolean dotted) {
		this.dotted = dotted;
	}

	public void setDoubleDotted(boolean doubleDotted) {
		this.doubleDotted = doubleDotted;
	}

	public Grid getGrid() {
		return grid;
	}

	public void copyTo(Segment segment) {
		segment.value = value;
		segment.dotted = dotted;
		segment.doubleDotted = doubleDotted;
		// The grid values are copied, not the Grid object, so a copy never shares its grid.
		segment.grid.division = grid.division;
		segment.grid.subdivision = grid.subdivision;
	}

	public Segment copy(PageFactory factory) {
		Segment copy = factory.createSegment();
		copyTo(copy);
		return copy;
	}

	/**
	 * The longest duration that fits in length (granularity ticks of slack allowed), tried over
	 * the values from whole down to the template's value, plain, dotted and in the template's
	 * grid. The template itself is returned when nothing fits.
	 */
	public static Segment fromTemplate(PageFactory factory, long length, Segment template, int granularity) {
		// best starts as the template, so the result is never shorter than the template.
		Segment best = template.copy(factory);
		Segment candidate = factory.createSegment();
		// value doubles, so only powers of two up to the template's value are tried; for a
		// template value of 4 that is 1, 2 and 4.
		for (int value = 1; value <= template.getValue(); value *= 2) {
			for (int kind = 0; kind < 3; kind++) {
				candidate.setValue(value);
				candidate.setDotted(kind == 1);
				// kind 0 is plain, 1 dotted, 2 undotted in the template's tuplet.
				candidate.getGrid().setDivision(kind == 2 ? template.getGrid().getDivision() : 1);
				candidate.getGrid().setSubdivision(kind == 2 ? template.getGrid().getSubdivision() : 1);
				// Only a strictly longer candidate replaces best, so an earlier one of equal
				// length stays. With granularity 20, a quarter (960) still fits in a length of
				// 950.
				if (candidate.getLength() <= length + granularity && candidate.getLength() > best.getLength()) {
					candidate.copyTo(best);
				}
			}
		}
		return best;
	}

	/**
	 * A tuplet: division notes take the time of subdivision notes; 1 in 1 when plain.
	 */
	public static class Grid {
		private int division = 1;
		private int subdivision = 1;

		public int getDivision() {
			return division;
		}

		public void setDivision(int division) {
			this.division = division;
		}

		public int getSubdivision() {
			return subdivision;
		}

		public void setSubdivision(int subdivision) {
			this.subdivision = subdivision;
		}
	}
}
