/*
 * Declares an empty listener type that the TrackContext constructor accepts as a parameter.
 */
package app.playback;

public interface Callback {
}
