package app.playback;

import app.bar.BarSpec;
import app.bar.TickMath;
import app.core.music.song.model.Lane;
import app.core.music.song.model.Span;
import app.core.music.song.model.Ticket;
import app.core.music.song.model.Track;
import app.scheduler.SchedulerHost;
import app.scheduler.model.Channel;
import app.scheduler.model.Frame;
import app.scheduler.model.Sequence;
import app.state.BarTable;
import app.tab.core.model.part.Bar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays a song into an event sink: its bars in play order (repeats and alternate endings
 * unrolled), the first bar from tick 0, each song track on the output track of its zero-based
 * index. Every played bar is recorded in BarTable.barSpecs.
 * <p>
 * Tempo and time signatures go on output track 0, where a format 1 MIDI file keeps them. The
 * master sequence (one note a measure, added by the exporter) is not played. The metronome
 * sequence clicks on every beat when the flags hold METRONOME (15, the metronome's own file); 11,
 * the flags of the song files, leaves it silent. The other flag bits are not read.
 */
public class SongEncoder {
	private static final int METRONOME = 4;
	// General MIDI percussion: high wood block on the first beat of a bar, low wood block after.
	private static final int CLICK_ACCENT = 76;
	private static final int CLICK = 77;
	private static final int CLICK_VELOCITY = 100;
	// A dead note sounds for a thirty-second at most.
	private static final long DEAD_LENGTH = 120;
	private static final int VOLUME_CONTROL = 7;
	private static final int RELEASE_VELOCITY = 64;

	private SchedulerHost host;
	private int flags;
	private int transpose;

	public SongEncoder(SchedulerHost host, int flags) {
		this.host = host;
		this.flags = flags;
	}

	/**
	 * Semitones added to the notes of every channel but percussion.
	 */
	public void setTranspose(int transpose) {
		this.transpose = transpose;
	}

	/**
	 * tracks holds the zero-based indexes of the sequences to play; master and metronome are
	 * sequence numbers (from 1). Ends with sink.onEnd().
	 */
	public void encode(EventSink sink, int[] tracks, int master, int metronome) {
		Frame song = host.getFrame();
		for (int index : tracks) {
			Sequence sequence = song.getSequence(index);
			Channel channel = host.getChannel(sequence.getChannel());
			// Sequences without a channel are skipped. The master is skipped unless it is also the
			// metronome.
			if (channel == null || (sequence.getIndex() == master && master != metronome)) {
				continue;
			}
			// Percussion has no program: its number selects the drum kit on channel 9.
			if (!channel.isPercussion()) {
				// Program and volume go out at tick 0, before any note on that track.
				sink.onProgramChange(0, index, channel.getChannel(), channel.getProgram());
			}
			sink.onControlChange(0, index, channel.getChannel(), VOLUME_CONTROL, channel.getVolume());
		}

		List<Note> notes = new ArrayList<>();
		Map<Integer, Note> lastOnString = new HashMap<>();
		// The table is cleared so it holds only the bars of this render.
		BarTable.barSpecs.clear();
		Bar previous = null;
		long start = 0;
		for (int barIndex : playOrder(song)) {
			Bar bar = song.getBar(barIndex);
			// Score ticks start at 960, MIDI ticks at 0.
			BarTable.barSpecs.add(new BarSpec(barIndex, start - (bar.getStart() - 960)));
			// Tempo is sent only on the first bar and where the value changes.
			if (previous == null || previous.getTempo().getValue() != bar.getTempo().getValue()) {
				sink.onTempo(start, 0, (int) TickMath.convert(host.getFactory(), bar.getTempo()).getMicrosPerQuarter());
			}
			// The meter is compared by count and unit value, not by object.
			if (previous == null || previous.getMeter().getCount() != bar.getMeter().getCount()
					|| previous.getMeter().getUnit().getValue() != bar.getMeter().getUnit().getValue()) {
				sink.onTimeSignature(start, 0, bar.getMeter());
			}
			for (int index : tracks) {
				Sequence sequence = song.getSequence(index);
				if (sequence.getIndex() == metronome) {
					if ((flags & METRONOME) != 0) {
						click(notes, index, sequence.getChannel(), bar, start);
					}
				} else if (sequence.getIndex() != master && barIndex < sequence.getTracks().size()) {
					play(notes, lastOnString, index, sequence, sequence.getTrack(barIndex), start);
				}
			}
			previous = bar;
			start += bar.getLength();
		}
		// Notes are emitted only after every bar, because a tie in a later bar may still lengthen
		// an earlier note.
		emit(sink, notes);
		sink.onEnd();
	}

	/**
	 * Bar indexes as played. A bar closing a repeat sends play back to the last bar opening one
	 * (or to the bar after the last finished repeat) until it has been played again repeatClose
	 * times; a bar of alternate endings plays only on the passes it lists.
	 */
	private static List<Integer> playOrder(Frame song) {
		List<Integer> order = new ArrayList<>();
		int repeatStart = 0;
		int pass = 1;
		int i = 0;
		while (i < song.getLength()) {
			Bar bar = song.getBar(i);
			// Coming back to the opening bar of the repeat must not reset the pass count.
			if (bar.isRepeatOpen() && i != repeatStart) {
				repeatStart = i;
				pass = 1;
			}
			// Bit pass - 1 picks the pass: alternate 5 plays on passes 1 and 3. 0 means every
			// pass.
			if (bar.getAlternate() != 0 && (bar.getAlternate() & (1 << (pass - 1))) == 0) {
				i++;
				continue;
			}
			order.add(i);
			if (bar.getRepeatClose() > 0) {
				// repeatClose 1 plays the section twice. Pass 1 jumps back; pass 2 goes on.
				if (pass <= bar.getRepeatClose()) {
					pass++;
					i = repeatStart;
					continue;
				}
				pass = 1;
				// A later close without its own open bar returns to the bar after this one.
				repeatStart = i + 1;
			}
			i++;
		}
		return order;
	}

	/**
	 * The notes of one measure, which the MIDI file plays from start. A note's pitch is its
	 * string's tuning plus the capo (frets count from it) plus its fret plus the transposition; a
	 * tied note lengthens the last note of its string; a dead note is cut short.
	 */
	private void play(List<Note> notes, Map<Integer, Note> lastOnString, int index, Sequence sequence, Track measure, long start) {
		Channel channel = host.getChannel(sequence.getChannel());
		// Percussion keys pick drums, so capo and transposition never shift them. A sequence
		// without a channel is shifted.
		int shift = channel != null && channel.isPercussion() ? 0 : sequence.getCapo() + transpose;
		for (Span span : measure.getSpans()) {
			// This converts the score tick within the measure to the MIDI tick of this pass.
			long tick = start + span.getTime() - measure.getStart();
			for (int l = 0; l < span.getLaneCount(); l++) {
				Lane lane = span.getLane(l);
				if (lane.isEmpty()) {
					continue;
				}
				long end = tick + lane.getSegment().getLength();
				for (int t = 0; t < lane.getTicketCount(); t++) {
					Ticket ticket = lane.getTicket(t);
					// The key is unique while strings stay below 16. The map lives for the whole
					// encode, so a tie reaches across bars and repeats.
					int key = index * 16 + ticket.getString();
					Note last = lastOnString.get(key);
					// A tie with no earlier note on its string is played as a new note.
					if (ticket.getTypeId() == Ticket.TIE && last != null) {
						last.end = end;
						continue;
					}
					int pitch = sequence.getPitches().get(ticket.getString() - 1).getMidiNote() + ticket.getFret() + shift;
					Note note = new Note(index, sequence.getChannel(), pitch, ticket.getVelocity(), l, tick,
							ticket.getTypeId() == Ticket.DEAD ? Math.min(end, tick + DEAD_LENGTH) : end);
					notes.add(note);
					lastOnString.put(key, note);
				}
			}
		}
	}

	private static void click(List<Note> notes, int index, int channel, Bar bar, long start) {
		// The click follows the meter's unit, so 6/8 clicks six eighths.
		long beat = bar.getMeter().getUnit().getLength();
		for (int i = 0; i < bar.getMeter().getCount(); i++) {
			long tick = start + i * beat;
			// Each click sounds for half a beat on lane 0.
			notes.add(new Note(index, channel, i == 0 ? CLICK_ACCENT : CLICK, CLICK_VELOCITY, 0, tick, tick + beat / 2));
		}
	}

	/**
	 * Sends the notes in time order; a note ending where another starts is released first, so the
	 * same key can sound again.
	 */
	private static void emit(EventSink sink, List<Note> notes) {
		List<Note> ons = new ArrayList<>(notes);
		List<Note> offs = new ArrayList<>(notes);
		// List.sort is stable, so notes with equal starts keep the order they were played in.
		ons.sort(Comparator.comparingLong(n -> n.start));
		offs.sort(Comparator.comparingLong(n -> n.end));
		int off = 0;
		for (Note note : ons) {
			// <= releases a note ending at this tick before the next note on, so a repeated key
			// sounds again.
			for (; off < offs.size() && offs.get(off).end <= note.start; off++) {
				release(sink, offs.get(off));
			}
			sink.onNoteOn(note.start, note.track, note.channel, note.pitch, note.velocity, note.lane, false);
		}
		// These are the releases after the last note on.
		for (; off < offs.size(); off++) {
			release(sink, offs.get(off));
		}
	}

	private static void release(EventSink sink, Note note) {
		// Every release uses the same velocity and isCommon false.
		sink.onNoteOff(note.end, note.track, note.channel, note.pitch, RELEASE_VELOCITY, note.lane, false);
	}

	private static class Note {
		final int track;
		final int channel;
		final int pitch;
		final int velocity;
		final int lane;
		final long start;
		long end;

		Note(int track, int channel, int pitch, int velocity, int lane, long start, long end) {
			this.track = track;
			this.channel = channel;
			this.pitch = pitch;
			this.velocity = velocity;
			this.lane = lane;
			this.start = start;
			this.end = end;
		}
	}
}
