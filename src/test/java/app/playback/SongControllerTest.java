/*
 * Opens Example.gp5, and in one test a drop-D tab, through SongController under Robolectric with
 * native graphics. The tests check page breaks, drawn pixels, tap lookup, measure-by-measure
 * reading, rejected files and rendering after a failed export. open builds a controller whose
 * error handler only counts calls, sets up the layout for the given type at zoom 1.5 and loads the
 * file. Tests then measure pages with a TextMeasureCanvas or draw into a real Bitmap. Two tests
 * end by checking that failures is still 0.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import app.glyph.Settings;
import app.layout.flow.Cell;
import app.layout.flow.Item;
import app.scheduler.model.Frame;
import cyvenia.holland.render.CanvasGraphics;
import cyvenia.holland.render.EmptyImpl;
import cyvenia.holland.render.GraphicsFactory;
import cyvenia.holland.render.TextMeasureCanvas;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bundled example opened and laid out as the tab controller does it, on a phone-sized page
 * (720 x 600 at zoom 1.5).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongControllerTest {
	private static final String EXAMPLE = "src/main/assets/Example.gp5";
	/**
	 * Counts onOutOfMemory and onFailure calls; every test gets a new instance, so it starts at 0.
	 */
	private int failures;

	private SongController open(int layoutType) throws Exception {
		return open(EXAMPLE, layoutType);
	}

	private SongController open(String file, int layoutType) throws Exception {
		SongController controller = new SongController(new ErrorHandler() {
			public void onOutOfMemory() {
				failures++;
			}

			public void onFailure() {
				failures++;
			}
		});
		controller.initLayout(layoutType, new GraphicsFactory(), new EmptyImpl(), Settings.displayFlags, 1.5f);
		assertTrue(controller.loadSong(file));
		return controller;
	}

	@Test
	public void pagesEndOnTheLastMeasureThatFitsAndCoverTheSong() throws Exception {
		// Layout type 1 must fit the whole song on one page, while type 2 must split it into
		// several pages (checked at the end of the loop).
		for (int type = 1; type <= 2; type++) {
			SongController controller = open(type);
			int bars = controller.getMeasureCount();
			int start = 1;
			int pages = 0;
			while (start <= bars) {
				int height = controller.renderSection(new TextMeasureCanvas(new Canvas()), true, start, 3, 720, 600);
				// After renderSection, getCurrentMeasure is the last measure placed on the page,
				// and the next page starts after it.
				int end = controller.getCurrentMeasure();
				assertTrue(end >= start);
				if (type == 2 && end < bars) {
					int gap = controller.mainRenderer.getRowGap();
					// Renders just the following measure to get its height, less the renderer's
					// start offset.
					int next = controller.renderRange(new TextMeasureCanvas(new Canvas()), false, end + 1, 1, 0, 0, 720,
							600, 0, 0) - controller.mainRenderer.getStart();
					// The page less one row gap fits in 600 pixels, but adding the next measure,
					// less a second gap, would not. So each page ends on the last measure that
					// fits.
					assertTrue(height - gap <= 600 && height + next - 2 * gap > 600);
				}
				start = end + 1;
				pages++;
			}
			// start moves to end + 1 each time, so reaching bars + 1 means the pages cover
			// measures 1 to bars with no gap or overlap.
			assertEquals(bars + 1, start);
			assertTrue(controller.isAtEnd());
			assertTrue(type == 1 ? pages == 1 : pages > 1);
		}
	}

	@Test
	public void drawnPageShowsStringsAndFretsAndTheCaretAndTapFindTheNote() throws Exception {
		SongController controller = open(2);
		Bitmap bitmap = Bitmap.createBitmap(720, 600, Bitmap.Config.ARGB_8888);
		int[] background = controller.getBackgroundRgb();
		// The page is filled with the controller's background, and pixels with a red value under
		// 100 count as ink.
		bitmap.eraseColor(Color.rgb(background[0], background[1], background[2]));
		controller.renderRange(new CanvasGraphics(bitmap), true, 1, 25, 0, 0, 720, 600, 0, 0);

		Item item = (Item) controller.songHolder.getTrack(1).getTrack(1);
		for (int string = 1; string <= 6; string++) {
			// Three pixels into the measure, each of the six string lines must be dark.
			assertTrue(Color.red(bitmap.getPixel(item.getStartX() + 3, item.getStringY(string))) < 100);
		}
		Cell cell = (Cell) item.getCell(1);
		int x = item.getStartX() + cell.getNoteX();
		int y = item.getStringY(cell.getLane(0).getTicket(0).getString());
		int inked = 0;
		// Scans a 13 × 13 box around the first note of cell 1; more than 10 dark pixels show that
		// its fret mark was drawn.
		for (int dx = -6; dx <= 6; dx++) {
			for (int dy = -6; dy <= 6; dy++) {
				inked += Color.red(bitmap.getPixel(x + dx, y + dy)) < 100 ? 1 : 0;
			}
		}
		assertTrue(inked > 10);

		// Laying out that cell's tick must place the note at the same x the drawing used.
		assertTrue(controller.noteLayout.layoutTick(0, cell.getTime()));
		assertEquals(x, controller.noteLayout.noteXs[0]);
		// A tap at the drawn note's position, given the current measure less one, must resolve to
		// the measure's start tick.
		assertEquals(item.getStart(), controller.tickAt(0, 0, controller.getCurrentMeasure() - 1, x, y));
	}

	/**
	 * night-ferry.gp5: a drop-D guitar and a five-string bass. The guitar's open D (written D3)
	 * stands on the fourth ledger line below the treble staff, no note of either track is more
	 * than four ledger lines off its staff (a reach is two units past the head), and the bass's
	 * tuning box, five labels in two columns, is as tall as the guitar's six.
	 */
	@Test
	public void aDropDGuitarIsWrittenOnTheTrebleStaffAndAFiveStringBassOnTheBassStaff() throws Exception {
		SongController controller = open("src/test/resources/gp/night-ferry.gp5", 2);
		controller.renderSection(new TextMeasureCanvas(new Canvas()), true, 1, 3, 720, 600);
		// Bounds are in staff units: no measure may reach below -6 units or above 10.
		int unit = controller.mainRenderer.getUnit();
		int guitarTop = 0;
		for (int track = 0; track < 2; track++) {
			for (Object measure : controller.songHolder.getFrame().getSequence(track).getTracks()) {
				Item item = (Item) measure;
				assertTrue(item.getBottom() >= -6 * unit && item.getTop() <= 10 * unit);
				// Only track 0 raises guitarTop; the bass measures are just bounds-checked.
				guitarTop = track == 0 ? Math.max(guitarTop, item.getTop()) : guitarTop;
			}
		}
		assertEquals(10 * unit, guitarTop);

		controller.reset();
		TuningRenderer tuning = controller.getTuningRenderer();
		assertEquals(tuning.drawTuning(new TextMeasureCanvas(new Canvas()), 0, 0, 0),
				tuning.drawTuning(new TextMeasureCanvas(new Canvas()), 0, 0, 1));
	}

	@Test
	public void loadingReadsMeasureByMeasureToTheEnd() throws Exception {
		SongController controller = open(2);
		Frame song = controller.songHolder.getFrame();
		// Right after loading, lastRead is -1, meaning no measure has been read yet.
		assertEquals(-1, song.lastRead);
		while (!controller.isAtEnd()) {
			int before = song.lastRead;
			// Each call with 1 reads exactly one more measure, until isAtEnd.
			controller.readMeasures(1);
			assertEquals(before + 1, song.lastRead);
		}
		// Once reading ends, the bass sequence holds one measure for each bar of the song.
		assertEquals(song.getLength(), song.getSequence(1).getTracks().size());
		assertEquals(0, failures);
	}

	@Test
	public void aRejectedFileKeepsThePreviousSongReadable() throws Exception {
		SongController controller = open(2);
		Frame song = controller.songHolder.getFrame();
		File text = File.createTempFile("song", ".gp5");
		// Text with a .gp5 name must be refused on content, not on its extension.
		Files.write(text.toPath(), "no tablature here".getBytes());
		File big = File.createTempFile("song", ".gp5");
		byte[] example = Files.readAllBytes(new File(EXAMPLE).toPath());
		// Arrays.copyOf pads the real song with zero bytes to 500001 bytes; this file must be
		// refused as well.
		Files.write(big.toPath(), Arrays.copyOf(example, 500001));

		assertFalse(controller.loadSong(text.getPath()));
		assertFalse(controller.loadSong(big.getPath()));
		// Both refusals keep the same Frame, and reading it to the end still works with no error
		// callback.
		assertSame(song, controller.songHolder.getFrame());
		controller.readToEnd();
		assertTrue(controller.isAtEnd());
		assertEquals(0, failures);
	}

	@Test
	public void aFailedExportLetsTheNextRenderRun() throws Exception {
		SongController controller = open(2);
		// A regular file stands where the export expects a folder, so writing into it fails with
		// FileNotFoundException.
		File notAFolder = File.createTempFile("export", ".mid");
		try {
			controller.exportSong(notAFolder.getPath(), true, 0, "original.mid");
			fail();
		} catch (FileNotFoundException expected) {
		}
		int[] height = {0};
		// Rendering runs on another thread and join waits at most 20 s; if the render has not
		// returned by then, height stays 0 and the test fails.
		Thread render = new Thread(() -> height[0] = controller.renderRange(new TextMeasureCanvas(new Canvas()), false,
				1, 1, 0, 0, 720, 600, 0, 0));
		render.start();
		render.join(20000);
		assertTrue(height[0] > 0);
	}
}
