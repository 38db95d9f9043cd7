package app.playback;

import app.layout.flow.Cell;
import app.layout.flow.Column;
import app.layout.flow.Item;
import app.layout.flow.Sizer;
import app.core.music.song.model.Track;
import app.scheduler.model.Sequence;

import java.util.Iterator;

/**
 * Per-track layout results, one slot per track, indexed by track number minus one; arrays are
 * sized once in the constructor.
 */
public class NoteLayout {
	private TrackContext renderer;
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
	private Item cachedNote = null;
	private Column cachedSource = null;
	
	private void layoutTrack(int sourceIndex, long tick, int laneIndex) {
		// Reset first so a track with no note or beat at this tick reports -1 instead of a stale
		// time.
		noteTimes[sourceIndex] = -1;
		Item note = (Item) ((Column) renderer.getSong().getTrack(sourceIndex + 1)).getItem(laneIndex);
		if (note == null) return;
		if (note.getSizer() == null) return;
		Cell beat = (Cell) renderer.getSong().getScheduler().findOpenSpan(note, tick);
		if (beat == null) return;
		noteTimes[sourceIndex] = beat.getTime();

		noteBaseY[sourceIndex] = note.getStaffY();

		// Bit 4 picks the top offset for the stem start, otherwise the bottom offset is used.
		int flags = renderer.getView().getFlags();
		boolean hasFlag = (flags & 4) != 0;
		boolean swap = (flags & 8) != 0;

		Sizer layout = note.getSizer();
		int topOffset = 0, bottomOffset = 0;

		if (hasFlag) {
			topOffset = layout.get(7);
			stemStartY[sourceIndex] = note.getY() + topOffset;
		} else {
			bottomOffset = layout.get(13);
			stemStartY[sourceIndex] = note.getY() + bottomOffset;
		}

		// Stored as an absolute y: the note's row top plus layout slot 0.
		noteHeights[sourceIndex] = note.getY() + note.getSizer().get(0);

		if (hasFlag) {
			// The same offset used for the stem start is subtracted here, keeping both ends
			// consistent.
			stemEndY[sourceIndex] = note.getSizer().get(15) - topOffset;
		} else {
			stemEndY[sourceIndex] = note.getSizer().get(15) - bottomOffset;
		}

		noteXs[sourceIndex] = note.getStartX() + beat.getNoteX();

		// Text scale is 1.25 times the renderer scale, floored at 1; e.g. scale 0.6 gives 0.75,
		// raised to 1.
		textScales[sourceIndex] = renderer.getScale() * 1.25f;
		if (textScales[sourceIndex] < 1) {
			textScales[sourceIndex] = 1;
		}

		textYs[sourceIndex] = noteBaseY[sourceIndex] + beat.getTextTop()
				+ 2;
		// Shifts the text up by half its scale, truncated; scale 1 moves it by 0.5, which rounds
		// to 0.
		textYs[sourceIndex] = (int) (textYs[sourceIndex] - (textScales[sourceIndex] / 2));
	}

	/**
	 * Returns false when no measure holds the tick; a negative sourceIndex lays out every track.
	 */
	public boolean layoutTick(int sourceIndex, long tick) {
		currentTick = tick;
		renderer.getView().setSelection(tick);
		Column source = (Column) renderer.getSong().getTrack(1);

		// Reuse the cached measure while the source is unchanged and tick falls in [start, start +
		// length).
		if (cachedNote != null && cachedSource == source && tick >= cachedNote.getStart()
				&& tick < cachedNote.getStart() + cachedNote.getLength()) {
			// cached measure still covers this tick
		} else if (source == null) {
			cachedNote = null;
		} else {
			cachedNote = (Item) renderer.getSong().getTrackAt(source, tick);
		}
		// Recorded every call so the next call can tell whether the source changed.
		cachedSource = source;
		Track note = cachedNote;

		if (note == null) return false;
		currentBar = note.getNumber();

		if (sourceIndex < 0) {
			Iterator it = renderer.getSong().getFrame().columnIterator();
			while (it.hasNext()) {
				Sequence data = (Sequence) it.next();
				// Track numbers start at 1 and bars at 1, hence the two minus-one conversions.
				layoutTrack(data.getIndex() - 1, tick, currentBar - 1);
			}
		} else {
			layoutTrack(sourceIndex, tick, currentBar - 1);
		}

		return true;
	}

	public NoteLayout(TrackContext renderer) {
		this.renderer = renderer;

		int size = renderer.getSong().getFrame().getSequenceCount();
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
	 * A negative lane falls back to source 1; no null check, so a missing note throws.
	 */
	public long noteTime(int laneIndex, int tick) {
		int sourceIndex = laneIndex >= 0 ? (laneIndex + 1) : 1;
		Column source = (Column) renderer.getSong().getTrack(sourceIndex);
		// tick here is a measure's number (from 1); the measure's first tick is returned.
		Item note = (Item) source.getItem(tick - 1);
		return note.getStart();
	}
}
