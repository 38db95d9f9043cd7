/*
 * Handles page turns and taps from the curl view. Page turns go straight to the controller. A tap
 * is ignored while MIDI plays; otherwise it moves the selected track's caret to the tapped tick,
 * refreshes the highlights, curl view, track position and progress, then posts an activity refresh
 * to the UI thread.
 */
package cyvenia.holland;

import app.glyph.Settings;
import app.midi.MidiPlayer;

import cyvenia.player.CyveNiaPlayerActivity;

class TickSelectListener implements fi.harism.curl.PageListener {
	final TabController owner;
	final CyveNiaPlayerActivity activity;

	public void onNextPage() {
		owner.nextPage(true, true);
	}

	public void onPreviousPage() {
		owner.prevPage(true);
	}

	TickSelectListener(TabController owner,
			CyveNiaPlayerActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	public void onTap(int x, int y) {
		if (MidiPlayer.getInstance().isPlaying())
			return;
		long tickPosition = owner.findPositionAt(x, y);
		String status = (new StringBuilder()).append("selected tick ")
				.append(tickPosition).toString();
		owner.getCurrentTrackData().layoutTick(Settings.selectedTrack, tickPosition);
		owner.highlightCaret();
		owner.highlightTrack();
		owner.curlView.resetCurl();
		owner.curlView.redraw();
		owner.updateTrackPosition();
		owner.updateProgress();
		activity.runOnUiThread(new RenderRequestTask(this));
	}
}
