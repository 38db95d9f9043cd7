/*
 * Builds each song, playback, score, tab and style object through its own overridable method, so a
 * subclass can swap in its own types wherever one is made. Objects built with the factory passed
 * in use it again for their parts: a span asks it for its lanes and stroke, a lane for its
 * segment, a ticket for its effect.
 */
package app.core.music.song.factory;

import app.core.music.song.model.Chord;
import app.core.music.song.model.Effect;
import app.core.music.song.model.Lane;
import app.core.music.song.model.Segment;
import app.core.music.song.model.Span;
import app.core.music.song.model.Stroke;
import app.core.music.song.model.Text;
import app.core.music.song.model.Ticket;
import app.core.music.song.model.Track;
import app.scheduler.model.Channel;
import app.scheduler.model.Frame;
import app.scheduler.model.Pitch;
import app.scheduler.model.Sequence;
import app.scheduler.model.Tempo;
import app.score.TimeSignature;
import app.tab.core.model.part.Bar;
import app.tab.core.model.part.KeySignature;
import app.tab.core.model.part.Lyrics;
import app.tab.core.model.part.Marker;
import doc.layout.style.CharFormat;
import doc.layout.style.FrameKind;
import doc.layout.style.IndexedSettingsHolder;
import doc.layout.style.SettingsHolder;
import doc.layout.style.TabStopList;
import doc.layout.style.TabStopRecordList;

/**
 * Creates every part of a song. A subclass returns its own subclasses of the parts (the layout
 * does so for bars, tracks, measures, beats, chords and lyrics).
 */
public class PageFactory {
	public Frame createFrame() {
		return new Frame();
	}

	public Bar createBar() {
		return new Bar(this);
	}

	public Sequence createSequence() {
		return new Sequence(this);
	}

	/**
	 * The measure is tied to its bar header here; its span list starts empty and its track is
	 * given later through setArrangement.
	 */
	public Track createTrack(Bar header) {
		return new Track(header);
	}

	public Span createSpan() {
		return new Span(this);
	}

	/**
	 * index is the voice slot in the span, 0 to Span.LANE_COUNT - 1, as Span's constructor passes
	 * it.
	 */
	public Lane createLane(int index) {
		return new Lane(this, index);
	}

	public Ticket createTicket() {
		return new Ticket(this);
	}

	public Segment createSegment() {
		return new Segment();
	}

	public Effect createEffect() {
		return new Effect();
	}

	public Lyrics createLyrics() {
		return new Lyrics();
	}

	public Channel createChannel() {
		return new Channel();
	}

	public Pitch createPitch() {
		return new Pitch();
	}

	public TimeSignature createTimeSignature() {
		return new TimeSignature(this);
	}

	public KeySignature createKeySignature() {
		return new KeySignature();
	}

	public Tempo createTempo() {
		return new Tempo();
	}

	public Marker createMarker() {
		return new Marker();
	}

	/**
	 * strings sets the fret array's length; every fret starts at -1, not played.
	 */
	public Chord createChord(int strings) {
		return new Chord(strings);
	}

	public Text createText() {
		return new Text();
	}

	public Stroke createStroke() {
		return new Stroke();
	}

	/**
	 * The empty braces make an anonymous subclass, so this compiles even if the style type is
	 * abstract; Effect keeps a grace note in it.
	 */
	public CharFormat createCharFormat() {
		return new CharFormat() {
		};
	}

	public FrameKind createFrameKind() {
		return new FrameKind() {
		};
	}

	public IndexedSettingsHolder createIndexedSettingsHolder() {
		return new IndexedSettingsHolder(this) {
		};
	}

	public SettingsHolder createSettingsHolder() {
		return new SettingsHolder(this) {
		};
	}

	public TabStopList createTabStopList() {
		return new TabStopList() {
		};
	}

	public TabStopRecordList createTabStopRecordList() {
		return new TabStopRecordList() {
		};
	}
}
