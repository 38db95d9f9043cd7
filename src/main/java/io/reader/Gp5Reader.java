package io.reader;

import app.core.music.song.model.Chord;
import app.core.music.song.model.Track;
import app.scheduler.model.Frame;
import app.scheduler.model.Sequence;
import app.tab.core.model.part.Bar;
import doc.layout.style.CharFormat;
import doc.layout.style.FrameKind;

import java.io.IOException;

/**
 * Reads Guitar Pro 5 files (.gp5, versions 5.00 and 5.10): two voices per measure, page setup,
 * sound settings and a few more bytes in bars, tracks, beats and notes.
 */
public class Gp5Reader extends Gp4Reader {
	public Gp5Reader(CharsetSetting charset) {
		super(charset, new String[] { "FICHIER GUITAR PRO v5.00", "FICHIER GUITAR PRO v5.10" });
	}

	private boolean isV510() {
		// Index 1 is the second header string passed to the constructor, "v5.10".
		return getVersionIndex() == 1;
	}

	/**
	 * Title, subtitle, artist, album, words, music, copyright, tab and instructions.
	 */
	@Override
	protected void readInfo(Frame frame) throws IOException {
		frame.setTitle(readIntCountedString());
		frame.setSubtitle(readIntCountedString());
		frame.setComposer(readIntCountedString());
		frame.setAlbum(readIntCountedString());
		String words = readIntCountedString();
		String music = readIntCountedString();
		// When the words field is empty, the music field fills the lyricist.
		frame.setLyricist(words.isEmpty() ? music : words);
		frame.setCopyright(readIntCountedString());
		frame.setArranger(readIntCountedString());
		// The instructions are read and dropped.
		readIntCountedString();
	}

	/**
	 * Lyrics, sound and page settings (skipped), tempo, key and octave.
	 */
	@Override
	protected void readSettings() throws IOException {
		readLyrics();
		if (isV510()) {
			// 5.10 has 19 more bytes here than 5.00.
			skipBytes(19);
		}
		skipBytes(30);
		// Eleven strings in all are read only to move past them.
		for (int i = 0; i < 10; i++) {
			readIntCountedString();
		}
		readIntCountedString();
		tempo = readInt();
		if (isV510()) {
			// This byte exists only in 5.10.
			readBoolean();
		}
		// The key is a single byte here, where Guitar Pro 4 reads an int.
		key = readByte();
		skipBytes(4);
	}

	/**
	 * The channels are followed by the musical directions and the master reverb (skipped).
	 */
	@Override
	protected void readChannels() throws IOException {
		super.readChannels();
		skipBytes(42);
	}

	@Override
	protected void readBar(Bar bar, Bar previous, int index) throws IOException {
		// Every bar but the first starts with one extra byte.
		if (index > 0) {
			readByte();
		}
		int flags = readUnsignedByte();
		readMeter(bar, previous, flags);
		bar.setRepeatOpen((flags & 0x04) != 0);
		if ((flags & 0x08) != 0) {
			// The count is stored less one, so a byte of 3 gives 2.
			bar.setRepeatClose(readByte() - 1);
		}
		if ((flags & 0x20) != 0) {
			readMarker(bar);
		}
		// The key comes after the marker and before the alternate ending; this order follows the
		// file.
		readKey(bar, previous, flags);
		if ((flags & 0x10) != 0) {
			bar.setAlternate(readUnsignedByte());
		}
		// A meter change (bits 0x01 or 0x02) carries 4 more bytes.
		if ((flags & 0x03) != 0) {
			skipBytes(4);
		}
		// This byte is present only when the bar has no alternate ending.
		if ((flags & 0x10) == 0) {
			readByte();
		}
		bar.setTripletFeel(readUnsignedByte());
	}

	@Override
	protected void readSequence(Frame frame, Sequence sequence, int number) throws IOException {
		// In 5.10 only number 1 has this leading byte; in 5.00 every one does.
		if (number == 1 || !isV510()) {
			readByte();
		}
		super.readSequence(frame, sequence, number);
		// The trailing block is 49 bytes in 5.10 and 44 in 5.00.
		skipBytes(isV510() ? 49 : 44);
		if (isV510()) {
			readIntCountedString();
			readIntCountedString();
		}
	}

	@Override
	protected void skipAfterTracks() throws IOException {
		skipBytes(isV510() ? 1 : 2);
	}

	/**
	 * Two voices, then a line break byte.
	 */
	@Override
	protected void readMeasure(Frame frame, Track measure, int[] lastFrets) throws IOException {
		readVoice(frame, measure, 0, lastFrets);
		readVoice(frame, measure, 1, lastFrets);
		readByte();
	}

	@Override
	protected void readBeatEnd() throws IOException {
		// Little-endian: the low byte comes first, so bytes 0x00 then 0x08 give 0x0800.
		int flags = readUnsignedByte() | readUnsignedByte() << 8;
		if ((flags & 0x0800) != 0) {
			readByte();
		}
	}

	@Override
	protected void readChordName(Chord chord) throws IOException {
		// 20 characters plus 2 skipped bytes take the same 22 as Guitar Pro 4's name.
		chord.setName(readString(20));
		skipBytes(2);
	}

	/**
	 * Instrument, sound bank settings, the six mixer values, tempo, transitions, the tracks the
	 * changes apply to, wah and (5.10) the effect names; only the tempo is kept.
	 */
	@Override
	protected void readMixTable(Frame frame, int barIndex) throws IOException {
		readByte();
		skipBytes(16);
		int changes = readMixValues();
		readIntCountedString();
		int tempoValue = readInt();
		// The tempo transition is present only for a non-negative tempo; in 5.10 with 3 changes
		// that skips 3 + 2 + 2 = 7 bytes.
		skipBytes(changes + (tempoValue >= 0 ? (isV510() ? 2 : 1) : 0) + 2);
		if (isV510()) {
			readIntCountedString();
			readIntCountedString();
		}
		// The tempo is applied only after the whole table is read.
		setTempo(frame, barIndex, tempoValue);
	}

	/**
	 * Left empty: the duration is read at the note's end, in readNoteEnd.
	 */
	@Override
	protected void readNoteDuration(int flags) throws IOException {
	}

	/**
	 * A note may end with its duration in percent (skipped) and one more flag byte.
	 */
	@Override
	protected void readNoteEnd(int flags) throws IOException {
		if ((flags & 0x01) != 0) {
			skipBytes(8);
		}
		readByte();
	}

	/**
	 * As in Guitar Pro 4 with one more byte of grace flags (dead, on beat).
	 */
	@Override
	protected CharFormat readGrace() throws IOException {
		CharFormat grace = super.readGrace();
		int flags = readUnsignedByte();
		// Bit 0 (dead) is stored as justified and bit 1 (on beat) as italic.
		grace.setJustified((flags & 0x01) != 0);
		grace.setItalic((flags & 0x02) != 0);
		return grace;
	}

	/**
	 * 1 natural, 2 artificial (with its note, skipped), 3 tapped (with its fret), 4 pinch, 5 semi.
	 */
	@Override
	protected FrameKind readHarmonic() throws IOException {
		FrameKind harmonic = factory.createFrameKind();
		int type = readByte();
		harmonic.setKind(type);
		if (type == 2) {
			// An artificial harmonic is followed by 3 bytes that are skipped.
			skipBytes(3);
		} else if (type == 3) {
			harmonic.setLevel(readByte());
		}
		return harmonic;
	}
}
