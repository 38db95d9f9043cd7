package app.playback;

import app.layout.flow.ItemListener;

/**
 * Advances playback when the view asks for a lane beyond the song's current index.
 */
class TickListener implements ItemListener {
	final SongController controller;

	TickListener(SongController view) {
		controller = view;
	}

	@Override
	public void onItem(int lane) {
		int limit = controller.songHolder.getFrame().getLength();
		int idx = controller.songHolder.getFrame().lastRead;
		// Steps only forward and only while the index is below the limit, by the difference lane -
		// idx.
		if (idx < limit && idx < lane) {
			controller.playTicks(lane - idx);
		}
	}

}
