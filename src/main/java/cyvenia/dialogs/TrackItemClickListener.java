/*
 * Selecting a row passes that row's track index to the activity's listener, which switches the
 * displayed track and closes the dialog.
 */
package cyvenia.dialogs;

import android.view.View;
import android.widget.AdapterView;

/**
 * Select a track from the list of tracks.
 */
class TrackItemClickListener implements AdapterView.OnItemClickListener {
	final TrackSelectorDialogActivity activity;

	TrackItemClickListener(TrackSelectorDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Uses the trackIndex cached in the row's ViewHolder, not the list position.
		int trackIndex = ((ViewHolder) view.getTag()).trackIndex;
		((TrackSelectorListener) activity.listener).selectTrack(trackIndex);
	}
}
