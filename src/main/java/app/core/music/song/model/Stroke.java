package app.core.music.song.model;

/**
 * The strum of a beat: its direction (0 none, UP or DOWN) and value, its speed (1..6).
 */
public class Stroke {
	public static final int UP = 1;
	public static final int DOWN = 2;

	/**
	 * 0 until set, meaning no strum.
	 */
	private int direction;
	/**
	 * 0 until set.
	 */
	private int value;

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void copyTo(Stroke stroke) {
		stroke.direction = direction;
		stroke.value = value;
	}
}
