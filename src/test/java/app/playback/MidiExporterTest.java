/*
 * Checks that a Guitar Pro 5 song read into a Frame is written by MidiExporter to standard MIDI
 * files. It reads those files back through javax.sound.midi and checks their notes, programs,
 * volumes, tempos and lengths. Each test loads a song with load, which also stores the frame on
 * the shared SchedulerHost, exports into its own temporary folder, and inspects one MIDI track at
 * a time through events, which turns matching messages into comparable strings. The later tests
 * also check the unrolled bar table, a TickMap and TempoMap built from the exporter's bar spans
 * and tempo events, and MidiFile's tempo scaling with a volume rewrite.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bar.BarSpec;
import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Span;
import app.core.music.song.model.Ticket;
import app.core.music.song.model.Track;
import app.midi.TickMap;
import app.scheduler.SchedulerHost;
import app.scheduler.model.Frame;
import app.scheduler.model.Sequence;
import app.state.BarTable;
import io.reader.CharsetSetting;
import io.reader.Gp5Reader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;
import org.junit.Test;

/** Songs rendered to MIDI files through MidiExporter, read back with javax.sound.midi. */
public class MidiExporterTest {
	/**
	 * JUnit 4 creates one instance per test method, so each test writes into a fresh temp folder
	 * and never sees another test's files.
	 */
	private final File dir = Files.createTempDirectory("midi").toFile();
	private final MidiExporter exporter = new MidiExporter();
	private final SchedulerHost host = new SchedulerHost(new PageFactory());

	/**
	 * The empty constructor exists only to declare the checked exception that createTempDirectory
	 * in the field initializer can throw.
	 */
	public MidiExporterTest() throws Exception {
	}

	/**
	 * Reads the whole stream in the reader's own sequence: open with the host's factory, detect,
	 * read the song header, then readMeasures for all getLength() bars. setFrame then puts the
	 * song on the shared host that later calls to buildBarSpans and buildTempoEvents take.
	 */
	private Frame load(InputStream in) throws Exception {
		Gp5Reader reader = new Gp5Reader(new CharsetSetting());
		reader.open(host.getFactory(), in);
		reader.detect();
		Frame song = reader.read();
		reader.readMeasures(song, song.getLength());
		host.setFrame(song);
		return song;
	}

	/**
	 * Tests check what was written to disk in the temp folder, not the exporter's in-memory state.
	 */
	private javax.sound.midi.Sequence midi(String name) throws Exception {
		return MidiSystem.getSequence(new File(dir, name));
	}

	/** "tick:data1:data2" of a track's events with the given status (channel included) or meta type. */
	private static List<String> events(javax.sound.midi.Track track, int status) {
		List<String> found = new ArrayList<>();
		for (int i = 0; i < track.size(); i++) {
			MidiEvent e = track.get(i);
			// The whole status byte is compared, so NOTE_ON alone matches only channel 0 and
			// NOTE_ON + 2 (0x92) matches only channel 2.
			if (e.getMessage() instanceof ShortMessage m && m.getStatus() == status) {
				found.add(e.getTick() + ":" + m.getData1() + ":" + m.getData2());
			} else if (e.getMessage() instanceof MetaMessage m && m.getType() == status) {
				byte[] d = m.getData();
				found.add(e.getTick() + ":" + ((d[0] & 0xff) << 16 | (d[1] & 0xff) << 8 | (d[2] & 0xff)));
			}
		}
		return found;
	}

	@Test
	public void exampleSongPlaysItsNotesAtTheirTimes() throws Exception {
		Frame song = load(new FileInputStream("src/main/assets/Example.gp5"));
		exporter.exportTracks(song, dir.getPath(), true, 0, "original.mid");
		javax.sound.midi.Sequence seq = midi("original.mid");
		assertEquals(960, seq.getResolution());
		// Guitar, bass, master, metronome.
		assertEquals(4, seq.getTracks().length);
		List<String> guitar = events(seq.getTracks()[0], ShortMessage.NOTE_ON);
		// E string open, then B string fret 1 (C4) a beat later; bar 3 starts with the E string at fret 3.
		assertEquals(List.of("0:64:95", "960:60:95"), guitar.subList(0, 2));
		// Two 4/4 bars of 3840 ticks each put the start of bar 3 at tick 7680.
		assertTrue(guitar.contains("7680:67:95"));
		// Every note of the score, at its tick less 960 and its string's tuning plus fret.
		for (int t = 0; t < 2; t++) {
			// Track t of the file belongs to sequence t of the song, and its note-ons are filtered
			// by that sequence's own channel.
			Sequence sequence = song.getSequence(t);
			List<String> expected = new ArrayList<>();
			for (Track measure : sequence.getTracks()) {
				for (Span span : measure.getSpans()) {
					for (int i = 0; i < span.getLane(0).getTicketCount(); i++) {
						Ticket note = span.getLane(0).getTicket(i);
						// Score spans start at tick 960, so subtracting 960 gives the MIDI tick;
						// strings count from 1, hence the index string - 1 into the pitches. Only
						// lane 0 is compared, and every note is expected at velocity 95.
						expected.add((span.getTime() - 960) + ":" + (sequence.getPitches().get(note.getString() - 1).getMidiNote() + note.getFret()) + ":95");
					}
				}
			}
			assertEquals(expected, events(seq.getTracks()[t], ShortMessage.NOTE_ON + sequence.getChannel()));
		}
		// Bass note-offs on channel 2 carry velocity 64; the first one falls at tick 1920.
		assertEquals(List.of("1920:28:64", "3840:28:64"), events(seq.getTracks()[1], ShortMessage.NOTE_OFF + 2).subList(0, 2));
		assertEquals(List.of("0:25:0"), events(seq.getTracks()[0], ShortMessage.PROGRAM_CHANGE));
		// Volume on the bass channel and its effect channel.
		assertEquals(List.of("0:7:104"), events(seq.getTracks()[1], ShortMessage.CONTROL_CHANGE + 2));
		// Controller 7 is channel volume; both bass channels start at 104.
		assertEquals(List.of("0:7:104"), events(seq.getTracks()[1], ShortMessage.CONTROL_CHANGE + 3));
		// 100 quarters a minute on the first track; 8 bars of 4/4 last 19.2 s; no metronome clicks.
		assertEquals(List.of("0:600000"), events(seq.getTracks()[0], 0x51));
		assertEquals(19200000, seq.getMicrosecondLength());
		// Channel 9 is the General MIDI percussion channel; with these export arguments the fourth
		// track holds no clicks.
		assertEquals(List.of(), events(seq.getTracks()[3], ShortMessage.NOTE_ON + 9));
		// The master and metronome tracks exist only in the file; the song still has its two
		// sequences.
		assertEquals(2, song.getSequenceCount());
	}

	@Test
	public void repeatsAreUnrolledAndTiesCapoAndDeadNotesApplied() throws Exception {
		// Bars 2-3 are repeated twice more, bar 4 changes to 90 a minute; the guitar has capo 2.
		load(getClass().getResourceAsStream("/gp/test5.gp5"));
		exporter.exportTracks(host.getFrame(), dir.getPath(), true, 0, "original.mid");
		List<String> played = new ArrayList<>();
		for (BarSpec spec : BarTable.barSpecs) {
			played.add(spec.index + "+" + spec.length);
		}
		// Pairs are zero-based bar index plus length. Each further pass over bars 1 and 2 adds
		// 7680, two 4/4 bars, to length, and bar 3 keeps the last value.
		assertEquals(List.of("0+0", "1+0", "2+0", "1+7680", "2+7680", "1+15360", "2+15360", "3+15360"), played);
		javax.sound.midi.Sequence seq = midi("original.mid");
		// 545454 us per quarter is 110 a minute. The change to 666666 (90 a minute) lands at 26880
		// = 7 played bars × 3840, counting bars 0, 1, 2, 1, 2, 1, 2.
		assertEquals(List.of("0:545454", "26880:666666"), events(seq.getTracks()[0], 0x51));
		// Bar 2 on its third pass: a triplet of G string fret 2 (+2 capo = 59), the last tied on
		// to a dotted quarter, then a short dead note on the D string.
		List<String> guitar = events(seq.getTracks()[0], ShortMessage.NOTE_ON);
		// The third pass of bar 1 is the sixth bar played, so it starts at 5 × 3840 = 19200;
		// triplet eighths are 320 ticks apart.
		int bar = guitar.indexOf("19200:59:95");
		assertEquals(List.of("19200:59:95", "19520:59:95", "19840:59:95", "21600:52:95"), guitar.subList(bar, bar + 4));
		List<String> offs = events(seq.getTracks()[0], ShortMessage.NOTE_OFF);
		// The tied note sounds once and ends at 19840 + 320 + 1440 = 21600, a triplet eighth plus
		// a dotted quarter; the dead note lasts only 120 ticks.
		assertTrue(offs.contains("21600:59:64") && offs.contains("21720:52:64"));

		TickMap ticks = new TickMap();
		ticks.setEntries(exporter.buildBarSpans(host));
		// Score tick 12480 = 960 + 3 × 3840 is the start of bar 3, which plays at MIDI tick 26880;
		// the extra 100 ticks carry over unchanged.
		assertEquals(26880 + 100, ticks.firstTickToReal(12480 + 100));
		// MIDI tick 20160 is 960 ticks into the third pass of bar 1. Bar 1 starts at score tick
		// 4800, giving 5760, and realTickToFirst returns that less 960.
		assertEquals(5760 - 960, ticks.realTickToFirst(20160));
		List<?> tempos = exporter.buildTempoEvents(host);
		assertEquals(26880, ((TimeRange) tempos.get(1)).tick);
		assertEquals(666666, ((TimeRange) tempos.get(1)).tempo);
		app.midi.TempoMap time = new app.midi.TempoMap();
		// Each point's millisecond start comes from the map as built so far, so the points must be
		// added in tick order.
		for (Object o : tempos) time.addPoint(((TimeRange) o).tick, (int) ((TimeRange) o).tempo, time.msFromTick(((TimeRange) o).tick));
		// 26880 ticks are 28 quarters at 545.454 ms, 15272.7 ms, reported as 15272.
		assertEquals(15272, time.msFromTick(ticks.firstTickToReal(12480)));
		// One more quarter at the new tempo of 666666 us adds 666 ms.
		assertEquals(15272 + 666, time.msFromTick(ticks.firstTickToReal(12480 + 960)));
	}

	@Test
	public void metronomeFileClicksEveryBeatAndTranspositionSparesIt() throws Exception {
		Frame song = load(new FileInputStream("src/main/assets/Example.gp5"));
		// With these arguments the exporter writes metronome.mid and a transposed 0.mid, both read
		// below.
		exporter.exportTracks(song, dir.getPath(), false, 2, null);
		javax.sound.midi.Sequence metronome = midi("metronome.mid");
		List<String> clicks = events(metronome.getTracks()[3], ShortMessage.NOTE_ON + 9);
		// 8 bars of 4 beats give 32 clicks: note 76 on each bar's first beat, 77 on the others,
		// all at velocity 100. The transposition leaves them unchanged.
		assertEquals(32, clicks.size());
		assertEquals(List.of("0:76:100", "960:77:100", "1920:77:100", "2880:77:100", "3840:76:100"), clicks.subList(0, 5));
		assertEquals(List.of("0:600000"), events(metronome.getTracks()[0], 0x51));
		// Two semitones up: the open E string sounds F#4.
		assertEquals("0:66:95", events(midi("0.mid").getTracks()[0], ShortMessage.NOTE_ON).get(0));
	}

	@Test
	public void tempoScaleAndVolumePatchRewriteTheExport() throws Exception {
		Frame song = load(new FileInputStream("src/main/assets/Example.gp5"));
		exporter.exportTracks(song, dir.getPath(), true, 0, "original.mid");
		// The array is indexed by MIDI channel: the bass channels 2 and 3 get 30, and every other
		// channel is left at 0.
		byte[] volumes = new byte[16];
		volumes[2] = volumes[3] = 30;
		MidiFile file = new MidiFile();
		file.load(new File(dir, "original.mid"));
		// A factor of 2 halves the microseconds per quarter (600000 to 300000) and so the length
		// (19.2 s to 9.6 s).
		file.scaleTempo(2f, volumes);
		file.save(new File(dir, "current.mid"));
		javax.sound.midi.Sequence seq = midi("current.mid");
		assertEquals(List.of("0:300000"), events(seq.getTracks()[0], 0x51));
		// A zero entry in the volume array is written as volume 0, so the guitar's channel 0 is
		// silenced.
		assertEquals(List.of("0:7:0"), events(seq.getTracks()[0], ShortMessage.CONTROL_CHANGE));
		assertEquals(List.of("0:7:30"), events(seq.getTracks()[1], ShortMessage.CONTROL_CHANGE + 3));
		assertEquals(9600000, seq.getMicrosecondLength());
	}
}
