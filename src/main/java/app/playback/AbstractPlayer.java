package app.playback;

import tab.engine.api.graphics.Canvas2;

/**
 * Base for players drawing from a track context; subclasses maintain position.
 */
public abstract class AbstractPlayer {

	protected TrackContext renderer;
	protected int position;
	protected boolean active = true;

	public AbstractPlayer(TrackContext renderer) {
		this.renderer = renderer;
	}

	public int getPosition() {
		return position;
	}

	protected abstract void renderFrame(Canvas2 ctx);
}
