package app.core.music.song.model;

/**
 * The strum of a beat: count is its direction (0 none, UP or DOWN), value its speed (1..6).
 */
public class Stroke {
	public static final int UP = 1;
	public static final int DOWN = 2;

	private int count;
	private int value;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void copyTo(Stroke stroke) {
		stroke.count = count;
		stroke.value = value;
	}
}
