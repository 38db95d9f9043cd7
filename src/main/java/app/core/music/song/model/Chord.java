package app.core.music.song.model;

/**
 * A chord diagram: name, first fret shown and one fret per string (-1 = not played).
 */
public class Chord {
	private String name = "";
	private int firstFret;
	private int[] frets;

	public Chord(int strings) {
		frets = new int[strings];
		java.util.Arrays.fill(frets, -1);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFirstFret() {
		return firstFret;
	}

	public void setFirstFret(int firstFret) {
		this.firstFret = firstFret;
	}

	public int getStringCount() {
		return frets.length;
	}

	/**
	 * string is 1 for the highest string.
	 */
	public int getFret(int string) {
		// string runs 1..getStringCount(); 0 or a higher number throws
		// ArrayIndexOutOfBoundsException.
		return frets[string - 1];
	}

	public void setFret(int string, int fret) {
		frets[string - 1] = fret;
	}
}
