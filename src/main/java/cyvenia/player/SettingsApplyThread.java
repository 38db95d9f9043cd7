/*
 * Background thread that applies changed display settings to the tab view. If zoom, compact mode
 * or display flags differ from the values the activity last applied, it rescales and rebuilds the
 * model and records the new values. Tuning bitmaps are regenerated only on a zoom change. In every
 * case it then reapplies zoom, lays out at the given width and height, and hides the progress
 * indicator.
 */
package cyvenia.player;

import app.glyph.Settings;
import app.midi.MidiPlayer;
import cyvenia.dialogs.ProgressHelper;
import cyvenia.holland.TabController;

class SettingsApplyThread extends Thread
{
	final int width;
	final int height;
	final CyveNiaPlayerActivity activity;
	final ProgressHelper progress;

	SettingsApplyThread(CyveNiaPlayerActivity activity, int width, int height, ProgressHelper progress)
	{
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.progress = progress;
	}

	@Override
	public void run()
	{
		setPriority(Thread.MAX_PRIORITY);

		if (
			activity.lastZoomLevel != Settings.zoomLevel || activity.lastCompactMode != Settings.compactMode
				|| activity.lastDisplayFlags != Settings.displayFlags
			)
		{
			TabController.getInstance().setScale(Settings.zoomLevel);
			TabController.getInstance().setDisplayFlags(Settings.displayFlags);
			TabController.getInstance().refreshModel();

			if (activity.lastZoomLevel != Settings.zoomLevel)
			{
				// The old tuning bitmaps are recycled before recreation because their scale no
				// longer matches.
				TabController.getInstance().tuningBitmaps.recycleBitmaps();
				TabController.getInstance().tuningBitmaps.createBitmaps(MidiPlayer.getInstance().getLastTrackIndex());
			}

			activity.lastZoomLevel = Settings.zoomLevel;
			activity.lastDisplayFlags = Settings.displayFlags;
			activity.lastCompactMode = Settings.compactMode;
		}

		TabController.getInstance().applyZoom();
		TabController.getInstance().updateView(-1, true, width, height);

		progress.hide();
	}
}
