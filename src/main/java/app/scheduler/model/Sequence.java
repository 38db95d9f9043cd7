/*
 * Holds one track's settings and its measures, one per bar; Frame renumbers it through setIndex
 * whenever sequences are added or removed, and addTrack links each measure back to this sequence
 * before storing it.
 */
package app.scheduler.model;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Track;
import app.tab.core.model.part.Lyrics;

import java.util.ArrayList;
import java.util.List;

/**
 * A track: its name, number (from 1), channel, strings (pitches, highest first), capo, lyrics and
 * measures (one per bar).
 */
public class Sequence {
	private int index;
	private String name = "";
	private int channel;
	private int capo;
	private List<Pitch> pitches = new ArrayList<>();
	private List<Track> tracks = new ArrayList<>();
	private Lyrics lyrics;

	public Sequence(PageFactory factory) {
		lyrics = factory.createLyrics();
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Frame rewrites this with the 1-based position after each add or remove, so a value set here
	 * lasts only until the list next changes.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The channel number (0..63) of this track's Channel.
	 */
	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getCapo() {
		return capo;
	}

	public void setCapo(int capo) {
		this.capo = capo;
	}

	public List<Pitch> getPitches() {
		return pitches;
	}

	public void setPitches(List<Pitch> pitches) {
		this.pitches = pitches;
	}

	public Lyrics getLyrics() {
		return lyrics;
	}

	public void setLyrics(Lyrics lyrics) {
		this.lyrics = lyrics;
	}

	public List<Track> getTracks() {
		return tracks;
	}

	public Track getTrack(int index) {
		return tracks.get(index);
	}

	/**
	 * The list from getTracks can be added to directly, but only this path sets the measure's
	 * back-link to this sequence.
	 */
	public void addTrack(Track track) {
		track.setArrangement(this);
		tracks.add(track);
	}
}
