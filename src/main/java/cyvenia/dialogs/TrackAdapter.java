/*
 * Binds the track items to list rows, reusing the ViewHolder kept in each row's tag. Each bind
 * attaches new checkbox and slider listeners that write the user's changes back into the shared
 * tracks array, which applyClick later reads through the list. The volume slider stays disabled
 * while the mute checkbox is checked.
 */
package cyvenia.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cyvenia.player.R;

class TrackAdapter extends ArrayAdapter
{
	int layoutResId;
	/**
	 * Indexed by list position in getView and by the row's trackIndex in the listeners.
	 */
	TrackItem tracks[] = null;
	private LayoutInflater inflater;
	final TrackSelectorDialogActivity activity;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		TrackItem track = tracks[position];

		ViewHolder vh;
		if (row == null)
		{
			row = inflater.inflate(layoutResId, parent, false);

			vh = new ViewHolder();
			vh.nameView = row.findViewById(R.id.trackName);
			vh.enabledBox = row.findViewById(R.id.trackEnabled);
			vh.volumeBar = row.findViewById(R.id.trackVolume);
			vh.instrumentView = row.findViewById(R.id.instrument);
			row.setTag(vh);
		}
		else
		{
			vh = (ViewHolder)row.getTag();
		}

		// Set before the controls change, so a listener left on a recycled row that fires from
		// setChecked or setProgress writes the new track's own values back to that track.
		vh.trackIndex = track.trackIndex;
		// Name
		vh.nameView.setText(track.name);
		// Instrument
		vh.instrumentView.setText("(" + track.instrument + ")");
		// Enabled
		vh.enabledBox.setChecked(track.muted);
		// A checked box means the track is muted.
		vh.enabledBox.setOnCheckedChangeListener(new EnabledCheckListener(this));
		// Volume slider
		vh.volumeBar.setMax(100);
		vh.volumeBar.setProgress(track.volume);
		vh.volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		// Update volumeBar so we're in sync
		ViewHolder holder = (ViewHolder)row.getTag();
		// Matches the slider to the checkbox just set, as updateVolumeEnabled does on later
		// checks.
		holder.volumeBar.setEnabled(!holder.enabledBox.isChecked());

		return row;
	}

	public TrackAdapter(TrackSelectorDialogActivity activity, Context context, int layoutResourceId, TrackItem[] tracks)
	{
		super(context, layoutResourceId, tracks);
		this.activity = activity;
		this.layoutResId = layoutResourceId;
		this.tracks = tracks;
		// The context must be an Activity, or this cast throws.
		inflater = ((Activity)context).getLayoutInflater();
	}

	/**
	 * Enables the row's slider exactly when its checkbox is unchecked.
	 */
	final void updateVolumeEnabled(View item)
	{
		ViewHolder vh = (ViewHolder)item.getTag();
		vh.volumeBar.setEnabled(!vh.enabledBox.isChecked());
	}
}
