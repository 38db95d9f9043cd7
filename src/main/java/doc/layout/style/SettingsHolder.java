package doc.layout.style;

import lib.office.core.doc.model.PageFactory;
import lib.office.core.doc.layout.Segment;

public abstract class SettingsHolder {
	private Segment settings;

	/**
	 * Values are written into the segment the copy already holds. This segment object is never
	 * handed to the copy.
	 */
	public SettingsHolder copyTo(PageFactory factory) {
		SettingsHolder copy = factory.createSettingsHolder();
		copy.settings.setKind(this.settings.getKind());
		copy.settings.setMode(this.settings.getMode());
		copy.settings.setStyle(this.settings.getStyle());
		copy.settings.getRange().setStart(this.settings.getRange().getStart());
		copy.settings.getRange().setEnd(this.settings.getRange().getEnd());
		return copy;
	}

	/**
	 * The segment is created here, and copyTo depends on it being non-null.
	 */
	public SettingsHolder(PageFactory factory) {
		this.settings = factory.createSegment();
	}

	public Segment getSettings() {
		return this.settings;
	}
}
