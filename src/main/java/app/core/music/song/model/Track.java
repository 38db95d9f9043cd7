package app.core.music.song.model;

import app.scheduler.model.Sequence;
import app.scheduler.model.Tempo;
import app.score.TimeSignature;
import app.tab.core.model.part.Bar;

import java.util.ArrayList;
import java.util.List;

/**
 * One measure of a track: the spans (beats) placed in the time of its bar.
 */
public class Track {
	private Bar header;
	private Sequence arrangement;
	private List<Span> spans = new ArrayList<>();

	public Track(Bar header) {
		this.header = header;
	}

	public Bar getHeader() {
		return header;
	}

	/**
	 * The track this measure belongs to.
	 */
	public Sequence getArrangement() {
		return arrangement;
	}

	public void setArrangement(Sequence arrangement) {
		this.arrangement = arrangement;
	}

	/**
	 * The bar number, 1 for the first measure.
	 */
	public int getNumber() {
		// Number, start, length, signature and tempo all come from the bar, so every measure of
		// that bar reports the same values.
		return header.getNumber();
	}

	public long getStart() {
		return header.getStart();
	}

	public long getLength() {
		return header.getLength();
	}

	public TimeSignature getSignature() {
		return header.getMeter();
	}

	public Tempo getTempo() {
		return header.getTempo();
	}

	/**
	 * The live list, in placing order (sorted by time once read).
	 */
	public List<Span> getSpans() {
		return spans;
	}

	public int getSpanCount() {
		return spans.size();
	}

	public Span getSpan(int index) {
		return spans.get(index);
	}

	public void addSpan(Span span) {
		span.setTrack(this);
		spans.add(span);
	}

	public void removeSpan(Span span) {
		// The span keeps its link to this measure after removal.
		spans.remove(span);
	}

	/**
	 * Moves the span to the given index of the list, adding it there if it is not in the list.
	 */
	public void placeSpan(int index, Span span) {
		// Removal comes first, so index counts positions in the list without the span. It must be
		// at most the size after removal, or add throws IndexOutOfBoundsException.
		spans.remove(span);
		span.setTrack(this);
		spans.add(index, span);
	}
}
