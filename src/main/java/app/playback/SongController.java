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
 * Coordinates loading, rendering, playback and export of one song. initPlayer must run before
 * loadSong or any render call, since player and mainRenderer start null.
 */
public class SongController {
	public NoteLayout noteLayout = null;
	/**
	 * Shared across all instances; serialises playTicks.
	 */
	public static Object LOCK = new Object();
	private Callback listener = null;
	BaseLayout mainRenderer = null;
	private HeaderRenderer scheduler = null;
	private TuningRenderer timer = null;

	private WaitFlag pauser = new WaitFlag();
	ItemListener tickListener = new TickListener(this);
	private WaitFlag renderGuard = new WaitFlag();
	private PageFactory midiProvider = new LayoutFactory();
	SchedulerHost songHolder = new SchedulerHost(midiProvider);
	private MidiExporter undoManager = new MidiExporter();
	private TrackContext player;

	private ErrorHandler errorHandler;
	private RecordStream recordStream;
	
	public int renderSection(Canvas2 ctx, boolean printMode,
			int pixelsPerRow, int rowCount, int width, int height) {
		if (height < 0) {
			height = 0;
		}
		// Print mode always uses 25 rows regardless of rowCount.
		int minCount = printMode ? 25 : rowCount;
		if (!printMode) {
			// Outside print mode only one dimension is kept: view mode 1 clears height, others
			// clear width.
			if (player.getView().getType() == 1) {
				height = 0;
			} else {
				width = 0;
			}
		}
		minCount = printMode ? 25 : minCount;
		try {
			Viewport savedLayout = new Viewport(0, 0, width, height);
			renderInternal(ctx, printMode, pixelsPerRow, minCount, savedLayout, 0, 0, true);
		} catch (OutOfMemoryError e) {
			System.err.println("^^");
			songHolder.clear();
			errorHandler.onOutOfMemory();
		}
		return mainRenderer.getHeight();
	}
	
	public void reset() {
		player.applyScale();
		scheduler.active = true;
		timer.active = true;
		player.scrollToTop();
	}

	/**
	 * Builds a throwaway song with one two-note beat per track to measure the header and content
	 * heights for width w and the given scale. Returns {headerHeight, contentHeight}.
	 */
	public int[] renderPreview(ResourceFactory c, Canvas2 ctx, int w, float scale) {
		System.out.println("t1000 : Start");
		Frame song = songHolder.getFrame();
		Frame updatedSong = midiProvider.createFrame();

		int trackCount = song.getSequenceCount();

		System.out.println("t1000 : Making Notes");
		Bar header = midiProvider.createBar();
		updatedSong.addBar(header);
		Effect settings = midiProvider.createEffect();
		settings.setVibrato(true);
		settings.setLetRing(true);
		settings.setPalmMute(true);
		settings.setAccentuated(true);
		settings.setStaccato(true);
		Lyrics textInfo = midiProvider.createLyrics();
		textInfo.onText("LAyj LA LA LA");
		for (int i = 0; i < trackCount; i++) {
			System.out.println("t1000 : Making Notes. New Track");
			Column origTrack = (Column) song.getSequence(i);
			Sequence data = (Column) midiProvider.createSequence();
			int strCount = origTrack.getPitches().size();
			System.out.println("t1000 : Making Notes. New Strings");
			data.setPitches(new ArrayList(origTrack.getPitches()));
			ChordDiagram ds = new ChordDiagram(strCount);
			Track note = (Item) midiProvider.createTrack(header);
			System.out.println("t1000 : Making Notes. New Beats");
			Span br = midiProvider.createSpan();
			br.setMarker(ds);
			Lane lb = br.getLane(0);
			System.out.println("t1000 : Making Notes. New Notes");
			Ticket nr1 = midiProvider.createTicket();
			nr1.setCode(1);
			nr1.setValue(30);
			nr1.setEffect(settings);
			lb.addTicket(nr1);

			Ticket nr2 = midiProvider.createTicket();
			nr2.setCode(strCount);
			nr2.setValue(0);
			nr2.setEffect(settings);
			lb.addTicket(nr2);
			note.addSpan(br);
			data.setLyrics(textInfo);
			System.out.println("t1000 : Making Notes. Adding");
			data.addTrack(note);
			// Appends the track at the current end of the new song.
			updatedSong.addSequence(updatedSong.getSequenceCount(), data);
		}
		updatedSong.lastRead = 0;
		System.out.println("t1000 : Making Notes. Set song");
		SchedulerHost voiceHolder = new SchedulerHost(midiProvider);
		voiceHolder.setFrame(updatedSong);
		System.out.println("t1000 : Prepare");
		TrackContext prevPlayer = new TrackContext(c,
				voiceHolder, null);
		prevPlayer.hideNotes();
		WrapLayout nv = new WrapLayout(prevPlayer,
				63);
		prevPlayer.setScale(scale);
		prevPlayer.setView(nv);
		System.out.println("t1000 : Update tablature");
		prevPlayer.scrollToTop();
		System.out.println("t1000 : Update paint");
		nv.layout(ctx, false, 1, 1,
				new Viewport(0, 0, w, w), 0, 0, true);
		int headerHeight = nv.getHeight();
		int contentHeight = nv.maxLineHeight;
		// Both the temporary holder and view are released before returning.
		voiceHolder.clear();
		nv.dispose();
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

		CharsetSetting esp = new CharsetSetting();
		File f = new File(file);
		int kb = (int) f.length();

		// try each reader in turn until one accepts the file
		if (kb <= 500000) {
			// Each reader gets a fresh stream; the first reader that accepts the file stays as the
			// record stream.
			Gp5Reader firstFallback = new Gp5Reader(esp);
			reader = firstFallback;
			firstFallback.open(midiProvider, new FileInputStream(file));
			if (!firstFallback.detect()) {
				Gp4Reader secondFallback = new Gp4Reader(esp);
				reader = secondFallback;
				secondFallback.open(midiProvider, new FileInputStream(file));
				if (!secondFallback.detect()) {
					Gp3Reader thirdFallback = new Gp3Reader(esp);
					reader = thirdFallback;
					thirdFallback.open(midiProvider, new FileInputStream(file));
					if (!thirdFallback.detect()) {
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

		// The old song is released only after the new one parsed, so a failed load keeps the
		// previous song.
		songHolder.clear();
		songHolder.setFrame(newSource);
		closePrevious.run();
		recordStream = reader;

		player.scrollToTop();
		// Per-song helpers are recreated because they size their state from the loaded song.
		scheduler = new HeaderRenderer(player);
		timer = new TuningRenderer(player);
		noteLayout = new NoteLayout(player);
		listener = new NullListener(this);
		return true;
	}
	
	public SongController(ErrorHandler handler) {
		errorHandler = handler;
	}

	/**
	 * Waits for any export to finish, then marks rendering busy so an export waits in turn;
	 * exportSong uses the same two flags in reverse order.
	 */
	private int renderInternal(Canvas2 ctx, boolean printMode, int pixelsPerRow, int minCount, Viewport savedLayout, int offsetX, int offsetY, boolean force) {
		pauser.await();
		renderGuard.signal();

		int height;
		try {
			boolean vertical = (player.getView().getFlags() & 2) != 0;
			// Vertical layout draws one item per row; otherwise minCount is used.
			int pixelsPerRowTemp = vertical ? 1 : minCount;

			mainRenderer.layout(ctx, printMode, pixelsPerRow, pixelsPerRowTemp,
				savedLayout, offsetX, offsetY, force);
			height = mainRenderer.getHeight();
		} finally {
			renderGuard.release();
		}
		return height;
	}

	public int renderRange(Canvas2 ctx, boolean printMode, int pixelsPerRow,
			int minCount, int scrollX, int scrollY, int width, int height, int offsetX, int offsetY) {
		Viewport savedLayout = new Viewport(scrollX, scrollY, width, height);
		return renderInternal(ctx, printMode, pixelsPerRow, minCount, savedLayout, offsetX, offsetY, false);
	}
	
	public long tickAt(int trackIndex, int width, int height, int x, int y) {
		Sequence trackData = songHolder.getFrame().getSequence(trackIndex);
		Track measure = player.findNearestNote(trackData, x, y, width, height);
		return measure == null ? -1 : measure.getStart();
	}

	/**
	 * Drops the player and song; the controller is unusable afterwards.
	 */
	public void close() {
		if (recordStream != null) {
			try {
				recordStream.finish();
			} catch (CodecException e) {
				e.printStackTrace();
			}	
		}

		player = null;
		songHolder.clear();
		songHolder = null;

		if (mainRenderer != null) {
			mainRenderer.dispose();
		}
	}

	public void setTempoFactor(float factor) {
		((WrapLayout) player.getView()).spacingFactor = factor;
	}

	/**
	 * Advances the song by up to lane steps, repainting each step, and stops before the last
	 * index. Any error releases the song and reports through the handler.
	 */
	public void playTicks(int lane) {
		synchronized (LOCK) {
			try {
				Frame song = songHolder.getFrame();
				int lastIndex = song.getLength();
				int startIndex = song.lastRead;

				// Runs at least once even when lane is 0.
				do {
					int oldPoint = song.lastRead;
					recordStream.write(song, lane);
					player.getView().prepare(oldPoint + 1, song.lastRead);
				} while (song.lastRead - startIndex < lane && song.lastRead + 1 != lastIndex);
			} catch (Throwable e) {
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

	public void initPlayer(int viewMode, ResourceFactory container, Callback callback,
			int width, float scale) {
		player = new TrackContext(container, songHolder,
				callback);
		player.setScale(scale);
		// Only modes 1 and 2 create a renderer; any other value leaves mainRenderer null and the
		// next line throws.
		if (viewMode == 1) {
			mainRenderer = new ColumnLayout(player, width);
		} else if (viewMode == 2) {
			mainRenderer = new WrapLayout(player, width);
		}
		mainRenderer.setListener(tickListener);
		player.setView(mainRenderer);
	}

	/**
	 * volumes holds one byte per track; each is written to that track's two MIDI channels before
	 * the tempo rewrite.
	 */
	public void alterMidi(File source, File target, float tempoFactor, byte[] volumes) throws IOException {
		System.out.println("alterMidi: ASSEMBLY BEGIN");
		app.instrument.InstrumentTable channelMap = new app.instrument.InstrumentTable();
		new app.instrument.InstrumentTableBuilder(channelMap).build(songHolder.getFrame());
		byte[] channelVolumes = new byte[16];
		// each track's volume goes to both of its MIDI channels
		for (int track = 0; track < volumes.length; track++) {
			app.instrument.InstrumentDefinition channels = channelMap.get(songHolder.getTrack(track + 1).getChannel());
			channelVolumes[channels.getChannel()] = volumes[track];
			channelVolumes[channels.getCommonChannel()] = volumes[track];
		}
		System.out.println("alterMidi: ASSEMBLY END");
		MidiFile midi = new MidiFile();
		midi.load(source);
		midi.scaleTempo(tempoFactor, channelVolumes);
		midi.save(target);
	}

	public void exportSong(String path, boolean enabled, int value, String title) throws FileNotFoundException {
		pauser.signal();
		try {
			renderGuard.await();
			undoManager.exportTracks(songHolder.getFrame(), path, enabled, value, title);
		} finally {
			pauser.release();
		}
	}

	public void applyTempoFactor(float factor) {
		player.setScale(factor);
	}

	public void selectTrack(int trackIndex) {
		player.getView().setFlags(trackIndex);
	}

	public int[] getBackgroundRgb() {
		GraphicColor color = player.getView().getBackground();
		RgbColor backgroundColor = (RgbColor) color;
		return new int[]{backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue()};
	}

	public int getCurrentTick() {
		return songHolder.getFrame().lastRead;
	}

	public void seekTo(int tickIndex) {
		// -1 means no position and is ignored; otherwise the player index is one above tickIndex.
		if (tickIndex == -1) return;
		int lane = tickIndex;
		player.setIndex(lane+1);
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

	public int getTickCount() {
		return songHolder.getFrame().getLength();
	}

	public Stack getHistory() {
		return undoManager.buildBarSpans(songHolder);
	}

	public HeaderRenderer getScheduler() {
		return scheduler;
	}

	public ArrayList getTempoEvents() {
		return undoManager.buildTempoEvents(songHolder);
	}

	public HashMap getTrackInfos() {
		// Linked map keeps song track order; keys are zero-based track numbers.
		HashMap trackInfos = new LinkedHashMap();
		for (Iterator trackIter = songHolder.getFrame().columnIterator(); trackIter.hasNext();) {
			Sequence track = (Sequence) trackIter.next();
			Channel channel = songHolder.getChannel(track.getChannel());

			SongInfo trackInfo = new SongInfo(this);
			trackInfo.name = track.getName();
			// Channel volume 0..127 scaled to 0..1; e.g. 100 gives about 0.79.
			trackInfo.volume = channel.getVolume() / 127f;
			trackInfo.instrument = channel.isPercussion() ? "Percussion" : InstrumentNames.NAMES[channel.getProgram()];
			trackInfos.put(track.getIndex() - 1, trackInfo);
		}
		return trackInfos;
	}

	public TuningRenderer getTimer() {
		return timer;
	}

	/**
	 * True when the index sits on the last position, matching where playTicks stops.
	 */
	public boolean isAtEnd() {
		Frame song = songHolder.getFrame();
		return song.lastRead + 1 == song.getLength();
	}

	public void readToEnd() {
		long timeStart = System.currentTimeMillis();
		playTicks(songHolder.getFrame().getLength());
		System.out.println("Read song to end took "+(System.currentTimeMillis()-timeStart));
	}

}
