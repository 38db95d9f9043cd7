package app.layout.flow;

/**
 * Heights of the horizontal bands of one row, top to bottom by slot number: 0 top pad, 1 chords,
 * 7 above the score staff, 8 score staff, 9 below it, 12 above the tablature, 13 tablature, 14
 * lyrics, 15 bottom. Sizes are set while the row is measured; once the layout finishes the row,
 * get gives each band's offset from the top of the row.
 */
public class Sizer {
	public static final int SLOTS = 16;
	private final int[] sizes = new int[SLOTS];
	/**
	 * One more offset than sizes, so offsets[SLOTS] is the full row height.
	 */
	private final int[] offsets = new int[SLOTS + 1];

	public Sizer(BaseLayout layout) {
		// The top pad is the only band with a size from the start.
		sizes[0] = Math.round(layout.getScale() * 2);
	}

	public void set(int slot, int size) {
		sizes[slot] = size;
	}

	int getSize(int slot) {
		return sizes[slot];
	}

	/**
	 * Offset of the band from the top of the row.
	 */
	public int get(int slot) {
		// This stays 0 until finish has run.
		return offsets[slot];
	}

	public int getHeight() {
		return offsets[SLOTS];
	}

	/**
	 * Adds the sizes up into offsets.
	 */
	void finish() {
		for (int i = 0; i < SLOTS; i++) {
			offsets[i + 1] = offsets[i] + sizes[i];
		}
	}
}
