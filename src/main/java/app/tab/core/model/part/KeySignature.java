package app.tab.core.model.part;

/**
 * A key signature: id is the number of sharps (positive) or flats (negative); minor or major.
 */
public class KeySignature {
	/**
	 * E.g. 2 is two sharps, -3 is three flats, 0 is none.
	 */
	private int id;
	private boolean minor;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isMinor() {
		return minor;
	}

	public void setMinor(boolean minor) {
		this.minor = minor;
	}
}
