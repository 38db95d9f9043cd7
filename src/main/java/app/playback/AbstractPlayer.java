package app.playback;

import tab.engine.api.graphics.Canvas2;

/**
 * Base for renderers drawing from a track context; subclasses maintain position.
 */
public abstract class AbstractPlayer {

	protected TrackContext context;
	protected int position;
	protected boolean active = true;

	public AbstractPlayer(TrackContext context) {
		this.context = context;
	}

	public int getPosition() {
		return position;
	}

	protected abstract void updateStyles(Canvas2 ctx);
}
