/*
 * One width and gap entry, tied to the TabStopList that created it.
 */
package doc.layout.style;

public class TabStop {
	final TabStopList owner;
	private int width;
	private int gap;

	/**
	 * Multiplies before dividing, and integer division truncates: width 6 gives scale(25) = 150 /
	 * 12 = 12.
	 */
	public long scale(long value) {
		return value * width / 12;
	}

	public Object clone() {
		return new TabStop(this.owner, this.width, this.gap);
	}

	public TabStop(TabStopList owner, int width, int gap) {
		this.owner = owner;
		this.width = width;
		this.gap = gap;
	}

	public int getWidth() {
		return this.width;
	}

	public int getGap() {
		return this.gap;
	}
}
