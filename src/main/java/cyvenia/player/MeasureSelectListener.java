/*
 * On the measure dialog's confirm button, reads the seek bar and opens the page holding that
 * measure. It puts the caret at the measure's first tick on the selected track, then refreshes
 * highlights, scroll, progress and the curl view.
 */
package cyvenia.player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.SeekBar;

import app.glyph.Settings;
import app.playback.NoteLayout;
import cyvenia.holland.TabController;

class MeasureSelectListener implements DialogInterface.OnClickListener
{
	MeasureSelectListener(CyveNiaPlayerActivity activity)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		TabController tabController = TabController.getInstance();

		SeekBar seeker = ((Dialog)dialog).findViewById(R.id.measureSeeker);
		// Progress is zero-based and measure IDs are one-based, e.g. progress 4 means measure 5.
		int measureID = seeker.getProgress() + 1;
		int pageIndex = tabController.pageSet.findPage(measureID);

		// A negative index means no page holds the measure, so the layout is rebuilt at it and the
		// search repeated.
		if (pageIndex < 0)
		{
			tabController.relayout(measureID);
			pageIndex = tabController.pageSet.findPage(measureID);
		}

		tabController.openPage(pageIndex, false);
		NoteLayout data = tabController.getCurrentTrackData();
		data.layoutTick(Settings.selectedTrack, data.measureStart(Settings.selectedTrack, measureID));
		tabController.updateTrackPosition();

		// Only view mode 0 scrolls relative to the page offset; other modes use 0.
		int tickOffset = (
			Settings.viewMode == 0 ?
				tabController.pageSet.getPage(pageIndex).offset :
				0
		);

		tabController.highlightCaret();
		tabController.highlightTrack();
		tabController.curlView.resetCurl();
		tabController.scrollToCaret(tickOffset);
		tabController.updateProgress();
		tabController.curlView.redraw();
	}
}
