package cyvenia.player;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import app.glyph.GlyphPaths;

/**
 * When an ad opens, playback is paused and the banner is hidden.
 */
class AdOpenedListener extends AdListener
{
	final CyveNiaPlayerActivity activity;

	AdOpenedListener(CyveNiaPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAdOpened()
	{
		// Plays from the caret as a finished render does, once there is a rendered song.
		if (activity.player.currentMidiReady) activity.playFromCaret.onLoaded();
		GlyphPaths.adRedrawRequested = true;

		activity.player.pause();
		new PlayButtonRunnable(activity).run();

		activity.adContainer.setVisibility(View.GONE);
	}
}
