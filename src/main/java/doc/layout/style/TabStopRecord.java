/*
 * One width and gap entry owned by a TabStopRecordList, with the same scaling rule as TabStop.
 */
package doc.layout.style;

public class TabStopRecord {
	final TabStopRecordList owner;
	private int width;
	private int gap;

	/**
	 * The division truncates after the multiply: width 18 gives scale(10) = 180 / 12 = 15.
	 */
	public long scale(long value) {
		return value * this.width / 12L;
	}

	public Object clone() {
		return new TabStopRecord(this.owner, this.width, this.gap);
	}

	public TabStopRecord(TabStopRecordList owner, int width, int gap) {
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
