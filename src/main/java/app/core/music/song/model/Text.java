package app.core.music.song.model;

/**
 * A text written at a beat.
 */
public class Text {
	/**
	 * Starts empty rather than null.
	 */
	private String value = "";

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
