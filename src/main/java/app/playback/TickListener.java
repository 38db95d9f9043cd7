package app.playback;

import app.layout.flow.ItemListener;

/**
 * Reads more measures when the view asks for an index beyond the song's last read one.
 */
class TickListener implements ItemListener {
	final SongController controller;

	TickListener(SongController controller) {
		this.controller = controller;
	}

	@Override
	public void onItem(int index) {
		int limit = controller.songHolder.getFrame().getLength();
		int lastRead = controller.songHolder.getFrame().lastRead;
		// Steps only forward and only while the index is below the limit, by the difference index -
		// lastRead.
		if (lastRead < limit && lastRead < index) {
			controller.readMeasures(index - lastRead);
		}
	}

}
