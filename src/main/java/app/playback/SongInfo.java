/*
 * Per-track name, instrument and volume; the constructor ignores its controller.
 */
package app.playback;

public class SongInfo {
	public String name;
	public String instrument;
	public float volume;

	public SongInfo(SongController controller) {
	}
}
