package app.layout.flow;

import app.core.music.song.model.Chord;
import tab.engine.api.graphics.Canvas2;

/**
 * A chord as the layout shows it above its beat: the name (display flag 16) and a diagram of
 * four frets with a dot on each fretted string (flag 32), the lowest string at the left.
 */
public class ChordDiagram extends Chord {
	private static final int FRETS = 4;

	public ChordDiagram(int strings) {
		super(strings);
	}

	private int gap(BaseLayout layout) {
		return Math.round(layout.getScale() * 5);
	}

	public int getWidth(BaseLayout layout) {
		// The width spans the gaps between strings: six strings give five gaps.
		return (getStringCount() - 1) * gap(layout);
	}

	public int getHeight(BaseLayout layout) {
		int height = 0;
		if ((layout.getFlags() & 16) != 0) {
			height += Math.round(layout.data.getItalicFont().getSize() * layout.getScale() * 1.3f);
		}
		if ((layout.getFlags() & 32) != 0) {
			// The grid itself is FRETS * gap tall; one more gap is kept below it.
			height += (FRETS + 1) * gap(layout);
		}
		return height;
	}

	/**
	 * Draws the name and diagram centred on x from top down.
	 */
	public void draw(BaseLayout layout, Canvas2 canvas, int x, int top) {
		int flags = layout.getFlags();
		if ((flags & 16) != 0) {
			canvas.setFont(layout.chordFont);
			canvas.setForeground(layout.textColor);
			canvas.drawText(getName(), x - canvas.measureText(getName()) / 2, top);
			top += canvas.getLineHeight();
		}
		if ((flags & 32) == 0) {
			return;
		}
		int gap = gap(layout);
		int left = x - getWidth(layout) / 2;
		canvas.setForeground(layout.grayColor);
		for (int i = 0; i <= FRETS; i++) {
			// The +1 lets each fret line reach the one-pixel line of the last string.
			canvas.fillRect(left, top + i * gap, getWidth(layout) + 1, 1);
		}
		// A chord whose first fret is above 1 is shifted up. First fret 5 gives base 4, so fret 5
		// lands in row 1 and "5" is drawn beside the grid.
		int base = getFirstFret() > 1 ? getFirstFret() - 1 : 0;
		for (int s = 1; s <= getStringCount(); s++) {
			// String 1 goes at the right, so the highest numbered string is at the left.
			int sx = left + (getStringCount() - s) * gap;
			canvas.setForeground(layout.grayColor);
			canvas.fillRect(sx, top, 1, FRETS * gap + 1);
			int row = getFret(s) - base;
			// Open strings (0) and frets outside the four shown rows get no dot.
			if (getFret(s) > 0 && row >= 1 && row <= FRETS) {
				canvas.setForeground(layout.noteColor);
				canvas.setBackground(layout.noteColor);
				canvas.begin(3);
				canvas.addOval(sx - gap / 2f + 1, top + (row - 1) * gap + 1, gap - 2, gap - 2);
				canvas.end();
			}
		}
		if (base > 0) {
			canvas.setFont(layout.smallFont);
			canvas.setForeground(layout.textColor);
			canvas.drawText(String.valueOf(base + 1), left + getWidth(layout) + 2, top);
		}
	}
}
