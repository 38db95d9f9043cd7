/*
 * Extends the Guitar Pro 3 reader by overriding the hooks it calls for settings, chords, beat and
 * note effects, mix tables and harmonics. Each method reads or skips the shared stream in a fixed
 * order, so it must consume exactly its section's bytes or everything after it is misaligned.
 */
package io.reader;

import app.core.music.song.model.Chord;
import app.core.music.song.model.Effect;
import app.core.music.song.model.Stroke;
import app.scheduler.model.Frame;
import doc.layout.style.FrameKind;
import doc.layout.style.IndexedSettingsHolder;
import doc.layout.style.SettingsHolder;
import doc.layout.style.TabStop;
import doc.layout.style.TabStopRecordList;

import java.io.IOException;

/**
 * Reads Guitar Pro 4 files (.gp4): Guitar Pro 3 plus lyrics, two bytes of beat and note effect
 * flags, and the newer chord diagram.
 */
public class Gp4Reader extends Gp3Reader {
	public Gp4Reader(CharsetSetting charset) {
		// The four header strings this reader accepts, passed up the constructor chain to the
		// Guitar Pro 3 reader.
		this(charset, new String[] { "FICHIER GUITAR PRO v4.00", "FICHIER GUITAR PRO v4.06", "FICHIER GUITAR PRO L4.06",
				"FICHIER GUITAR PRO v4.06 L" });
	}

	/**
	 * Lets a subclass supply its own header list, as the Guitar Pro 5 reader does.
	 */
	protected Gp4Reader(CharsetSetting charset, String[] versions) {
		super(charset, versions);
	}

	/**
	 * Triplet feel, lyrics, tempo, key and octave.
	 */
	@Override
	protected void readSettings() throws IOException {
		tripletFeel = readBoolean();
		readLyrics();
		tempo = readInt();
		key = readInt();
		// The octave byte is read only to move past it.
		readByte();
	}

	@Override
	protected void readNewChord(Chord chord) throws IOException {
		// The layout is 16 skipped bytes, a name of 22 bytes, 3 skipped bytes, the frets read with
		// a count of 7, then 32 skipped bytes; an override of readChordName must keep its 22-byte
		// total.
		skipBytes(16);
		readChordName(chord);
		skipBytes(3);
		readChordFrets(chord, 7);
		skipBytes(32);
	}

	protected void readChordName(Chord chord) throws IOException {
		chord.setName(readString(22));
	}

	/**
	 * Vibrato, fade in, tapping, slapping and popping (skipped), tremolo bar, stroke and pick
	 * stroke (skipped).
	 */
	@Override
	protected void readBeatEffects(Stroke stroke, Effect effect) throws IOException {
		// Both flag bytes come before any payload, and the payloads follow in the order of the
		// checks below, so reordering them misaligns the stream.
		int flags1 = readUnsignedByte();
		int flags2 = readUnsignedByte();
		effect.setVibrato((flags1 & 0x03) != 0);
		effect.setFadeIn((flags1 & 0x10) != 0);
		if ((flags1 & 0x20) != 0) {
			readByte();
		}
		if ((flags2 & 0x04) != 0) {
			TabStopRecordList bar = factory.createTabStopRecordList();
			// The tremolo bar reuses the bend format and keeps each point's width and gap.
			for (TabStop point : readBend().getColumns()) {
				bar.addRecord(point.getWidth(), point.getGap());
			}
			effect.setTremoloBar(bar);
		}
		if ((flags1 & 0x40) != 0) {
			readStroke(stroke);
		}
		if ((flags2 & 0x02) != 0) {
			readByte();
		}
	}

	@Override
	protected void readMixTable(Frame frame, int barIndex) throws IOException {
		super.readMixTable(frame, barIndex);
		readByte();
	}

	@Override
	protected void readNoteEffects(Effect effect) throws IOException {
		int flags1 = readUnsignedByte();
		int flags2 = readUnsignedByte();
		effect.setHammer((flags1 & 0x02) != 0);
		effect.setLetRing((flags1 & 0x08) != 0);
		effect.setStaccato((flags2 & 0x01) != 0);
		effect.setPalmMute((flags2 & 0x02) != 0);
		// ORed with the value already on the effect, so a vibrato set earlier is kept.
		effect.setVibrato(effect.isVibrato() || (flags2 & 0x40) != 0);
		if ((flags1 & 0x01) != 0) {
			effect.setBend(readBend());
		}
		if ((flags1 & 0x10) != 0) {
			effect.setGrace(readGrace());
		}
		if ((flags2 & 0x04) != 0) {
			SettingsHolder tremolo = factory.createSettingsHolder();
			// The byte is clamped to 1..3 before shifting: 1 gives 8, 2 gives 16, and 3 or more
			// gives 32, while 0 or less also gives 8.
			tremolo.getSettings().setValue(4 << Math.max(1, Math.min(3, readByte())));
			effect.setTremoloPicking(tremolo);
		}
		if ((flags2 & 0x08) != 0) {
			effect.setSlide(readByte() != 0);
		}
		if ((flags2 & 0x10) != 0) {
			effect.setHarmonic(readHarmonic());
		}
		if ((flags2 & 0x20) != 0) {
			IndexedSettingsHolder trill = factory.createIndexedSettingsHolder();
			trill.setIndex(readByte());
			// Same clamp with base 8, so 1, 2 and 3 give 16, 32 and 64.
			trill.getSettings().setValue(8 << Math.max(1, Math.min(3, readByte())));
			effect.setTrill(trill);
		}
	}

	/**
	 * 1 natural, 3 tapped, 4 pinch, 5 semi; 15, 17 and 22 are artificial harmonics (kind 2).
	 */
	protected FrameKind readHarmonic() throws IOException {
		FrameKind harmonic = factory.createFrameKind();
		int type = readByte();
		// Types above 5 become kind 2 with level type minus 10, so 17 gives level 7; the others
		// keep their type with level 0.
		harmonic.setKind(type > 5 ? 2 : type);
		harmonic.setLevel(type > 5 ? type - 10 : 0);
		return harmonic;
	}
}
