package cyvenia.dialogs;

import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Caches the views of a track row.
 */
class ViewHolder
{
	/**
	 * Row views looked up once per inflated row, with the index of the track currently bound.
	 */
	TextView nameView;
	TextView instrumentView;
	CheckBox enabledBox;
	SeekBar volumeBar;
	int trackIndex;
}
