/*
 * Connects the measure seek bar to the controller. When the user releases the bar it opens the
 * chosen measure, and during a drag it updates the page counter text.
 */
package cyvenia.holland;

import android.widget.SeekBar;

class SeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    public void onStopTrackingTouch(SeekBar seekbar)
    {
        // Progress is zero-based and measures start at 1, so progress 0 opens measure 1.
        owner.openMeasure(seekbar.getProgress() + 1);
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Only user drags update the counter. For example, progress 4 with 10 measures shows "5/10".
        if(!fromUser)
        {
            return;
        } else
        {
            // The count is read from the seek bar rather than from progress.
            int measure = owner.measureSeeker.getProgress() + 1;
            owner.pageCounter.setText((new StringBuilder()).append(measure).append("/").append(owner.getMeasureCount()).toString());
            return;
        }
    }

    SeekListener(TabController controller)
    {
        owner = controller;
    }

    final TabController owner;
}
