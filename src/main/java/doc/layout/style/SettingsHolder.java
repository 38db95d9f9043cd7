/*
 * Owns one factory-created Segment of settings; copyTo fills the new holder's own Segment through
 * Segment.copyTo instead of sharing this reference.
 */
package doc.layout.style;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Segment;

public abstract class SettingsHolder {
	private Segment settings;

	public SettingsHolder copyTo(PageFactory factory) {
		SettingsHolder copy = factory.createSettingsHolder();
		this.settings.copyTo(copy.settings);
		return copy;
	}

	public SettingsHolder(PageFactory factory) {
		this.settings = factory.createSegment();
	}

	public Segment getSettings() {
		return this.settings;
	}
}
