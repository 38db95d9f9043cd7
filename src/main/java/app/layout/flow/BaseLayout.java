package app.layout.flow;

import app.core.music.song.model.Lane;
import app.core.music.song.model.Ticket;
import app.playback.TrackContext;
import app.scheduler.SchedulerHost;
import app.scheduler.model.Frame;
import app.tab.core.render.Viewport;
import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.Disposable;
import tab.engine.api.graphics.FontModel;
import tab.engine.api.graphics.GraphicColor;
import tab.engine.api.graphics.GraphicFont;
import tab.engine.api.graphics.ResourceFactory;
import tab.engine.api.graphics.RgbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the measures (items) of the shown tracks (columns) out in rows and draws them. Display
 * flags: 2 shows every track (else only the track context's track), 4 the score staff, 8 the
 * tablature, 16 chord names, 32 chord diagrams. Sizes, fonts and colours are the track context's
 * LayoutData at the current scale.
 */
public abstract class BaseLayout {
	/**
	 * Told each item index a pass reaches, so the song is read that far.
	 */
	protected ItemListener listener;
	/**
	 * Index of the last item that fit in the last pass.
	 */
	protected int lastIndex = -1;

	private final TrackContext track;
	private int flags;
	private float scale;
	private int height;
	private int cursor;
	private int originX;
	private int start;
	/**
	 * -1 means nothing is selected; hasSelection tests for >= 0.
	 */
	private long selection = -1;
	/**
	 * Each row is {track index from 1, y, height}, kept until reset.
	 */
	private final List<int[]> rows = new ArrayList<>();
	/**
	 * Every font and colour made here, all disposed together by the next setScale or by dispose.
	 */
	private final List<Disposable> resources = new ArrayList<>();
	LayoutData data;
	GraphicFont tabFont;
	GraphicFont numberFont;
	GraphicFont lyricFont;
	GraphicFont chordFont;
	GraphicFont smallFont;
	GraphicFont meterFont;
	GraphicColor background;
	GraphicColor lineColor;
	GraphicColor noteColor;
	GraphicColor numberColor;
	GraphicColor textColor;
	GraphicColor grayColor;
	GraphicColor selectionColor;

	public BaseLayout(TrackContext track, int flags) {
		this.track = track;
		this.flags = flags;
		// This runs before a subclass's constructor body, so measure sees a subclass whose own
		// fields are still unset.
		setScale(track.getScale());
	}

	/**
	 * Places rows from item startLine (from 1) on, at most maxLines of them; with forScroll it
	 * stops at the first row past the viewport's height. Unless dontDraw, the rows in the
	 * viewport are drawn, offset by dx and dy.
	 */
	public abstract void layout(Canvas2 canvas, boolean forScroll, int startLine, int maxLines, Viewport viewport,
			int dx, int dy, boolean dontDraw);

	public abstract int getType();

	public int getFlags() {
		return flags;
	}

	/**
	 * Sets the display flags and sizes the read measures for them.
	 */
	public void setFlags(int flags) {
		this.flags = flags;
		// Sizes bars 0..lastRead, the bars read so far.
		prepare(0, getSong().getFrame().lastRead);
	}

	public void setListener(ItemListener listener) {
		this.listener = listener;
	}

	public TrackContext getTrack() {
		return track;
	}

	public SchedulerHost getSong() {
		return track.getSong();
	}

	public float getScale() {
		return scale;
	}

	/**
	 * Makes the fonts and colours for the scale from the track context's layout data, and sizes
	 * the read measures again.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		// The old fonts and colours are disposed first, so nothing may keep drawing with them.
		dispose();
		// A new object on each call, filled by the track context.
		data = new LayoutData();
		track.configure(data);
		ResourceFactory factory = track.getResourceFactory();
		tabFont = font(factory, data.getTabFont());
		numberFont = font(factory, data.getNumberFont());
		lyricFont = font(factory, data.getDefaultFont());
		chordFont = font(factory, data.getItalicFont());
		smallFont = font(factory, data.getSmallFont());
		// The time signature digits use the title font.
		meterFont = font(factory, data.getTitleFont());
		// Light gray paint. drawFret fills it behind fret numbers to break the string line.
		background = color(factory, data.getLightGrayPaint());
		lineColor = color(factory, data.getLinePaint());
		noteColor = color(factory, data.getBlackPaint());
		numberColor = color(factory, data.getDarkGrayPaint());
		// The same paint as noteColor, but a separate resource.
		textColor = color(factory, data.getBlackPaint());
		grayColor = color(factory, data.getGrayPaint());
		selectionColor = color(factory, data.getSelectionPaint());
		prepare(0, getSong().getFrame().lastRead);
	}

	private GraphicFont font(ResourceFactory factory, FontModel model) {
		// Never below 1, so a tiny scale still gives a usable font: size 3 at scale 0.1 rounds to
		// 0 and becomes 1.
		FontModel scaled = new FontModel(model.getFamily(), Math.max(1, scaled(model.getSize())), model.isBold(),
				model.isItalic());
		scaled.setAlignment(model.getAlignment());
		GraphicFont font = factory.createFont(scaled);
		resources.add(font);
		return font;
	}

	private GraphicColor color(ResourceFactory factory, RgbModel rgb) {
		GraphicColor color = factory.createColorFromRgb(rgb);
		resources.add(color);
		return color;
	}

	private int scaled(int size) {
		// Rounds to the nearest pixel, e.g. 10 at scale 1.25 gives 13.
		return Math.round(size * scale);
	}

	/**
	 * Sizes the measures of the bars from..to (indices from 0) in every track.
	 */
	public void prepare(int from, int to) {
		Frame frame = getSong().getFrame();
		// from is clamped to 0 and to to the frame's last bar, so out-of-range bounds are skipped.
		// Every bar must be a BoxMetrics, or the cast throws.
		for (int i = Math.max(0, from); i <= to && i < frame.getLength(); i++) {
			((BoxMetrics) frame.getBar(i)).measure(this, i);
		}
	}

	/**
	 * Gives the fonts and colours back.
	 */
	public void dispose() {
		for (Disposable resource : resources) {
			resource.dispose();
		}
		// Cleared so that a second dispose does not dispose anything twice.
		resources.clear();
	}

	public GraphicColor getBackground() {
		return background;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Right end of what was drawn.
	 */
	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	/**
	 * Forgets the rows of the last pass.
	 */
	public void reset() {
		rows.clear();
	}

	/**
	 * Records where a pass placed a row of the track (from 1).
	 */
	public void markRow(int trackIndex, int y, int height) {
		rows.add(new int[] { trackIndex, y, height });
	}

	/**
	 * Top of the first row.
	 */
	public int getStart() {
		return start;
	}

	/**
	 * Puts the content's top left at (x, y): x is added to the left margin, the first row starts
	 * at y.
	 */
	public void scrollTo(int x, int y) {
		originX = x;
		start = y;
	}

	public int getTopOffset() {
		// The same value as getBoxExtent.
		return scaled(data.getSpacing());
	}

	/**
	 * Gap between two lines of the score staff.
	 */
	public int getUnit() {
		return scaled(data.getGapHeight());
	}

	/**
	 * Gap between two strings of the tablature.
	 */
	public int getStringGap() {
		return scaled(data.getLineHeight());
	}

	/**
	 * Space between the score staff and the tablature.
	 */
	public int getBoxExtent() {
		return scaled(data.getSpacing());
	}

	/**
	 * Space around the tablature lines, half above the first and half below the last.
	 */
	public int getMinExtent() {
		return scaled(data.getOffset());
	}

	public int getMargin() {
		// originX from scrollTo shifts every row sideways.
		return originX + scaled(data.getLeftMargin());
	}

	public int getRowGap() {
		return scaled(data.getLeading());
	}

	private int stroke() {
		// Half the scaled stroke width, never under 1 pixel: width 3 at scale 1 gives 1.
		return Math.max(1, scaled(data.getStrokeWidth()) / 2);
	}

	/**
	 * Adds the row's band sizes up, after which the sizer gives band offsets.
	 */
	public void finishRow(Sizer sizer) {
		sizer.finish();
	}

	public long getSelection() {
		return selection;
	}

	/**
	 * Selects the beats that hold the tick; -1 selects nothing.
	 */
	public void setSelection(long tick) {
		selection = tick;
	}

	public boolean hasSelection() {
		return selection >= 0;
	}

	/**
	 * Lyric font, in the selection colour when selected.
	 */
	public void applyStyle(Canvas2 canvas, boolean selected) {
		canvas.setFont(lyricFont);
		canvas.setForeground(selected ? selectionColor : textColor);
	}

	/**
	 * Draws the empty staves of a row from x on, after its last item.
	 */
	public void drawTail(Column column, Sizer sizer, Canvas2 canvas, int x, int y, int width) {
		canvas.setForeground(lineColor);
		if ((flags & 4) != 0) {
			// Five lines, one unit apart, starting at the sizer's offset 8.
			for (int i = 0; i < 5; i++) {
				canvas.fillRect(x, y + sizer.get(8) + i * getUnit(), width, stroke());
			}
		}
		if ((flags & 8) != 0) {
			// One line per pitch of the column, starting half the min extent below the sizer's
			// offset 13.
			for (int i = 0; i < column.getPitches().size(); i++) {
				canvas.fillRect(x, y + sizer.get(13) + getMinExtent() / 2 + i * getStringGap(), width, stroke());
			}
		}
	}

	/**
	 * Draws a placed item with extraSpace more width: staves, bar lines, number, time signature,
	 * chords, fret numbers and note heads.
	 */
	public void drawItem(Item item, Canvas2 canvas, int extraSpace) {
		item.setHidden(false);
		item.setExtra(extraSpace);
		Column column = (Column) item.getArrangement();
		BoxMetrics header = (BoxMetrics) item.getHeader();
		int x = item.getStartX();
		int width = item.getWidth(this) + extraSpace;
		// The staves are drawn first, so bar lines and notes go over them.
		drawTail(column, item.getSizer(), canvas, x, item.getY(), width);
		List<int[]> staves = new ArrayList<>();
		if ((flags & 4) != 0) {
			// Score staff, from its top line to the fifth line four units down.
			staves.add(new int[] { item.getScoreY(), item.getScoreY() + getUnit() * 4 });
		}
		if ((flags & 8) != 0) {
			// Tablature, from the first string to the last.
			staves.add(new int[] { item.getStringY(1), item.getStringY(column.getPitches().size()) });
		}
		int stroke = stroke();
		// With a trail the closing bar line is three strokes wide.
		int end = item.hasTrail() ? stroke * 3 : stroke;
		// The opening line is thick for a repeat start, thin at a row's first item or bar 1, and
		// not drawn otherwise.
		int open = header.isRepeatOpen() ? stroke * 3 : item.isFirst() || item.getNumber() == 1 ? stroke : 0;
		for (int[] staff : staves) {
			// + stroke lets the bar line cover the thickness of the bottom staff line.
			canvas.fillRect(x + width - end, staff[0], end, staff[1] - staff[0] + stroke);
			canvas.fillRect(x, staff[0], open, staff[1] - staff[0] + stroke);
		}
		// With neither staff shown, no number, time signature, chord or note is drawn.
		if (staves.isEmpty()) {
			return;
		}
		canvas.setFont(numberFont);
		canvas.setForeground(numberColor);
		// The bar number goes one line height above the first staff shown.
		canvas.drawText(String.valueOf(item.getNumber()), x + stroke + 1, staves.get(0)[0] - canvas.getLineHeight());
		if (item.hasLead()) {
			// The time signature starts after the header's left pad and width.
			int leadX = x + header.getLeftPad(this) + header.getHeaderWidth(this);
			canvas.setFont(meterFont);
			canvas.setForeground(textColor);
			for (int[] staff : staves) {
				// The count and unit are stacked around the middle of every staff shown.
				int baseline = (staff[0] + staff[1]) / 2 - canvas.getFontAscent();
				canvas.drawText(String.valueOf(header.getMeter().getCount()), leadX, baseline);
				// The unit goes three quarters of a font size below the count.
				canvas.drawText(String.valueOf(header.getMeter().getUnit().getValue()), leadX,
						baseline + canvas.getFontSize() * 3 / 4);
			}
		}
		for (int i = 0; i < item.getCellCount(); i++) {
			Cell cell = (Cell) item.getCell(i);
			int noteX = x + cell.getNoteX();
			// The selection is tested only when a tick is selected.
			boolean selected = hasSelection() && cell.isSelected(this);
			// 48 is 16 | 32: either chord names or diagrams.
			if (cell.hasChord() && (flags & 48) != 0) {
				((ChordDiagram) cell.getChord()).draw(this, canvas, noteX, item.getY() + item.getSizer().get(1));
			}
			// If isShowNotes is false, no note of any lane is drawn.
			for (int l = 0; data.isShowNotes() && l < cell.getLaneCount(); l++) {
				Lane lane = cell.getLane(l);
				for (int t = 0; t < lane.getTicketCount(); t++) {
					Ticket ticket = lane.getTicket(t);
					if ((flags & 4) != 0) {
						drawHead(canvas, noteX, item.getScoreY(), column.getStaffOffset(ticket, getUnit()), selected);
					}
					if ((flags & 8) != 0) {
						// The string number counts from 1, as in getStringY(1) for the first
						// string.
						drawFret(canvas, ticket, noteX, item.getStringY(ticket.getString()), selected);
					}
				}
			}
		}
	}

	/**
	 * A filled head offset below the staff's top line, with ledger lines outside the staff.
	 */
	private void drawHead(Canvas2 canvas, int x, int top, int offset, boolean selected) {
		int unit = getUnit();
		canvas.setForeground(lineColor);
		// Ledger lines above the staff, where offset is negative: every unit from one above the
		// top line up to the head.
		for (int ledger = -unit; ledger >= offset; ledger -= unit) {
			canvas.fillRect(x - unit, top + ledger, unit * 2, stroke());
		}
		// Ledger lines below, from one unit under the fifth line down to the head. With unit 10,
		// an offset of 60 draws lines at 50 and 60.
		for (int ledger = unit * 5; ledger <= offset; ledger += unit) {
			canvas.fillRect(x - unit, top + ledger, unit * 2, stroke());
		}
		GraphicColor color = selected ? selectionColor : noteColor;
		canvas.setForeground(color);
		canvas.setBackground(color);
		canvas.begin(3);
		// The oval is 1.2 units wide and one unit tall, centred on x and on the line or space at
		// offset.
		canvas.addOval(x - unit * 0.6f, top + offset - unit / 2f, unit * 1.2f, unit);
		canvas.end();
	}

	/**
	 * The fret (x for a dead note, in brackets when tied) centred on its string, the line cleared
	 * behind it.
	 */
	private void drawFret(Canvas2 canvas, Ticket ticket, int x, int lineY, boolean selected) {
		// A tied fret goes in brackets, e.g. a tied fret 5 shows as "(5)".
		String text = ticket.getTypeId() == Ticket.DEAD ? "x"
				: ticket.getTypeId() == Ticket.TIE ? "(" + ticket.getFret() + ")" : String.valueOf(ticket.getFret());
		canvas.setFont(tabFont);
		int width = canvas.measureText(text);
		canvas.setForeground(background);
		// The clear is one pixel wider than the text on each side and about one string gap tall,
		// so the string line does not run through the number.
		canvas.fillRect(x - width / 2 - 1, lineY - getStringGap() / 2 + 1, width + 2, getStringGap() - 1);
		canvas.setForeground(selected ? selectionColor : noteColor);
		// Half a line height up centres the text on lineY.
		canvas.drawText(text, x - width / 2, lineY - canvas.getLineHeight() / 2);
	}
}
