/*
 * Drives one song from file to screen and out to MIDI. loadSong tries three readers in turn and
 * stores the Frame one returns in the shared holder, then builds the header, tuning and note
 * layout helpers. readMeasures pulls further measures from the same reader, either directly or
 * through TickListener when the layout reaches an index past the last one read. Rendering goes
 * through renderInternal into mainRenderer, built by initLayout over a TrackContext.
 * renderInternal and exportSong each signal their own WaitFlag while running and await the other's
 * first, while out-of-memory and read failures clear the holder and go to the ErrorHandler.
 */
package app.playback;

import app.layout.flow.BaseLayout;
import app.layout.flow.ChordDiagram;
import app.layout.flow.Column;
import app.layout.flow.ColumnLayout;
import app.layout.flow.Item;
import app.layout.flow.ItemListener;
import app.layout.flow.LayoutFactory;
import app.layout.flow.WrapLayout;
import app.tab.core.render.Viewport;
import app.core.music.song.factory.PageFactory;
import app.scheduler.model.Sequence;
import app.core.music.song.model.Lane;
import cyvenia.holland.render.RgbColor;
import app.core.music.song.model.Effect;
import app.core.music.song.model.Span;
import app.core.music.song.model.Ticket;
import app.core.music.song.model.Track;
import app.instrument.InstrumentNames;
import app.io.codec.CodecException;
import app.io.codec.RecordStream;
import app.scheduler.SchedulerHost;
import app.scheduler.model.Channel;
import app.scheduler.model.Frame;
import app.tab.core.model.part.Bar;
import app.tab.core.model.part.Lyrics;
import io.reader.CharsetSetting;
import io.reader.Gp3Reader;
import io.reader.Gp4Reader;
import io.reader.Gp5Reader;
import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.GraphicColor;
import tab.engine.api.graphics.ResourceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Stack;

/**
 * Coordinates loading, rendering, playback and export of one song. initLayout must run before
 * loadSong or any render call, since trackContext and mainRenderer start null.
 */
public class SongController {
	/**
	 * Replaced by each successful loadSong and null until then.
	 */
	public NoteLayout noteLayout = null;
	/**
	 * Shared across all instances; serialises readMeasures.
	 */
	public static Object LOCK = new Object();
	private Callback listener = null;
	/**
	 * Built by initLayout: a ColumnLayout for view mode 1 or a WrapLayout for mode 2.
	 */
	BaseLayout mainRenderer = null;
	private HeaderRenderer headerRenderer = null;
	private TuningRenderer tuningRenderer = null;

	/**
	 * Signalled by exportSong for the length of an export; renderInternal awaits it before laying
	 * out.
	 */
	private WaitFlag exportGuard = new WaitFlag();
	/**
	 * Installed on mainRenderer by initLayout, so the layout can trigger reading more measures.
	 */
	ItemListener tickListener = new TickListener(this);
	/**
	 * Signalled by renderInternal around each layout pass; exportSong awaits it before exporting.
	 */
	private WaitFlag renderGuard = new WaitFlag();
	private PageFactory factory = new LayoutFactory();
	/**
	 * Holds the current Frame; package-visible because TickListener reads its length and last-read
	 * index.
	 */
	SchedulerHost songHolder = new SchedulerHost(factory);
	private MidiExporter exporter = new MidiExporter();
	private TrackContext trackContext;

	private ErrorHandler errorHandler;
	/**
	 * The reader of the loaded song, kept open because readMeasures keeps pulling measures from
	 * it; it is finished on the next successful load or in close.
	 */
	private RecordStream recordStream;
	
	public int renderSection(Canvas2 ctx, boolean printMode,
			int startLine, int rowCount, int width, int height) {
		if (height < 0) {
			height = 0;
		}
		// Print mode always lays out 25 lines; otherwise the caller's rowCount is the limit.
		int maxLines = printMode ? 25 : rowCount;
		// On screen only one dimension is bounded: view type 1 sets the height to 0, and every
		// other type sets the width to 0.
		if (!printMode) {
			if (trackContext.getView().getType() == 1) {
				height = 0;
			} else {
				width = 0;
			}
		}
		maxLines = printMode ? 25 : maxLines;
		try {
			Viewport viewport = new Viewport(0, 0, width, height);
			// Unlike renderRange, the viewport starts at 0,0 and the last flag is true.
			renderInternal(ctx, printMode, startLine, maxLines, viewport, 0, 0, true);
		} catch (OutOfMemoryError e) {
			System.err.println("^^");
			songHolder.clear();
			errorHandler.onOutOfMemory();
		}
		return mainRenderer.getHeight();
	}
	
	/**
	 * Needs a loaded song, because headerRenderer and tuningRenderer are created only by loadSong.
	 */
	public void reset() {
		trackContext.applyScale();
		headerRenderer.active = true;
		tuningRenderer.active = true;
		trackContext.scrollToTop();
	}

	/**
	 * Builds a throwaway song with one two-note beat per track to measure the header and content
	 * heights for the given width and scale. Returns {headerHeight, contentHeight}.
	 */
	public int[] renderPreview(ResourceFactory resources, Canvas2 ctx, int width, float scale) {
		System.out.println("t1000 : Start");
		Frame song = songHolder.getFrame();
		Frame previewSong = factory.createFrame();

		int trackCount = song.getSequenceCount();

		System.out.println("t1000 : Making Notes");
		// One bar is shared by every preview track, and each track builds its own measure over it.
		Bar bar = factory.createBar();
		previewSong.addBar(bar);
		// The same effect object, with five markings set, goes on both notes of every track so
		// that each marking is laid out in the preview.
		Effect effect = factory.createEffect();
		effect.setVibrato(true);
		effect.setLetRing(true);
		effect.setPalmMute(true);
		effect.setAccentuated(true);
		effect.setStaccato(true);
		Lyrics lyrics = factory.createLyrics();
		lyrics.onText("LAyj LA LA LA");
		for (int i = 0; i < trackCount; i++) {
			System.out.println("t1000 : Making Notes. New Track");
			Column songTrack = (Column) song.getSequence(i);
			Sequence previewTrack = (Column) factory.createSequence();
			// The preview track copies the real track's pitch list, so its string count and tuning
			// match.
			int stringCount = songTrack.getPitches().size();
			System.out.println("t1000 : Making Notes. New Strings");
			previewTrack.setPitches(new ArrayList(songTrack.getPitches()));
			ChordDiagram diagram = new ChordDiagram(stringCount);
			Track measure = (Item) factory.createTrack(bar);
			System.out.println("t1000 : Making Notes. New Beats");
			Span beat = factory.createSpan();
			beat.setChord(diagram);
			Lane lane = beat.getLane(0);
			System.out.println("t1000 : Making Notes. New Notes");
			Ticket firstStringNote = factory.createTicket();
			// The first note sits on string 1 and the second on the last string, spanning the
			// whole string range.
			firstStringNote.setString(1);
			firstStringNote.setFret(30);
			firstStringNote.setEffect(effect);
			lane.addTicket(firstStringNote);

			Ticket lastStringNote = factory.createTicket();
			lastStringNote.setString(stringCount);
			lastStringNote.setFret(0);
			lastStringNote.setEffect(effect);
			lane.addTicket(lastStringNote);
			measure.addSpan(beat);
			previewTrack.setLyrics(lyrics);
			System.out.println("t1000 : Making Notes. Adding");
			previewTrack.addTrack(measure);
			previewSong.addSequence(previewSong.getSequenceCount(), previewTrack);
		}
		previewSong.lastRead = 0;
		System.out.println("t1000 : Making Notes. Set song");
		SchedulerHost previewHolder = new SchedulerHost(factory);
		previewHolder.setFrame(previewSong);
		System.out.println("t1000 : Prepare");
		// The preview gets its own holder and context with a null callback, so the loaded song and
		// mainRenderer are untouched.
		TrackContext previewContext = new TrackContext(resources,
				previewHolder, null);
		previewContext.hideNotes();
		WrapLayout previewView = new WrapLayout(previewContext,
				63);
		previewContext.setScale(scale);
		previewContext.setView(previewView);
		System.out.println("t1000 : Update tablature");
		previewContext.scrollToTop();
		System.out.println("t1000 : Update paint");
		// Laid out with startLine 1, a one-line limit and a square viewport of width by width.
		previewView.layout(ctx, false, 1, 1,
				new Viewport(0, 0, width, width), 0, 0, true);
		int headerHeight = previewView.getHeight();
		int contentHeight = previewView.maxLineHeight;
		// The throwaway song and view are released here; only the two measured heights are
		// returned.
		previewHolder.clear();
		previewView.dispose();
		System.out.println("t1000 : done");
		return new int[] { headerHeight, contentHeight };
	}

	public boolean loadSong(String file) throws FileNotFoundException {
		RecordStream reader = null;
		
		// The previous reader is closed only once the new file has parsed (closePrevious below),
		// so a rejected file leaves the previous song readable; close failures are logged.
		Runnable closePrevious = () -> {
		if (recordStream != null) {
			try {
				recordStream.finish();
			} catch (CodecException e) {
				e.printStackTrace();
			}
		}
		};

		CharsetSetting charset = new CharsetSetting();
		File songFile = new File(file);
		// The length is read only for the 500000-byte limit; for a missing file File.length gives
		// 0 and opening the stream then throws FileNotFoundException.
		int size = (int) songFile.length();

		// try each reader in turn until one accepts the file
		if (size <= 500000) {
			// Gp5Reader is tried first, then Gp4Reader, then Gp3Reader, each on a fresh
			// FileInputStream of the file.
			Gp5Reader gp5Reader = new Gp5Reader(charset);
			reader = gp5Reader;
			gp5Reader.open(factory, new FileInputStream(file));
			if (!gp5Reader.detect()) {
				Gp4Reader gp4Reader = new Gp4Reader(charset);
				reader = gp4Reader;
				gp4Reader.open(factory, new FileInputStream(file));
				if (!gp4Reader.detect()) {
					Gp3Reader gp3Reader = new Gp3Reader(charset);
					reader = gp3Reader;
					gp3Reader.open(factory, new FileInputStream(file));
					if (!gp3Reader.detect()) {
						// No reader accepted the file; returning false leaves the current song and
						// stream as they were.
						reader = null;
					}
				}
			}
		} else {
			reader = null;
		}
		if (reader == null) return false;

		Frame newSource;
		try {
			newSource = reader.read();
		} catch (OutOfMemoryError e) {
			songHolder.clear();
			errorHandler.onOutOfMemory();
			return false;
		} catch (CodecException e) {
			e.printStackTrace();
			return false;
		}

		// The holder is swapped and the old stream finished only after a successful read, then the
		// helpers are rebuilt over the new song.
		songHolder.clear();
		songHolder.setFrame(newSource);
		closePrevious.run();
		recordStream = reader;

		trackContext.scrollToTop();
		headerRenderer = new HeaderRenderer(trackContext);
		tuningRenderer = new TuningRenderer(trackContext);
		// NoteLayout sizes its arrays from the new frame's sequence count, so it must be built
		// after setFrame.
		noteLayout = new NoteLayout(trackContext);
		listener = new NullListener(this);
		return true;
	}
	
	public SongController(ErrorHandler handler) {
		errorHandler = handler;
	}

	private int renderInternal(Canvas2 ctx, boolean printMode, int startLine, int maxLines, Viewport viewport, int offsetX, int offsetY, boolean dontDraw) {
		// Awaits exportGuard before signalling renderGuard; the finally block releases renderGuard
		// even when layout throws.
		exportGuard.await();
		renderGuard.signal();

		int height;
		try {
			boolean vertical = (trackContext.getView().getFlags() & 2) != 0;
			// Vertical layout draws one item per row; otherwise maxLines is used.
			int lineLimit = vertical ? 1 : maxLines;

			mainRenderer.layout(ctx, printMode, startLine, lineLimit,
				viewport, offsetX, offsetY, dontDraw);
			height = mainRenderer.getHeight();
		} finally {
			renderGuard.release();
		}
		return height;
	}

	/**
	 * Unlike renderSection, the viewport is scrolled by scrollX and scrollY, the last flag is
	 * false and out-of-memory is not caught here.
	 */
	public int renderRange(Canvas2 ctx, boolean printMode, int startLine,
			int maxLines, int scrollX, int scrollY, int width, int height, int offsetX, int offsetY) {
		Viewport viewport = new Viewport(scrollX, scrollY, width, height);
		return renderInternal(ctx, printMode, startLine, maxLines, viewport, offsetX, offsetY, false);
	}
	
	/**
	 * trackIndex is 0-based into the frame's sequences; returns the start tick of the nearest item
	 * found in the measure range, or -1 when none is found.
	 */
	public long tickAt(int trackIndex, int startMeasure, int endMeasure, int x, int y) {
		Sequence trackData = songHolder.getFrame().getSequence(trackIndex);
		Track measure = trackContext.findNearestNote(trackData, x, y, startMeasure, endMeasure);
		return measure == null ? -1 : measure.getStart();
	}

	/**
	 * Drops the track context and song; the controller is unusable afterwards.
	 */
	public void close() {
		// Failures to finish the reader are only logged, so the rest of the teardown still runs.
		if (recordStream != null) {
			try {
				recordStream.finish();
			} catch (CodecException e) {
				e.printStackTrace();
			}	
		}

		trackContext = null;
		songHolder.clear();
		songHolder = null;

		if (mainRenderer != null) {
			mainRenderer.dispose();
		}
	}

	/**
	 * The cast requires a WrapLayout view, which initLayout builds for mode 2.
	 */
	public void setSpacingFactor(float factor) {
		((WrapLayout) trackContext.getView()).spacingFactor = factor;
	}

	/**
	 * Reads up to count more measures, repainting each step, and stops before the last index.
	 * Any error releases the song and reports through the handler.
	 */
	public void readMeasures(int count) {
		synchronized (LOCK) {
			try {
				Frame song = songHolder.getFrame();
				int lastIndex = song.getLength();
				int startIndex = song.lastRead;

				// Runs at least once even when count is 0.
				do {
					// Each pass asks the reader for count measures, and the view prepares only the
					// newly read range previousRead + 1 to lastRead.
					int previousRead = song.lastRead;
					recordStream.readMeasures(song, count);
					// The loop ends once count measures have been read since entry, or when
					// lastRead reaches lastIndex - 1; with lastRead 3, count 5 and length 20 it
					// stops at 8 or more.
					trackContext.getView().prepare(previousRead + 1, song.lastRead);
				} while (song.lastRead - startIndex < count && song.lastRead + 1 != lastIndex);
			} catch (Throwable e) {
				// Any throwable drops the song; if reporting it runs out of memory, the holder is
				// cleared again and the out-of-memory callback is used instead.
				try {
					songHolder.clear();
					errorHandler.onFailure();
					e.printStackTrace();
				} catch (OutOfMemoryError e2) {
					System.err.println("^");
					songHolder.clear();
					errorHandler.onOutOfMemory();
				}
			}
		}
	}

	/**
	 * viewMode must be 1 or 2, because mainRenderer is used right after the branch.
	 */
	public void initLayout(int viewMode, ResourceFactory resources, Callback callback,
			int width, float scale) {
		trackContext = new TrackContext(resources, songHolder,
				callback);
		trackContext.setScale(scale);
		if (viewMode == 1) {
			mainRenderer = new ColumnLayout(trackContext, width);
		} else if (viewMode == 2) {
			mainRenderer = new WrapLayout(trackContext, width);
		}
		mainRenderer.setListener(tickListener);
		trackContext.setView(mainRenderer);
	}

	public void alterMidi(File source, File target, float tempoFactor, byte[] volumes) throws IOException {
		System.out.println("alterMidi: ASSEMBLY BEGIN");
		// The channel map built from the loaded frame gives the MIDI channels each track plays on.
		app.instrument.InstrumentTable channelMap = new app.instrument.InstrumentTable();
		new app.instrument.InstrumentTableBuilder(channelMap).build(songHolder.getFrame());
		// One slot per MIDI channel; a channel no track maps to keeps 0, which scaleTempo writes
		// for that channel's volume controllers.
		byte[] channelVolumes = new byte[16];
		// each track's volume goes to both of its MIDI channels
		for (int track = 0; track < volumes.length; track++) {
			// volumes is indexed from 0 while songHolder tracks are numbered from 1, hence track +
			// 1.
			app.instrument.InstrumentDefinition definition = channelMap.get(songHolder.getTrack(track + 1).getChannel());
			channelVolumes[definition.getChannel()] = volumes[track];
			channelVolumes[definition.getCommonChannel()] = volumes[track];
		}
		System.out.println("alterMidi: ASSEMBLY END");
		MidiFile midi = new MidiFile();
		// The file is rewritten in memory, with tempos divided by tempoFactor and volume
		// controllers replaced, then written to target.
		midi.load(source);
		midi.scaleTempo(tempoFactor, channelVolumes);
		midi.save(target);
	}

	public void exportSong(String folder, boolean asSingleMidi, int transpose, String fileName) throws FileNotFoundException {
		// This mirrors renderInternal by signalling exportGuard and then awaiting renderGuard;
		// release runs even if the export throws.
		exportGuard.signal();
		try {
			renderGuard.await();
			exporter.exportTracks(songHolder.getFrame(), folder, asSingleMidi, transpose, fileName);
		} finally {
			exportGuard.release();
		}
	}

	public void setScale(float scale) {
		trackContext.setScale(scale);
	}

	public void setDisplayFlags(int flags) {
		trackContext.getView().setFlags(flags);
	}

	/**
	 * The view's background is cast to RgbColor to read its three components.
	 */
	public int[] getBackgroundRgb() {
		GraphicColor color = trackContext.getView().getBackground();
		RgbColor backgroundColor = (RgbColor) color;
		return new int[]{backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue()};
	}

	public int getLastReadMeasure() {
		return songHolder.getFrame().lastRead;
	}

	public void setTrackIndex(int trackIndex) {
		// -1 (all tracks) is ignored; otherwise the track context's index is one above trackIndex.
		if (trackIndex == -1) return;
		trackContext.setIndex(trackIndex+1);
	}

	public int getCurrentMeasure() {
		// The last measure that fit the last pass, reported 1-based; -1 before any pass.
		if (mainRenderer.getLastIndex() >= 0) {
			return mainRenderer.getLastIndex() + 1;
		} else {
			return -1;
		}
	}

	public int getPercussionChannel() {
		return 15;
	}

	public int getMeasureCount() {
		return songHolder.getFrame().getLength();
	}

	public Stack getBarSpans() {
		return exporter.buildBarSpans(songHolder);
	}

	public HeaderRenderer getHeaderRenderer() {
		return headerRenderer;
	}

	public ArrayList getTempoEvents() {
		return exporter.buildTempoEvents(songHolder);
	}

	/**
	 * The LinkedHashMap keeps the frame's column order; keys are 0-based track indexes.
	 */
	public HashMap getTrackInfos() {
		HashMap trackInfos = new LinkedHashMap();
		for (Iterator trackIter = songHolder.getFrame().columnIterator(); trackIter.hasNext();) {
			Sequence track = (Sequence) trackIter.next();
			Channel channel = songHolder.getChannel(track.getChannel());

			SongInfo trackInfo = new SongInfo(this);
			trackInfo.name = track.getName();
			// Channel volume 0 to 127 is scaled to 0 to 1; for example 127 gives 1.0 and 64 about
			// 0.504.
			trackInfo.volume = channel.getVolume() / 127f;
			// Percussion channels skip the lookup; all others index the instrument name table by
			// program number.
			trackInfo.instrument = channel.isPercussion() ? "Percussion" : InstrumentNames.NAMES[channel.getProgram()];
			trackInfos.put(track.getIndex() - 1, trackInfo);
		}
		return trackInfos;
	}

	public TuningRenderer getTuningRenderer() {
		return tuningRenderer;
	}

	/**
	 * True when the index sits on the last position, matching where readMeasures stops.
	 */
	public boolean isAtEnd() {
		Frame song = songHolder.getFrame();
		return song.lastRead + 1 == song.getLength();
	}

	public void readToEnd() {
		long timeStart = System.currentTimeMillis();
		// Passing the full length as count makes readMeasures loop until lastRead reaches the last
		// index; the elapsed milliseconds are then printed.
		readMeasures(songHolder.getFrame().getLength());
		System.out.println("Read song to end took "+(System.currentTimeMillis()-timeStart));
	}

}
