package app.scheduler.model;

import app.tab.core.model.part.Bar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A song: its information, bars (measure headers), sequences (tracks) and channels.
 */
public class Frame {
	/**
	 * Index of the last measure read into the tracks; -1 before the first.
	 */
	public int lastRead = -1;

	private String title = "";
	private String subtitle = "";
	private String composer = "";
	private String album = "";
	private String lyricist = "";
	private String arranger = "";
	private String copyright = "";
	private List<Bar> bars = new ArrayList<>();
	private List<Sequence> sequences = new ArrayList<>();
	private List<Channel> channels = new ArrayList<>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * The artist.
	 */
	public String getComposer() {
		return composer;
	}

	public void setComposer(String composer) {
		this.composer = composer;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	/**
	 * The author of words (and music).
	 */
	public String getLyricist() {
		return lyricist;
	}

	public void setLyricist(String lyricist) {
		this.lyricist = lyricist;
	}

	/**
	 * Who wrote the tablature.
	 */
	public String getArranger() {
		return arranger;
	}

	public void setArranger(String arranger) {
		this.arranger = arranger;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	/**
	 * Appends a bar, numbering it and starting it where the previous one ends (the first at
	 * 960).
	 */
	public void addBar(Bar bar) {
		// Null only for the first bar, which then starts at 960 instead of at the end of a
		// previous bar.
		Bar last = bars.isEmpty() ? null : bars.get(bars.size() - 1);
		// Numbers run from 1, so the n-th bar appended gets number n.
		bar.setNumber(bars.size() + 1);
		// Start is fixed here as the previous start plus the previous length. Bars must be
		// appended in order, and a later change to a bar's meter does not move the bars after it.
		bar.setStart(last == null ? 960 : last.getStart() + last.getLength());
		bar.setFrame(this);
		bars.add(bar);
	}

	public Bar getBar(int index) {
		return bars.get(index);
	}

	/**
	 * The number of bars.
	 */
	public int getLength() {
		return bars.size();
	}

	/**
	 * The live list: adding or removing through it skips renumber(), so use addSequence and
	 * removeSequence.
	 */
	public List<Sequence> getSequences() {
		return sequences;
	}

	public int getSequenceCount() {
		return sequences.size();
	}

	public Sequence getSequence(int index) {
		return sequences.get(index);
	}

	/**
	 * Inserts the sequence at index and renumbers the sequences from 1.
	 */
	public void addSequence(int index, Sequence sequence) {
		sequences.add(index, sequence);
		// Indexes run from 1 in list order, so every insert renumbers all sequences.
		renumber();
	}

	public void removeSequence(Sequence sequence) {
		// When the sequence is not in the list, nothing changes but the renumbering.
		sequences.remove(sequence);
		renumber();
	}

	private void renumber() {
		for (int i = 0; i < sequences.size(); i++) {
			sequences.get(i).setIndex(i + 1);
		}
	}

	public Iterator<Sequence> columnIterator() {
		return sequences.iterator();
	}

	/**
	 * Zero-based index of the last sequence.
	 */
	public int getMaxTrackIndex() {
		// -1 when there are no sequences.
		return sequences.size() - 1;
	}

	public List<Channel> getChannels() {
		return channels;
	}
}
