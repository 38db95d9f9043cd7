/*
 * An empty Callback whose constructor ignores the controller; loadSong installs one.
 */
package app.playback;

class NullListener implements Callback {
	NullListener(SongController controller) { }
}
