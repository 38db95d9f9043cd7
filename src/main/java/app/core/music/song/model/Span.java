package app.core.music.song.model;

import app.core.music.song.factory.PageFactory;

/**
 * A beat: a start time in ticks and its lanes (voices), with the beat's chord ("marker"), text
 * ("label") and stroke ("repeat").
 */
public class Span {
	public static final int LANE_COUNT = 2;

	private long time;
	private Track track;
	private Lane[] lanes = new Lane[LANE_COUNT];
	private Chord marker;
	private Text label;
	private Stroke repeat;

	public Span(PageFactory factory) {
		for (int i = 0; i < lanes.length; i++) {
			setLane(i, factory.createLane(i));
		}
		repeat = factory.createStroke();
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

	public boolean hasMarker() {
		return marker != null;
	}

	public Chord getMarker() {
		return marker;
	}

	public void setMarker(Chord marker) {
		this.marker = marker;
	}

	public void clearMarker() {
		marker = null;
	}

	public boolean hasLabel() {
		return label != null;
	}

	public Text getLabel() {
		return label;
	}

	public void setLabel(Text label) {
		this.label = label;
	}

	public void clearLabel() {
		label = null;
	}

	public Stroke getRepeat() {
		return repeat;
	}
}
