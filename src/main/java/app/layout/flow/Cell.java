package app.layout.flow;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Lane;
import app.core.music.song.model.Segment;
import app.core.music.song.model.Span;

/**
 * A beat as the layout sees it: a slot of the measure, wider for longer notes, whose notes are
 * centred 15 pixels past the lead space at its left.
 */
public class Cell extends Span {
	private int x;
	private int lead;
	private int slot;

	public Cell(PageFactory factory) {
		super(factory);
	}

	/**
	 * Sizes the slot from the shortest voice (a quarter note takes the spacing three times, a
	 * sixteenth the minimum width) and from the chord diagram shown above it.
	 */
	void prepare(BaseLayout layout, int x) {
		this.x = x;
		float scale = layout.getScale();
		lead = Math.round(scale * 4);
		// The division is in float. An eighth (half of QUARTER_TICKS) gives 1 + 1 = 2 spacings,
		// and an empty beat (length 0) gives one.
		float spacing = layout.data.getSpacing() * (1 + 2 * getLength() / (float) Segment.QUARTER_TICKS);
		slot = Math.round(scale * Math.max(layout.data.getMinWidth(), spacing));
		if (hasChord() && (layout.getFlags() & 32) != 0) {
			// Flag 32 shows the diagram. The slot must hold the diagram plus a lead on each side,
			// so a wide chord widens a short beat.
			slot = Math.max(slot, ((ChordDiagram) getChord()).getWidth(layout) + lead * 2);
		}
	}

	/**
	 * Width of the slot.
	 */
	int getSlot() {
		return slot;
	}

	/**
	 * Length in ticks of the shortest voice; 0 when every voice is empty.
	 */
	long getLength() {
		long length = 0;
		for (int i = 0; i < getLaneCount(); i++) {
			Lane lane = getLane(i);
			// 0 means nothing found yet. Empty lanes never count, so the shortest voice with notes
			// or rests wins.
			if (!lane.isEmpty() && (length == 0 || lane.getSegment().getLength() < length)) {
				length = lane.getSegment().getLength();
			}
		}
		return length;
	}

	/**
	 * Left of the slot from the left of its item, with the item's share of a full line's spare
	 * width.
	 */
	public int getX() {
		Item item = (Item) getTrack();
		int content = ((BoxMetrics) item.getHeader()).getMaxWidth();
		// The spare width is shared in proportion to x. For example, content 200, extra 40 and x
		// 100 give 20 more. A content width of 0 adds nothing instead of dividing by zero.
		return item.getContentStart() + x + (content > 0 ? item.getExtra() * x / content : 0);
	}

	/**
	 * Width of the lead space before the note column.
	 */
	public int getLead() {
		return lead;
	}

	/**
	 * Centre of the notes (and lyric) from the left of the item.
	 */
	public int getNoteX() {
		return getX() + getLead() + 15;
	}

	/**
	 * A beat without notes (a rest) takes no lyric syllable.
	 */
	public boolean isSkipped() {
		for (int i = 0; i < getLaneCount(); i++) {
			if (getLane(i).getTicketCount() > 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the layout's selected tick falls in this beat.
	 */
	public boolean isSelected(BaseLayout layout) {
		long tick = layout.getSelection();
		// A beat of length 0 still covers its own tick.
		return tick >= getTime() && tick < getTime() + Math.max(1, getLength());
	}

	/**
	 * Offset of the top of the highest note's text from the item's first staff line.
	 */
	public int getTextTop() {
		Item item = (Item) getTrack();
		// -1 means no note yet. A beat without notes falls back to string 1 below.
		int top = -1;
		for (int i = 0; i < getLaneCount(); i++) {
			for (int j = 0; j < getLane(i).getTicketCount(); j++) {
				int string = getLane(i).getTicket(j).getString();
				top = top < 0 ? string : Math.min(top, string);
			}
		}
		int lineY = item.getStringY(Math.max(1, top)) - item.getStaffY();
		return lineY - item.getTextHeight() / 2;
	}
}
