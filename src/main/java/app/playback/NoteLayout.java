/*
 * Computes drawing positions for the beat under a playback tick and stores them in public arrays
 * indexed by track number minus one. layoutTick records the tick, moves the view's selection to
 * it, and finds the measure of track 1 covering that tick, reusing the cached one while the tick
 * stays inside it. It then lays out one track or every sequence of the frame for that bar.
 * layoutTrack fills each slot from that track's measure and the open beat the scheduler finds, and
 * the constructor sizes all arrays once from the frame's sequence count.
 */
package app.playback;

import app.layout.flow.Cell;
import app.layout.flow.Column;
import app.layout.flow.Item;
import app.layout.flow.Sizer;
import app.core.music.song.model.Track;
import app.scheduler.model.Sequence;

import java.util.Iterator;

public class NoteLayout {
	private TrackContext context;
	public long currentTick = -1;
	public int currentBar = -1;
	public int[] noteBaseY;
	public int[] stemStartY;
	public int[] stemEndY;
	public int[] noteXs;
	public int[] textYs;
	public float[] textScales;
	public int[] noteHeights;
	public long[] noteTimes;
	private Item cachedMeasure = null;
	private Column cachedSource = null;
	
	private void layoutTrack(int sourceIndex, long tick, int measureIndex) {
		// Cleared first so that a slot left by any early return below reads -1, meaning no beat
		// for this track at this tick; the other arrays keep their old values then.
		noteTimes[sourceIndex] = -1;
		// Song tracks are numbered from 1, so slot sourceIndex maps to track sourceIndex + 1.
		Item measure = (Item) ((Column) context.getSong().getTrack(sourceIndex + 1)).getItem(measureIndex);
		if (measure == null) return;
		if (measure.getSizer() == null) return;
		Cell beat = (Cell) context.getSong().getScheduler().findOpenSpan(measure, tick);
		if (beat == null) return;
		noteTimes[sourceIndex] = beat.getTime();

		noteBaseY[sourceIndex] = measure.getStaffY();

		int flags = context.getView().getFlags();
		boolean hasFlag = (flags & 4) != 0;
		boolean swap = (flags & 8) != 0;

		Sizer layout = measure.getSizer();
		int topOffset = 0, bottomOffset = 0;

		// Display flag bit 4 takes the stem offset from sizer slot 7, otherwise slot 13; stemEndY
		// later subtracts that same offset from slot 15 without adding the row top.
		if (hasFlag) {
			topOffset = layout.get(7);
			stemStartY[sourceIndex] = measure.getY() + topOffset;
		} else {
			bottomOffset = layout.get(13);
			stemStartY[sourceIndex] = measure.getY() + bottomOffset;
		}

		// Stored as an absolute y: the measure's row top plus layout slot 0.
		noteHeights[sourceIndex] = measure.getY() + measure.getSizer().get(0);

		if (hasFlag) {
			stemEndY[sourceIndex] = measure.getSizer().get(15) - topOffset;
		} else {
			stemEndY[sourceIndex] = measure.getSizer().get(15) - bottomOffset;
		}

		noteXs[sourceIndex] = measure.getStartX() + beat.getNoteX();

		// Text scale is 1.25 times the context scale, floored at 1; e.g. scale 0.6 gives 0.75,
		// raised to 1.
		textScales[sourceIndex] = context.getScale() * 1.25f;
		if (textScales[sourceIndex] < 1) {
			textScales[sourceIndex] = 1;
		}

		textYs[sourceIndex] = noteBaseY[sourceIndex] + beat.getTextTop()
				+ 2;
		// Worked example: noteBaseY 100 and textTop 20 give 122; a text scale of 1.5 subtracts
		// 0.75, and the int cast truncates 121.25 to 121.
		textYs[sourceIndex] = (int) (textYs[sourceIndex] - (textScales[sourceIndex] / 2));
	}

	public boolean layoutTick(int sourceIndex, long tick) {
		currentTick = tick;
		context.getView().setSelection(tick);
		Column source = (Column) context.getSong().getTrack(1);

		// The cache is reused only when track 1's column is the same object as on the last call
		// and the tick lies in the half-open range start to start + length.
		if (cachedMeasure != null && cachedSource == source && tick >= cachedMeasure.getStart()
				&& tick < cachedMeasure.getStart() + cachedMeasure.getLength()) {
			// cached measure still covers this tick
		} else if (source == null) {
			cachedMeasure = null;
		} else {
			cachedMeasure = (Item) context.getSong().getTrackAt(source, tick);
		}
		cachedSource = source;
		Track measure = cachedMeasure;

		if (measure == null) return false;
		currentBar = measure.getNumber();

		// A negative index lays out every sequence in the frame, whose indexes are 1-based;
		// measure numbers are 1-based too, so currentBar - 1 is the item index.
		if (sourceIndex < 0) {
			Iterator it = context.getSong().getFrame().columnIterator();
			while (it.hasNext()) {
				Sequence sequence = (Sequence) it.next();
				layoutTrack(sequence.getIndex() - 1, tick, currentBar - 1);
			}
		} else {
			layoutTrack(sourceIndex, tick, currentBar - 1);
		}

		return true;
	}

	public NoteLayout(TrackContext context) {
		this.context = context;

		// Every array has one slot per sequence, so a sourceIndex passed in must be below this
		// count.
		int size = context.getSong().getFrame().getSequenceCount();
		noteBaseY = new int[size];
		stemStartY = new int[size];
		stemEndY = new int[size];
		noteXs = new int[size];
		textYs = new int[size];
		textScales = new float[size];
		noteHeights = new int[size];
		noteTimes = new long[size];
	}

	/**
	 * A negative track index falls back to source 1; no null check, so a missing measure throws.
	 */
	public long measureStart(int trackIndex, int measureNumber) {
		int sourceIndex = trackIndex >= 0 ? (trackIndex + 1) : 1;
		Column source = (Column) context.getSong().getTrack(sourceIndex);
		// measureNumber counts from 1; the measure's first tick is returned.
		Item measure = (Item) source.getItem(measureNumber - 1);
		return measure.getStart();
	}
}
