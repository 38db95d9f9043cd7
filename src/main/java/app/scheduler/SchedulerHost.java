package app.scheduler;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Track;
import app.scheduler.model.Channel;
import app.scheduler.model.Frame;
import app.scheduler.model.Pitch;
import app.scheduler.model.Sequence;
import app.score.TimeSignature;
import app.tab.core.model.part.Bar;

import java.util.List;

/**
 * Holds the song being shown and finds its tracks, measures and channels; edits go through its
 * Scheduler.
 */
public class SchedulerHost {
	/**
	 * String 1 first: the high E string is MIDI 64, the low one 40.
	 */
	private static final int[] STANDARD_TUNING = { 64, 59, 55, 50, 45, 40 };

	private PageFactory factory;
	private Scheduler scheduler = new Scheduler(this);
	private Frame frame;

	public SchedulerHost() {
		this(new PageFactory());
	}

	public SchedulerHost(PageFactory factory) {
		this.factory = factory;
		this.frame = factory.createFrame();
	}

	/**
	 * Length in ticks of a bar in the time signature: 3840 for 4/4, 2880 for 3/4 and 6/8.
	 */
	public static long getBarLength(TimeSignature signature) {
		// With a quarter of 960 ticks, 4/4 is 4 * 960 = 3840, and 6/8 is 6 * 480 = 2880.
		return signature.getCount() * signature.getUnit().getLength();
	}

	public PageFactory getFactory() {
		return factory;
	}

	public Scheduler getScheduler() {
		return scheduler;
	}

	public Frame getFrame() {
		return frame;
	}

	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	/**
	 * Lets the song go; an empty song takes its place.
	 */
	public void clear() {
		frame = factory.createFrame();
	}

	/**
	 * The track numbered number (from 1), or null.
	 */
	public Sequence getTrack(int number) {
		for (Sequence sequence : frame.getSequences()) {
			// The match is on the sequence index, which counts from 1, not on the list position.
			if (sequence.getIndex() == number) {
				return sequence;
			}
		}
		return null;
	}

	/**
	 * The measure of the track that holds the tick, among the measures read so far, or null.
	 */
	public Track getTrackAt(Sequence sequence, long tick) {
		for (Track track : sequence.getTracks()) {
			// The range is half open, so a tick on a measure's end belongs to the next measure.
			if (tick >= track.getStart() && tick < track.getStart() + track.getLength()) {
				return track;
			}
		}
		return null;
	}

	public Bar getPrevious(Bar bar) {
		// Numbers count from 1, so the previous bar sits at number - 2. Bar 1 gives -1 and so
		// null.
		int index = bar.getNumber() - 2;
		return index >= 0 && index < frame.getLength() ? frame.getBar(index) : null;
	}

	public List<Channel> getChannels() {
		return frame.getChannels();
	}

	/**
	 * The channel with the given number, or null.
	 */
	public Channel getChannel(int channel) {
		for (Channel c : frame.getChannels()) {
			if (c.getChannel() == channel) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Adds the channel, in place of one with the same number.
	 */
	public Channel addChannel(Channel channel) {
		Channel old = getChannel(channel.getChannel());
		List<Channel> channels = frame.getChannels();
		if (old != null) {
			// The replacement keeps the old channel's place in the list.
			channels.set(channels.indexOf(old), channel);
		} else {
			channels.add(channel);
		}
		return channel;
	}

	/**
	 * Adds a copy of the channel with the given number in its place and returns the copy.
	 */
	public Channel addChannel(int channel) {
		Channel copy = factory.createChannel();
		copy.setChannel(channel);
		Channel old = getChannel(channel);
		if (old != null) {
			// Without an old channel, the copy holds only its number.
			old.copyTo(copy);
		}
		return addChannel(copy);
	}

	/**
	 * A new track with six strings in standard tuning and an empty measure for every bar; it is
	 * not in the song until added.
	 */
	public Sequence newSequence() {
		Sequence sequence = factory.createSequence();
		// The name counts the current tracks, so after a removal it may repeat an existing name.
		sequence.setName("Track " + (frame.getSequenceCount() + 1));
		for (int i = 0; i < STANDARD_TUNING.length; i++) {
			Pitch pitch = factory.createPitch();
			pitch.setNumber(i + 1);
			pitch.setMidiNote(STANDARD_TUNING[i]);
			sequence.getPitches().add(pitch);
		}
		// One measure per bar keeps a measure's index equal to its bar's index, as SongEncoder
		// expects.
		for (int i = 0; i < frame.getLength(); i++) {
			sequence.addTrack(factory.createTrack(frame.getBar(i)));
		}
		return sequence;
	}

	public void addSequence(Sequence sequence) {
		frame.addSequence(frame.getSequenceCount(), sequence);
	}

	public void removeSequence(Sequence sequence) {
		frame.removeSequence(sequence);
	}

	/**
	 * Numbers the bars again from 1 and lays them end to end from tick 960.
	 */
	public void prepare() {
		// Score ticks start at 960; SongEncoder takes this off to start MIDI at 0.
		long start = 960;
		for (int i = 0; i < frame.getLength(); i++) {
			Bar bar = frame.getBar(i);
			bar.setNumber(i + 1);
			bar.setStart(start);
			start += bar.getLength();
		}
	}

	/**
	 * Fills the gaps of every measure read with rests.
	 */
	public void finish() {
		for (Sequence sequence : frame.getSequences()) {
			for (Track track : sequence.getTracks()) {
				// Only measures read so far are filled.
				scheduler.fillGaps(track);
			}
		}
	}
}
