package app.layout.flow;

import app.core.music.song.model.Lane;
import app.core.music.song.model.Track;
import app.tab.core.model.part.Bar;

/**
 * A measure as the layout sees it: its cells (beats) placed from its left, its place on the
 * page and the row sizes (sizer) it was drawn with.
 */
public class Item extends Track {
	private BaseLayout layout;
	private int x;
	private int y;
	private int extra;
	private Sizer sizer;
	private boolean first;
	private boolean hidden;
	private int textIndex;
	private int textSpan;
	private int top;
	private int bottom;

	public Item(Bar header) {
		super(header);
	}

	/**
	 * Places the cells and widens the bar's shared widths and chord height to fit this measure.
	 */
	public void prepare(BaseLayout layout) {
		// getContentStart, getStringY and getTextHeight read this layout, so prepare must run
		// before them.
		this.layout = layout;
		Column column = (Column) getArrangement();
		column.prepare(layout);
		BoxMetrics header = (BoxMetrics) getHeader();
		int unit = layout.getUnit();
		boolean score = (layout.getFlags() & 4) != 0;
		int width = 0;
		int chordHeight = 0;
		// These are reset here because prepare runs again on every layout pass.
		textIndex = 0;
		textSpan = 0;
		top = 0;
		bottom = 0;
		for (int i = 0; i < getCellCount(); i++) {
			Cell cell = (Cell) getCell(i);
			// Each cell starts where the previous slot ended, counted from the content start.
			cell.prepare(layout, width);
			width += cell.getSlot();
			if (!cell.isSkipped()) {
				textSpan++;
			}
			if (cell.hasChord()) {
				chordHeight = Math.max(chordHeight, ((ChordDiagram) cell.getChord()).getHeight(layout));
			}
			// Flag 4 is the score. Without it, top and bottom stay 0.
			for (int l = 0; score && l < cell.getLaneCount(); l++) {
				Lane lane = cell.getLane(l);
				for (int t = 0; t < lane.getTicketCount(); t++) {
					int offset = column.getStaffOffset(lane.getTicket(t), unit);
					// Offsets grow downward. The note's reach two units below and above its head
					// widens top and bottom.
					top = Math.max(top, offset + unit * 2);
					bottom = Math.min(bottom, offset - unit * 2);
				}
			}
		}
		// The bar's width is shared by the measures of every track. An empty measure still takes
		// the minimum width.
		header.extendWidth(Math.max(width, Math.round(layout.getScale() * layout.data.getMinWidth())));
		header.extendHeight(chordHeight);
		if (hasLead()) {
			// This leaves room for the time signature before the first beat.
			header.extendLead(Math.round(layout.getScale() * 20));
		}
		if (hasTrail()) {
			header.extendTrail(Math.round(layout.getScale() * 6));
		}
	}

	/**
	 * A measure whose time signature changes shows it before its first beat.
	 */
	public boolean hasLead() {
		return ((BoxMetrics) getHeader()).isMeterChanged();
	}

	/**
	 * A measure that closes a repeat ends in a double bar.
	 */
	public boolean hasTrail() {
		return getHeader().getRepeatClose() > 0;
	}

	/**
	 * Makes the row at least as tall as the chords of this measure's bar.
	 */
	public void measure(BaseLayout layout, Sizer sizer) {
		int chords = ((BoxMetrics) getHeader()).getMaxHeight();
		// 48 is flags 16 and 32 together, so the row grows only when a chord name or diagram is
		// shown.
		if ((layout.getFlags() & 48) != 0 && chords > sizer.getSize(1)) {
			sizer.set(1, chords);
		}
	}

	/**
	 * Lowest reach of the score notes below the staff's top line; 0 without score.
	 */
	public int getTop() {
		return top;
	}

	/**
	 * Highest reach of the score notes above the staff's top line, negative; 0 without score.
	 */
	public int getBottom() {
		return bottom;
	}

	/**
	 * Full width on the line: pads, key, time signature, cells and repeat end.
	 */
	public int getWidth(BaseLayout layout) {
		BoxMetrics header = (BoxMetrics) getHeader();
		return getContentStart() + header.getMaxWidth() + header.getTrailWidth(layout, this)
				+ header.getRightPad(layout);
	}

	/**
	 * Left of the first cell from the left of the item.
	 */
	int getContentStart() {
		BoxMetrics header = (BoxMetrics) getHeader();
		return header.getLeftPad(layout) + header.getHeaderWidth(layout) + header.getLeadWidth(layout, this);
	}

	/**
	 * The spare width a full line gave this item when it was drawn.
	 */
	public int getExtra() {
		return extra;
	}

	void setExtra(int extra) {
		this.extra = extra;
	}

	public int getCellCount() {
		return getSpanCount();
	}

	public Object getCell(int index) {
		return getSpan(index);
	}

	public int getTextIndex() {
		return textIndex;
	}

	public void setTextIndex(int textIndex) {
		this.textIndex = textIndex;
	}

	/**
	 * Lyric syllables this measure takes: one per beat with notes.
	 */
	public int getTextSpan() {
		return textSpan;
	}

	/**
	 * The bar number, compared with the bar the lyrics start at.
	 */
	public int getPosition() {
		return getNumber();
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getStartX() {
		return x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Top of the item's row.
	 */
	public int getY() {
		return y;
	}

	public void setSizer(Sizer sizer) {
		this.sizer = sizer;
	}

	/**
	 * The row sizes the item was last placed with; null before.
	 */
	public Sizer getSizer() {
		return sizer;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public boolean isFirst() {
		return first;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * True when the last pass placed the item outside the drawn part of the page.
	 */
	public boolean isSkipped() {
		return hidden;
	}

	/**
	 * Top line of the score staff.
	 */
	public int getScoreY() {
		// This needs setSizer and a finished Sizer; before any placing the sizer is null.
		return y + sizer.get(8);
	}

	/**
	 * Line of the string (1 = highest) in the tablature.
	 */
	public int getStringY(int string) {
		// This starts half the minimum extent into the tablature band, then adds one string gap
		// per string below string 1.
		return y + sizer.get(13) + layout.getMinExtent() / 2 + (string - 1) * layout.getStringGap();
	}

	/**
	 * First line of the tablature, or of the score staff when only the score is shown.
	 */
	public int getStaffY() {
		// Flag 8 is the tablature.
		return (layout.getFlags() & 8) != 0 ? getStringY(1) : getScoreY();
	}

	/**
	 * Height of a fret number's line.
	 */
	int getTextHeight() {
		return Math.round(layout.data.getTabFont().getSize() * layout.getScale() * 1.2f);
	}
}
