package cyvenia.dialogs;

import app.glyph.Settings;
import cyvenia.holland.TabController;

/**
 * Track selection switches the displayed tab track and closes the dialog; volume and mute changes
 * are only collected, and applyClick applies them.
 */
class TrackSelectorListener implements TrackSelectorCallback {
	final TrackSelectorDialogActivity activity;
	
	TrackSelectorListener(TrackSelectorDialogActivity activity) {
		this.activity = activity;
	}

	/**
	 * Change the track that the TabController is displaying.
	 */
	public void selectTrack(int trackIndex) {
		// The setting is stored before the controller switches, so both agree on the selected
		// track.
		Settings.selectedTrack = trackIndex;
		TabController.getInstance().setTrack(trackIndex);
		TabController.getInstance().updateTrackLabel();
		activity.finish();
	}

	/**
	 * Called when a track's volume changes; does nothing.
	 * @param volume     Volume percentage.
	 * @param trackIndex Track index.
	 */
	public void onVolumeChanged(int volume, int trackIndex) {
	}

	/**
	 * Called when a track is enabled or disabled; does nothing.
	 * @param enabled    Whether track is enabled
	 * @param trackIndex Track index.
	 */
	public void onEnabledChanged(boolean enabled, int trackIndex) {
	}
}
