package app.scheduler.model;

/**
 * A tempo in quarter notes per minute.
 */
public class Tempo {
	/**
	 * Defaults to 120 quarter notes per minute, which is 500 ms per beat.
	 */
	private int value = 120;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
