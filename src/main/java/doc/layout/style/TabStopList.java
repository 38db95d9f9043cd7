/*
 * Keeps an ordered list of TabStop entries, each created by addColumn with this list as owner.
 * copyTo re-adds every entry in order on a factory-made list, so the copies point to the new
 * owner.
 */
package doc.layout.style;

import app.core.music.song.factory.PageFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TabStopList {
	private List<TabStop> columns = new ArrayList<>();

	public TabStopList copyTo(PageFactory factory) {
		TabStopList copy = factory.createTabStopList();
		Iterator iterator = this.getColumns().iterator();

		while(iterator.hasNext()) {
			TabStop column = (TabStop)iterator.next();
			copy.addColumn(column.getWidth(), column.getGap());
		}

		return copy;
	}

	/**
	 * Returns the live list, so callers' changes alter this object directly.
	 */
	public List<TabStop> getColumns() {
		return this.columns;
	}

	public void addColumn(int width, int gap) {
		this.columns.add(new TabStop(this, width, gap));
	}
}
