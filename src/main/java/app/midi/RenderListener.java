package app.midi;

/**
 * Told when a MIDI render (or the work waiting for it) is done.
 */
public interface RenderListener {
	/**
	 * Called once the render, or the work waiting for it, is done.
	 */
	void onLoaded();
}
