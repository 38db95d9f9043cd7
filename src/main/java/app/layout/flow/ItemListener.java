package app.layout.flow;

/**
 * Told the index of each item a layout pass is about to place, so the song can be read that far.
 */
public interface ItemListener {
	/**
	 * Called before the item at index is placed.
	 */
	void onItem(int index);
}
