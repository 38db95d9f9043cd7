/*
 * Reacts to a track row's checkbox: a checked box marks the track muted and disables its volume
 * slider, and the state is stored in the adapter's items for applyClick to read.
 */
package cyvenia.dialogs;

import android.view.View;
import android.widget.CompoundButton;

class EnabledCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final TrackAdapter adapter;

	EnabledCheckListener(TrackAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The checkbox must sit directly in the row view, whose tag holds the ViewHolder set by
		// getView.
		View row = (View)buttonView.getParent();
		adapter.updateVolumeEnabled(row);
		ViewHolder viewHolder = (ViewHolder)row.getTag();
		int trackIndex = viewHolder.trackIndex;
		adapter.tracks[trackIndex].muted = isChecked;
		((TrackSelectorListener)adapter.activity.listener).onEnabledChanged(isChecked, trackIndex);
	}
}
