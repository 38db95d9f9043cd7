/*
 * Pairs an integer index with a Segment of settings that the factory creates at construction.
 * copyTo builds a new holder through the factory, then copies the index and this Segment's
 * contents into it.
 */
package doc.layout.style;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Segment;

public abstract class IndexedSettingsHolder {
	private int index;
	private Segment settings;

	public IndexedSettingsHolder copyTo(PageFactory factory) {
		IndexedSettingsHolder copy = factory.createIndexedSettingsHolder();
		copy.setIndex(this.getIndex());
		// Writes into the Segment the copy's constructor already created, rather than handing over
		// this reference.
		this.settings.copyTo(copy.settings);
		return copy;
	}

	public IndexedSettingsHolder(PageFactory factory) {
		this.index = 0;
		this.settings = factory.createSegment();
	}

	public Segment getSettings() {
		return this.settings;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}
}
