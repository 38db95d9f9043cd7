/*
 * Receives the controller's reports of out-of-memory and other failures.
 */
package app.playback;

public interface ErrorHandler {
	public void onOutOfMemory();
	public void onFailure();
}
