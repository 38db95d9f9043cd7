/*
 * Writes each slider change into the adapter's track item as a 0 to 100 volume for applyClick to
 * read, then notifies the activity's listener, whose shown handler does nothing.
 */
package cyvenia.dialogs;

import android.view.View;
import android.widget.SeekBar;

class VolumeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener
{
	final TrackAdapter adapter;

	VolumeSeekListener(TrackAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		View control = ((View) seekBar.getParent());
		ViewHolder vh = (ViewHolder)control.getTag();
		int trackIndex = vh.trackIndex;
		// fromUser is ignored, so a setProgress from getView also writes here.
		adapter.tracks[trackIndex].volume = progress;
		((TrackSelectorListener)adapter.activity.listener).onVolumeChanged(progress, trackIndex);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
