package cyvenia.holland;

import app.glyph.Settings;
import app.midi.MidiPlayer;

import cyvenia.player.CyveNiaPlayerActivity;

class TickSelectListener implements fi.harism.curl.j {
	final PlayerController owner;
	final CyveNiaPlayerActivity activity;

	public void a() {
		owner.nextPage(true, true);
	}

	public void b() {
		owner.prevPage(true);
	}

	TickSelectListener(PlayerController owner,
			CyveNiaPlayerActivity guitartabplayeractivity) {
		this.owner = owner;
		activity = guitartabplayeractivity;
	}

	public void a(int i, int j) {
		// Taps are ignored while MIDI plays.
		if (MidiPlayer.getInstance().isPlaying())
			return;
		long tickPosition = owner.findPositionAt(i, j);
		String status = (new StringBuilder()).append("selected tick ")
				.append(tickPosition).toString();
		owner.getCurrentTrackData().layoutTick(Settings.selectedTrack, tickPosition);
		owner.highlightCaret();
		owner.highlightTrack();
		owner.curlView.e();
		owner.curlView.a();
		owner.updateTrackPosition();
		owner.updateProgress();
		// The refresh is posted to the UI thread after state updates.
		activity.runOnUiThread(new RenderRequestTask(this));
	}
}
