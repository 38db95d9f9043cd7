/*
 * Keeps an ordered list of TabStopRecord entries built by addRecord. copyTo rebuilds each entry on
 * a factory-made list, in the same order, so every copy names the new list as owner.
 */
package doc.layout.style;

import app.core.music.song.factory.PageFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TabStopRecordList {
	private List<TabStopRecord> records = new ArrayList<>();

	public TabStopRecordList copyTo(PageFactory factory) {
		TabStopRecordList copy = factory.createTabStopRecordList();
		// Reads the field directly; the raw Iterator needs the cast below.
		Iterator iterator = this.records.iterator();

		while(iterator.hasNext()) {
			TabStopRecord record = (TabStopRecord)iterator.next();
			copy.addRecord(record.getWidth(), record.getGap());
		}

		return copy;
	}

	/**
	 * Live list; edits through it bypass addRecord and its owner assignment.
	 */
	public List<TabStopRecord> getRecords() {
		return this.records;
	}

	public void addRecord(int width, int gap) {
		this.records.add(new TabStopRecord(this, width, gap));
	}
}
