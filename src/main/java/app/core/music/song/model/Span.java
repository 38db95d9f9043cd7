/*
 * One beat of a measure: a fixed number of voices made by the factory when the span is built, a
 * chord and a text that stay null until set, and a stroke.
 */
package app.core.music.song.model;

import app.core.music.song.factory.PageFactory;

/**
 * A beat: a start time in ticks and its lanes (voices), with the beat's chord, text and stroke.
 */
public class Span {
	/**
	 * Every span has exactly this many lanes, and getLaneCount reports it.
	 */
	public static final int LANE_COUNT = 2;

	private long time;
	private Track track;
	private Lane[] lanes = new Lane[LANE_COUNT];
	private Chord chord;
	private Text text;
	private Stroke stroke;

	/**
	 * Lanes come from the factory so a subclass factory's lane type is used, and setLane points
	 * each one back at this span.
	 */
	public Span(PageFactory factory) {
		for (int i = 0; i < lanes.length; i++) {
			setLane(i, factory.createLane(i));
		}
		stroke = factory.createStroke();
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public Track getTrack() {
		return track;
	}

	public void setTrack(Track track) {
		this.track = track;
	}

	public int getLaneCount() {
		return lanes.length;
	}

	public Lane getLane(int index) {
		return lanes[index];
	}

	public void setLane(int index, Lane lane) {
		lanes[index] = lane;
		lane.setSpan(this);
	}

	public boolean hasChord() {
		return chord != null;
	}

	public Chord getChord() {
		return chord;
	}

	public void setChord(Chord chord) {
		this.chord = chord;
	}

	public void clearChord() {
		chord = null;
	}

	public boolean hasText() {
		return text != null;
	}

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}

	public void clearText() {
		text = null;
	}

	public Stroke getStroke() {
		return stroke;
	}
}
