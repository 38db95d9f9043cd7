package app.layout.flow;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Chord;
import app.core.music.song.model.Span;
import app.core.music.song.model.Track;
import app.scheduler.model.Sequence;
import app.tab.core.model.part.Bar;
import app.tab.core.model.part.Lyrics;

/**
 * Makes the parts of a song that the layout sizes and draws as the layout's own subclasses.
 */
public class LayoutFactory extends PageFactory {
	/**
	 * Item and Cell cast the song's parts to these classes, so only songs built by this factory
	 * can be laid out.
	 */
	@Override
	public Bar createBar() {
		return new BoxMetrics(this);
	}

	@Override
	public Lyrics createLyrics() {
		return new AnnotationLayer();
	}

	@Override
	public Sequence createSequence() {
		return new Column(this);
	}

	@Override
	public Track createTrack(Bar header) {
		return new Item(header);
	}

	@Override
	public Span createSpan() {
		return new Cell(this);
	}

	@Override
	public Chord createChord(int strings) {
		return new ChordDiagram(strings);
	}
}
