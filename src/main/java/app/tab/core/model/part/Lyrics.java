package app.tab.core.model.part;

/**
 * The lyrics of a track: the text and the bar (from 1) it starts at. getLines() gives its
 * syllables, one for each beat.
 */
public class Lyrics {
	private int start = 1;
	private String text = "";
	private String[] lines = new String[0];

	/**
	 * Sets the bar the lyrics start at.
	 */
	public void onIndex(int start) {
		this.start = start;
	}

	public void onText(String text) {
		this.text = text;
		String trimmed = text.trim();
		// Splits on runs of blanks and hyphens, so "hel-lo world" gives hel, lo, world. Blank text
		// gives no syllables.
		lines = trimmed.isEmpty() ? new String[0] : trimmed.split("[\\s-]+");
	}

	public int getStart() {
		return start;
	}

	public String getText() {
		return text;
	}

	public String[] getLines() {
		return lines;
	}
}
