/*
 * Shows the one-based measure number in a label while the seek bar moves. Progress 0 shows "1" and
 * progress 9 shows "10"; touch start and stop are ignored.
 */
package cyvenia.player;

import android.widget.SeekBar;
import android.widget.TextView;

class MeasureSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final TextView label;

	MeasureSeekListener(CyveNiaPlayerActivity activity, TextView label)
	{
		this.label = label;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		label.setText(Integer.toString(progress + 1));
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
