/*
 * Reads a Guitar Pro 3 binary stream in two phases. read() checks the header, then reads the song
 * info, the song-wide settings, the 64-entry channel table, every bar header and every track
 * header, and leaves lastRead at -1. readMeasures must follow on the same stream, reading bar
 * bodies in order. Across calls the reader shares the factory, the song defaults used for bar
 * headers, the program and volume tables used when tracks are read, and one last-fret array per
 * track for resolving ties.
 */
package io.reader;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Chord;
import app.core.music.song.model.Effect;
import app.core.music.song.model.Lane;
import app.core.music.song.model.Segment;
import app.core.music.song.model.Span;
import app.core.music.song.model.Stroke;
import app.core.music.song.model.Text;
import app.core.music.song.model.Ticket;
import app.core.music.song.model.Track;
import app.io.codec.CodecException;
import app.scheduler.model.Channel;
import app.scheduler.model.Frame;
import app.scheduler.model.Pitch;
import app.scheduler.model.Sequence;
import app.tab.core.model.part.Bar;
import app.tab.core.model.part.Marker;
import doc.layout.style.CharFormat;
import doc.layout.style.FrameKind;
import doc.layout.style.TabStopList;
import doc.layout.style.TabStopRecordList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Reads Guitar Pro 3 files (.gp3). read() gives the song with its bars and tracks; readMeasures(song, n)
 * then reads the next n measures of every track. The readers of later versions extend this one.
 */
public class Gp3Reader extends BinaryReader {
	/**
	 * Set by read(). readMeasures builds its model objects with it too, so read() has to run
	 * first.
	 */
	protected PageFactory factory;
	/**
	 * Tempo, key and triplet feel come from readSettings. Tempo and key only seed the first bar,
	 * while triplet feel is applied to every bar.
	 */
	protected int tempo;
	protected int key;
	protected boolean tripletFeel;
	/**
	 * The lyrics track number is one-based. An empty lyricsText means no lyric line has been kept
	 * yet.
	 */
	protected int lyricsTrack;
	protected int lyricsStart;
	protected String lyricsText = "";
	/**
	 * Programs and volumes are indexed by port * 16 + channel, from 0 to 63. readChannels fills
	 * them and readSequence reads them.
	 */
	private int[] programs = new int[64];
	private int[] volumes = new int[64];
	/**
	 * There is one entry per track, in track order, so get(i) belongs to sequence i. Each array is
	 * indexed by string number 1 to 7, and slot 0 is unused.
	 */
	private List<int[]> lastFrets = new ArrayList<>();

	public Gp3Reader(CharsetSetting charset) {
		this(charset, new String[] { "FICHIER GUITAR PRO v3.00" });
	}

	protected Gp3Reader(CharsetSetting charset, String[] versions) {
		super(charset, versions);
	}

	@Override
	public Frame read() throws CodecException {
		readHeader();
		// The header must match one of the accepted version strings before anything else is read;
		// otherwise the header text goes into the exception.
		if (!selectVersion(getHeader())) {
			throw new CodecException("Unsupported file: " + getHeader());
		}
		factory = getFactory();
		Frame frame = factory.createFrame();
		try {
			readInfo(frame);
			// Notice lines are read only to move past them.
			int notices = readInt();
			for (int i = 0; i < notices; i++) {
				readIntCountedString();
			}
			readSettings();
			readChannels();
			int bars = readInt();
			int tracks = readInt();
			for (int i = 0; i < bars; i++) {
				Bar bar = factory.createBar();
				// Each bar is given the previous bar so it can inherit meter, tempo and key when
				// its flags omit them. The first bar gets null and falls back to the song
				// defaults.
				readBar(bar, i == 0 ? null : frame.getBar(i - 1), i);
				frame.addBar(bar);
			}
			for (int i = 1; i <= tracks; i++) {
				Sequence sequence = factory.createSequence();
				readSequence(frame, sequence, i);
				frame.addSequence(i - 1, sequence);
				// Ties in readMeasures look up the last fret per string in this array.
				lastFrets.add(new int[8]);
			}
			skipAfterTracks();
		} catch (IOException e) {
			throw new CodecException(e);
		}
		// A lyrics track of 0 or beyond the track count attaches nothing. For example, lyricsTrack
		// 2 with three tracks attaches to sequence index 1.
		if (lyricsTrack > 0 && lyricsTrack <= frame.getSequenceCount()) {
			frame.getSequence(lyricsTrack - 1).getLyrics().onIndex(lyricsStart);
			frame.getSequence(lyricsTrack - 1).getLyrics().onText(lyricsText);
		}
		// With lastRead at -1, the first readMeasures call starts at bar 0.
		frame.lastRead = -1;
		return frame;
	}

	/**
	 * Reads the next count measures of every track, up to the last one.
	 */
	@Override
	public void readMeasures(Frame frame, int count) throws CodecException {
		// For example, lastRead -1, count 10 and four bars give last = 3, so bars 0 to 3 are read.
		// A later call then starts at 4, which is past 3, and reads nothing. A count of 0 or less
		// also reads nothing.
		int last = Math.min(frame.lastRead + count, frame.getLength() - 1);
		try {
			for (int index = frame.lastRead + 1; index <= last; index++) {
				// The stream holds one measure per track for each bar, so the outer loop runs over
				// bars and the inner loop over tracks.
				for (int i = 0; i < frame.getSequenceCount(); i++) {
					Sequence sequence = frame.getSequence(i);
					Track measure = factory.createTrack(frame.getBar(index));
					sequence.addTrack(measure);
					readMeasure(frame, measure, lastFrets.get(i));
					// Voices read one after another can append spans earlier than the existing
					// ones, so the spans are sorted by time once the measure is complete.
					measure.getSpans().sort(Comparator.comparingLong(Span::getTime));
				}
				// lastRead moves only after every track of the bar is read, so after an exception
				// it still names the last complete bar.
				frame.lastRead = index;
			}
		} catch (IOException e) {
			throw new CodecException(e);
		}
	}

	@Override
	public void finish() throws CodecException {
		try {
			close();
		} catch (IOException e) {
			throw new CodecException(e);
		}
	}

	/**
	 * The format fixes this order of strings. The eighth string is read and dropped.
	 */
	protected void readInfo(Frame frame) throws IOException {
		frame.setTitle(readIntCountedString());
		frame.setSubtitle(readIntCountedString());
		frame.setComposer(readIntCountedString());
		frame.setAlbum(readIntCountedString());
		frame.setLyricist(readIntCountedString());
		frame.setCopyright(readIntCountedString());
		frame.setArranger(readIntCountedString());
		readIntCountedString();
	}

	/**
	 * Triplet feel, tempo and key.
	 */
	protected void readSettings() throws IOException {
		tripletFeel = readBoolean();
		tempo = readInt();
		key = readInt();
	}

	/**
	 * Only the first of the five lines with non-blank text is kept, together with its start. If
	 * every line is blank, lyricsText stays empty.
	 */
	protected void readLyrics() throws IOException {
		lyricsTrack = readInt();
		for (int i = 0; i < 5; i++) {
			int start = readInt();
			String text = readCountedString();
			if (lyricsText.isEmpty() && !text.trim().isEmpty()) {
				lyricsStart = start;
				lyricsText = text;
			}
		}
	}

	/**
	 * Program and volume of the 64 channels (4 ports of 16); balance, chorus, reverb, phaser and
	 * tremolo are skipped. Volumes are stored in eighths.
	 */
	protected void readChannels() throws IOException {
		for (int i = 0; i < 64; i++) {
			programs[i] = readInt();
			// The stored byte is scaled by 8 and capped at 127. For example, 13 gives 104 and 16
			// gives 127.
			volumes[i] = Math.min(127, readUnsignedByte() * 8);
			// Seven bytes follow each volume and are skipped to reach the next channel.
			skipBytes(7);
		}
	}

	protected void readBar(Bar bar, Bar previous, int index) throws IOException {
		// The flags decide which fields follow, in this read order: numerator (0x01), denominator
		// (0x02), repeat close count (0x08), alternate ending (0x10), marker (0x20) and key
		// (0x40). Bit 0x04 only sets repeat open.
		int flags = readUnsignedByte();
		readMeter(bar, previous, flags);
		bar.setRepeatOpen((flags & 0x04) != 0);
		if ((flags & 0x08) != 0) {
			bar.setRepeatClose(readByte());
		}
		if ((flags & 0x10) != 0) {
			bar.setAlternate(readUnsignedByte());
		}
		if ((flags & 0x20) != 0) {
			readMarker(bar);
		}
		readKey(bar, previous, flags);
		bar.setTripletFeel(tripletFeel ? 1 : 0);
	}

	protected void readMeter(Bar bar, Bar previous, int flags) throws IOException {
		// A meter part without its flag copies the previous bar, or 4 on the first bar. A first
		// bar with neither flag is therefore 4/4.
		bar.getMeter().setCount((flags & 0x01) != 0 ? readByte() : previous == null ? 4 : previous.getMeter().getCount());
		bar.getMeter().getUnit().setValue((flags & 0x02) != 0 ? readByte() : previous == null ? 4 : previous.getMeter().getUnit().getValue());
		// Tempo always starts as the previous bar's value. Mix tables read later in readMeasures
		// can overwrite it from their bar onwards.
		bar.getTempo().setValue(previous == null ? tempo : previous.getTempo().getValue());
	}

	protected void readMarker(Bar bar) throws IOException {
		Marker marker = factory.createMarker();
		marker.setTitle(readIntCountedString());
		// Three bytes are packed as 0xRRGGBB, and the byte after them is read and discarded.
		marker.setColor(readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte());
		readByte();
		bar.setMarker(marker);
	}

	protected void readKey(Bar bar, Bar previous, int flags) throws IOException {
		if ((flags & 0x40) != 0) {
			bar.getKeySignature().setId(readByte());
			bar.getKeySignature().setMinor(readByte() != 0);
		} else {
			// Without the key flag, the id comes from the previous bar (or the song key for the
			// first bar). Minor is copied from the previous bar, or false for the first bar.
			bar.getKeySignature().setId(previous == null ? key : previous.getKeySignature().getId());
			bar.getKeySignature().setMinor(previous != null && previous.getKeySignature().isMinor());
		}
	}

	protected void readSequence(Frame frame, Sequence sequence, int number) throws IOException {
		readUnsignedByte();
		sequence.setName(readString(40));
		int strings = readInt();
		// Seven tuning values are always read to keep the stream aligned. Only the first `strings`
		// of them become pitches, numbered from 1.
		for (int i = 1; i <= 7; i++) {
			int note = readInt();
			if (i <= strings) {
				Pitch pitch = factory.createPitch();
				pitch.setNumber(i);
				pitch.setMidiNote(note);
				sequence.getPitches().add(pitch);
			}
		}
		// Port and channel are one-based in the file. For example, port 1 and channel 10 give 0 *
		// 16 + 10 - 1 = 9. Results outside 0 to 63 are clamped.
		int port = readInt() - 1;
		int channel = Math.max(0, Math.min(63, port * 16 + readInt() - 1));
		int effectChannel = Math.max(0, Math.min(63, port * 16 + readInt() - 1));
		readInt();
		sequence.setCapo(readInt());
		skipBytes(4);
		sequence.setChannel(channel);
		// Only the first track on a channel creates its Channel, with that track's name and the
		// program and volume from readChannels. Later tracks on the same channel just point at it.
		if (!hasChannel(frame, channel)) {
			Channel c = factory.createChannel();
			c.setChannel(channel);
			c.setEffectChannel(effectChannel);
			c.setName(sequence.getName());
			c.setProgram((short) programs[channel]);
			c.setVolume((short) volumes[channel]);
			frame.getChannels().add(c);
		}
	}

	private static boolean hasChannel(Frame frame, int channel) {
		for (Channel c : frame.getChannels()) {
			if (c.getChannel() == channel) {
				return true;
			}
		}
		return false;
	}

	protected void skipAfterTracks() throws IOException {
	}

	/**
	 * Guitar Pro 3 has one voice per measure, which is always voice 0.
	 */
	protected void readMeasure(Frame frame, Track measure, int[] lastFrets) throws IOException {
		readVoice(frame, measure, 0, lastFrets);
	}

	protected void readVoice(Frame frame, Track measure, int voice, int[] lastFrets) throws IOException {
		int beats = readInt();
		long time = measure.getStart();
		// Beats are laid back to back. Each one starts where the previous one ended, beginning at
		// the measure start.
		for (int i = 0; i < beats; i++) {
			time += readBeat(frame, measure, voice, time, lastFrets);
		}
	}

	/**
	 * Reads a beat into the lane of the span at time, and returns its length in ticks.
	 */
	protected long readBeat(Frame frame, Track measure, int voice, long time, int[] lastFrets) throws IOException {
		// The beat flags mean: 0x01 dotted, 0x02 chord, 0x04 text, 0x08 beat effects, 0x10 mix
		// table, 0x20 tuplet, 0x40 status byte. Without a status byte the status is 1, meaning not
		// empty.
		int flags = readUnsignedByte();
		int status = (flags & 0x40) != 0 ? readUnsignedByte() : 1;
		Segment duration = factory.createSegment();
		// The value is 1 << (byte + 2), with the exponent clamped to 0 through 6. For example, -2
		// gives 1, 0 gives 4 and 2 gives 16.
		duration.setValue(1 << Math.max(0, Math.min(6, readByte() + 2)));
		duration.setDotted((flags & 0x01) != 0);
		if ((flags & 0x20) != 0) {
			int division = readInt();
			duration.getGrid().setDivision(Math.max(1, division));
			// The subdivision is the highest power of two below the division. For example, 3 gives
			// 2, 5 gives 4, and 1 or less gives 1.
			duration.getGrid().setSubdivision(Math.max(1, Integer.highestOneBit(Math.max(1, division - 1))));
		}
		Span span = null;
		// A span already at this time is reused, with the last match winning, so beats of
		// different voices at the same time share one span.
		for (Span s : measure.getSpans()) {
			if (s.getTime() == time) {
				span = s;
			}
		}
		if (span == null) {
			span = factory.createSpan();
			span.setTime(time);
			measure.addSpan(span);
		}
		int strings = measure.getArrangement().getPitches().size();
		if ((flags & 0x02) != 0) {
			span.setChord(readChord(strings));
		}
		if ((flags & 0x04) != 0) {
			Text text = factory.createText();
			text.setValue(readIntCountedString());
			span.setText(text);
		}
		Effect beatEffect = factory.createEffect();
		if ((flags & 0x08) != 0) {
			readBeatEffects(span.getStroke(), beatEffect);
		}
		if ((flags & 0x10) != 0) {
			// The measure number is turned into a zero-based bar index here, and the tempo change
			// applies from that bar.
			readMixTable(frame, measure.getNumber() - 1);
		}
		int stringFlags = readUnsignedByte();
		Lane lane = span.getLane(voice);
		// A status-0 beat leaves the lane as it was, but its duration is still returned so time
		// advances.
		if (status != 0) {
			lane.setEmpty(false);
			duration.copyTo(lane.getSegment());
		}
		for (int string = 1; string <= 7; string++) {
			// String 1 is bit 0x40 and string 7 is bit 0x01. Notes on strings beyond the track's
			// count are still read to keep the stream in step, then dropped.
			if ((stringFlags & (1 << (7 - string))) != 0) {
				Ticket ticket = readNote(string, beatEffect, lastFrets);
				if (string <= strings) {
					lane.addTicket(ticket);
				}
			}
		}
		readBeatEnd();
		return duration.getLength();
	}

	protected void readBeatEnd() throws IOException {
	}

	/**
	 * Old format: name, first fret and six frets. New format: a fixed-size diagram.
	 */
	protected Chord readChord(int strings) throws IOException {
		Chord chord = factory.createChord(strings);
		// Bit 0 of the header byte chooses the format: clear means the old format, set means the
		// new one.
		if ((readUnsignedByte() & 0x01) == 0) {
			readOldChord(chord, 6);
		} else {
			readNewChord(chord);
		}
		return chord;
	}

	protected void readNewChord(Chord chord) throws IOException {
		// The new format is a fixed block: 25 skipped bytes, a 22-byte name, 12 skipped bytes, the
		// first fret and six frets, then 36 skipped bytes.
		skipBytes(25);
		chord.setName(readString(22));
		skipBytes(12);
		readChordFrets(chord, 6);
		skipBytes(36);
	}

	protected void readOldChord(Chord chord, int frets) throws IOException {
		chord.setName(readIntCountedString());
		chord.setFirstFret(readInt());
		// Frets follow only when the first fret is non-zero.
		if (chord.getFirstFret() != 0) {
			for (int i = 1; i <= frets; i++) {
				setChordFret(chord, i, readInt());
			}
		}
	}

	protected void readChordFrets(Chord chord, int frets) throws IOException {
		chord.setFirstFret(readInt());
		for (int i = 1; i <= frets; i++) {
			setChordFret(chord, i, readInt());
		}
	}

	private static void setChordFret(Chord chord, int string, int fret) {
		// Frets for strings the chord lacks are dropped. For example, a 4-string chord keeps frets
		// 1 to 4.
		if (string <= chord.getStringCount()) {
			chord.setFret(string, fret);
		}
	}

	/**
	 * Vibrato, harmonics, fade in, tremolo bar (tapping, slapping and popping are skipped) and
	 * stroke; they apply to every note of the beat.
	 */
	protected void readBeatEffects(Stroke stroke, Effect effect) throws IOException {
		int flags = readUnsignedByte();
		// Either of the bits 0x01 and 0x02 sets vibrato. Bit 0x04 gives harmonic kind 1; otherwise
		// bit 0x08 alone gives kind 2.
		effect.setVibrato((flags & 0x03) != 0);
		if ((flags & 0x0c) != 0) {
			FrameKind harmonic = factory.createFrameKind();
			harmonic.setKind((flags & 0x04) != 0 ? 1 : 2);
			effect.setHarmonic(harmonic);
		}
		effect.setFadeIn((flags & 0x10) != 0);
		if ((flags & 0x20) != 0) {
			int type = readByte();
			int value = readInt();
			// Only type 0 builds a bar: 0 at position 0, value/25 at position 6, and back to 0 at
			// 12. For example, -100 gives -4. Other types are read and dropped.
			if (type == 0) {
				TabStopRecordList bar = factory.createTabStopRecordList();
				bar.addRecord(0, 0);
				bar.addRecord(6, value / 25);
				bar.addRecord(12, 0);
				effect.setTremoloBar(bar);
			}
		}
		if ((flags & 0x40) != 0) {
			readStroke(stroke);
		}
	}

	protected void readStroke(Stroke stroke) throws IOException {
		int down = readByte();
		int up = readByte();
		// A non-zero down value wins over up, and both zero give direction 0. The value is always
		// the larger of the two bytes.
		stroke.setDirection(down > 0 ? Stroke.DOWN : up > 0 ? Stroke.UP : 0);
		stroke.setValue(Math.max(down, up));
	}

	/**
	 * A tempo change applies to this bar and the ones after it; the other changes are skipped.
	 */
	protected void readMixTable(Frame frame, int barIndex) throws IOException {
		readByte();
		int changes = readMixValues();
		int tempoValue = readInt();
		// One transition byte follows per set mix value, plus one for tempo when tempo is 0 or
		// more. For example, volume and reverb set with tempo 120 skips 3 bytes.
		skipBytes(changes + (tempoValue >= 0 ? 1 : 0));
		setTempo(frame, barIndex, tempoValue);
	}

	/**
	 * Reads volume, balance, chorus, reverb, phaser and tremolo; returns how many of them are
	 * set (each set one has a transition byte).
	 */
	protected int readMixValues() throws IOException {
		int changes = 0;
		for (int i = 0; i < 6; i++) {
			// A negative byte means that value is not set.
			if (readByte() >= 0) {
				changes++;
			}
		}
		return changes;
	}

	protected void setTempo(Frame frame, int barIndex, int tempoValue) {
		// A tempo of 0 or less changes nothing. Otherwise it overwrites this bar and every bar
		// after it, including bars set by earlier changes.
		for (int i = barIndex; tempoValue > 0 && i < frame.getLength(); i++) {
			frame.getBar(i).getTempo().setValue(tempoValue);
		}
	}

	protected Ticket readNote(int string, Effect beatEffect, int[] lastFrets) throws IOException {
		// The fields that follow are read in a fixed order: type (0x20), duration (0x01), dynamic
		// (0x10), fret (0x20), two skipped bytes (0x80), the end hook, then effects (0x08).
		int flags = readUnsignedByte();
		Ticket ticket = factory.createTicket();
		Effect effect = ticket.getEffect();
		ticket.setString(string);
		effect.setVibrato(beatEffect.isVibrato());
		effect.setFadeIn(beatEffect.isFadeIn());
		effect.setHarmonic(beatEffect.getHarmonic());
		effect.setTremoloBar(beatEffect.getTremoloBar());
		effect.setHeavyAccentuated((flags & 0x02) != 0);
		effect.setGhost((flags & 0x04) != 0);
		effect.setAccentuated((flags & 0x40) != 0);
		if ((flags & 0x20) != 0) {
			ticket.setTypeId(readUnsignedByte());
		}
		readNoteDuration(flags);
		if ((flags & 0x10) != 0) {
			ticket.setVelocity(velocity(readByte()));
		}
		if ((flags & 0x20) != 0) {
			ticket.setFret(readByte());
		}
		if ((flags & 0x80) != 0) {
			skipBytes(2);
		}
		readNoteEnd(flags);
		if ((flags & 0x08) != 0) {
			readNoteEffects(effect);
		}
		// A tie takes the last fret played on its string in this track. Since lastFrets is updated
		// after every note, a chain of ties keeps the first fret.
		if (ticket.getTypeId() == Ticket.TIE) {
			ticket.setFret(lastFrets[string]);
		}
		lastFrets[string] = ticket.getFret();
		return ticket;
	}

	/**
	 * Guitar Pro 3 and 4 may give a note its own duration (skipped here).
	 */
	protected void readNoteDuration(int flags) throws IOException {
		if ((flags & 0x01) != 0) {
			skipBytes(2);
		}
	}

	protected void readNoteEnd(int flags) throws IOException {
	}

	/**
	 * Dynamics 1 (ppp) to 8 (fff) as MIDI velocity; the default 6 (f) gives 95.
	 */
	protected static int velocity(int dynamic) {
		// Each step is 16. For example, 1 gives 15, 6 gives 95 and 8 gives 127.
		return 15 + 16 * (dynamic - 1);
	}

	protected void readNoteEffects(Effect effect) throws IOException {
		int flags = readUnsignedByte();
		// The note effect flags mean: 0x01 bend, 0x02 hammer, 0x04 slide, 0x08 let ring, 0x10
		// grace. The bend is read before the grace.
		effect.setHammer((flags & 0x02) != 0);
		effect.setSlide((flags & 0x04) != 0);
		effect.setLetRing((flags & 0x08) != 0);
		if ((flags & 0x01) != 0) {
			effect.setBend(readBend());
		}
		if ((flags & 0x10) != 0) {
			effect.setGrace(readGrace());
		}
	}

	/**
	 * Bend points: positions 0..60 scaled to 0..12, values in hundredths of a tone to quarter
	 * tones.
	 */
	protected TabStopList readBend() throws IOException {
		TabStopList bend = factory.createTabStopList();
		readByte();
		readInt();
		int points = readInt();
		for (int i = 0; i < points; i++) {
			int position = readInt();
			int value = readInt();
			readByte();
			// For example, position 30 gives 6, and value 100 gives 4. Integer division truncates,
			// so 30 gives 1. The byte after each point is dropped.
			bend.addColumn(position * 12 / 60, value / 25);
		}
		return bend;
	}

	protected CharFormat readGrace() throws IOException {
		CharFormat grace = factory.createCharFormat();
		grace.setFirstLine(readUnsignedByte());
		// Four bytes fill firstLine, maxWidth, indentLevel and lineSpacing in order. The second
		// byte goes through velocity, so 6 gives 95.
		grace.setMaxWidth(velocity(readUnsignedByte()));
		grace.setIndentLevel(readUnsignedByte());
		grace.setLineSpacing(readUnsignedByte());
		return grace;
	}
}
