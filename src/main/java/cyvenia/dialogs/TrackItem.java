/*
 * Holds one track row's editable state, volume as a percentage and a muted flag, plus the starting
 * values so applyClick can tell whether anything changed.
 */
package cyvenia.dialogs;

class TrackItem {
	int trackIndex;
	int initialVolume;
	int volume;
	boolean initiallyMuted;
	boolean muted = true;
	String name, instrument;

	public TrackItem(TrackSelectorDialogActivity activity, int trackIndex, String name, String instrument, int volume, boolean muted) {
		this.trackIndex = trackIndex;
		this.name = name;
		this.instrument = instrument;
		this.initialVolume = volume;
		this.volume = this.initialVolume;
		this.initiallyMuted = muted;
		this.muted = this.initiallyMuted;
	}
}
