/*
 * Tests the Guitar Pro 3, 4 and 5 readers against resource files under /gp/. Each reader runs in
 * the order open, detect, read, readMeasures, finish: read() loads the header, then measures are
 * pulled in steps of a given size while the lastRead counter is checked. The shared check compares
 * the title, bar count, both tracks' names, tunings and capo, the notes of the second measure, the
 * repeats, marker, tempo, chord, text and a bend.
 */
package io.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Lane;
import app.core.music.song.model.Span;
import app.core.music.song.model.Ticket;
import app.core.music.song.model.Track;
import app.io.codec.CodecException;
import app.scheduler.model.Frame;
import app.scheduler.model.Sequence;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * The files were written for these tests: a guitar (standard tuning, capo 2) and a bass, measure
 * 2 holding a triplet, a tied dotted quarter, a dead note and a rest, measure 4 a chord diagram,
 * a text and a tempo change to 90.
 */
public class GpReaderTest {
	private final CharsetSetting charset = new CharsetSetting();

	private Frame read(BinaryReader reader, String file, int measuresPerStep) throws CodecException {
		reader.open(new PageFactory(), getClass().getResourceAsStream("/gp/" + file));
		assertTrue(reader.detect());
		Frame song = reader.read();
		// After read() no measure is loaded yet, so lastRead starts at -1.
		assertEquals(-1, song.lastRead);
		while (song.lastRead + 1 < song.getLength()) {
			int before = song.lastRead;
			reader.readMeasures(song, measuresPerStep);
			// Each step moves lastRead on by the step size, capped at the last bar index; for
			// example, 4 bars in steps of 3 give lastRead 2, then 3.
			assertEquals(Math.min(before + measuresPerStep, song.getLength() - 1), song.lastRead);
			// The bass sequence must hold exactly one track per measure read so far.
			assertEquals(song.lastRead + 1, song.getSequence(1).getTracks().size());
		}
		reader.finish();
		return song;
	}

	private static int[] tuning(Sequence track) {
		// Tuning as MIDI note numbers, in the order the sequence lists its pitches.
		return track.getPitches().stream().mapToInt(p -> p.getMidiNote()).toArray();
	}

	/** string:fret plus T (tie) or X (dead) for each note of voice 1, "R" for a rest. */
	private static List<String> notes(Track measure) {
		List<String> notes = new ArrayList<>();
		for (Span span : measure.getSpans()) {
			Lane lane = span.getLane(0);
			if (lane.isMovable()) {
				// A rest entry carries the lane segment's length, as in "R1920".
				notes.add("R" + lane.getSegment().getLength());
			}
			for (int i = 0; i < lane.getTicketCount(); i++) {
				Ticket t = lane.getTicket(i);
				// Time is the offset from the measure start; "3:2T@960/1440" is a tie on string 3,
				// fret 2, 960 ticks in and 1440 long.
				notes.add(t.getString() + ":" + t.getFret() + (t.getTypeId() == Ticket.TIE ? "T" : t.getTypeId() == Ticket.DEAD ? "X" : "")
						+ "@" + (span.getTime() - measure.getStart()) + "/" + lane.getSegment().getLength());
			}
		}
		return notes;
	}

	private void check(Frame song, String title, int bars) {
		assertEquals(title, song.getTitle());
		assertEquals(bars, song.getLength());
		assertEquals(2, song.getSequenceCount());
		assertEquals("Guitar", song.getSequence(0).getName());
		assertEquals("Bass", song.getSequence(1).getName());
		assertArrayEquals(new int[] { 64, 59, 55, 50, 45, 40 }, tuning(song.getSequence(0)));
		assertArrayEquals(new int[] { 43, 38, 33, 28 }, tuning(song.getSequence(1)));
		assertEquals(2, song.getSequence(0).getCapo());
		// The three triplet notes of 320 fill 960 ticks, and the dotted note of 1440 is 960 times
		// 1.5.
		assertEquals(List.of("3:2@0/320", "3:2@320/320", "3:2@640/320", "3:2T@960/1440", "4:0X@2400/480", "R1920"),
				notes(song.getSequence(0).getTrack(1)));
		assertTrue(song.getBar(1).isRepeatOpen());
		assertEquals(2, song.getBar(2).getRepeatClose());
		assertEquals("Verse", song.getBar(3).getMarker().getTitle());
		assertEquals(90, song.getBar(3).getTempo().getValue());
		Span chordBeat = song.getSequence(0).getTrack(3).getSpan(0);
		assertEquals("C", chordBeat.getChord().getName());
		assertEquals("intro", chordBeat.getText().getValue());
		// The second beat of measure 4 must carry a bend on its first note.
		assertTrue(song.getSequence(0).getTrack(3).getSpan(1).getLane(0).getTicket(0).getEffect().getBend() != null);
	}

	@Test
	public void guitarPro3FileIsReadMeasureByMeasure() throws Exception {
		// A step of 1 loads the six bars one read at a time.
		Frame song = read(new Gp3Reader(charset), "test3.gp3", 1);
		check(song, "Song Three", 6);
		assertEquals("Artist Three", song.getComposer());
		assertEquals(3, song.getBar(4).getMeter().getCount());
		assertEquals(8, song.getBar(5).getMeter().getUnit().getValue());
		// Bar 5 starts 2880 ticks after bar 4, whose count is 3, which is 960 ticks per beat.
		assertEquals(song.getBar(4).getStart() + 2880, song.getBar(5).getStart());
	}

	@Test
	public void guitarPro4FileHasLyrics() throws Exception {
		Frame song = read(new Gp4Reader(charset), "test4.gp4", 3);
		check(song, "Song Four", 4);
		assertArrayEquals(new String[] { "la", "la", "lu" }, song.getSequence(0).getLyrics().getLines());
		assertEquals(104, song.getChannels().get(0).getVolume());
		assertEquals(25, song.getChannels().get(0).getProgram());
	}

	@Test
	public void guitarPro5FileHasASecondVoice() throws Exception {
		// A step of 10 exceeds the 4 bars, so one call loads them all.
		Frame song = read(new Gp5Reader(charset), "test5.gp5", 10);
		check(song, "Song Five", 4);
		assertEquals("Tabber", song.getArranger());
		Span first = song.getSequence(0).getTrack(0).getSpan(0);
		// The second voice's lane of the first beat is empty while voice one holds notes.
		assertTrue(first.getLane(1).isEmpty());
		assertFalse(first.getLane(0).isEmpty());
	}

	@Test
	public void otherFilesAreRejectedByEveryReader() throws Exception {
		byte[] other = "<html><body>not a tablature</body></html>".getBytes("US-ASCII");
		for (BinaryReader reader : new BinaryReader[] { new Gp3Reader(charset), new Gp4Reader(charset), new Gp5Reader(charset) }) {
			reader.open(new PageFactory(), new ByteArrayInputStream(other));
			assertFalse(reader.detect());
			reader.open(new PageFactory(), getClass().getResourceAsStream("/gp/test5.gp5"));
			// The same reader is opened again after rejecting the HTML bytes, and only the Gp5
			// reader accepts the .gp5 file.
			assertEquals(reader instanceof Gp5Reader, reader.detect());
		}
	}
}
