package app.layout.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import app.core.music.song.model.Ticket;
import app.io.codec.CodecException;
import app.playback.NoteLayout;
import app.playback.TrackContext;
import app.scheduler.SchedulerHost;
import app.scheduler.model.Frame;
import app.tab.core.render.Viewport;
import cyvenia.holland.render.CanvasGraphics;
import cyvenia.holland.render.EmptyImpl;
import cyvenia.holland.render.GraphicsFactory;
import cyvenia.holland.render.TextMeasureCanvas;
import io.reader.CharsetSetting;
import io.reader.Gp5Reader;
import java.io.FileInputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bundled example laid out on a phone-sized page (720 x 1000 at scale 1.5, tablature and
 * score of the first track), as the song controller drives the layouts: measures are read as a
 * pass reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageLayoutTest {
	private static final int WIDTH = 720;
	private static final int HEIGHT = 600;
	private SchedulerHost host;
	private TrackContext context;

	private BaseLayout open(boolean wrap) throws IOException, CodecException {
		host = new SchedulerHost(new LayoutFactory());
		Gp5Reader reader = new Gp5Reader(new CharsetSetting());
		reader.open(host.getFactory(), new FileInputStream("src/main/assets/Example.gp5"));
		assertTrue(reader.detect());
		host.setFrame(reader.read());
		context = new TrackContext(new GraphicsFactory(), host, new EmptyImpl());
		context.setScale(1.5f);
		BaseLayout layout = wrap ? new WrapLayout(context, 61) : new ColumnLayout(context, 61);
		layout.setListener(index -> {
			Frame song = host.getFrame();
			int old = song.lastRead;
			try {
				reader.write(song, index - old);
			} catch (CodecException e) {
				throw new IllegalStateException(e);
			}
			layout.prepare(old + 1, song.lastRead);
		});
		context.setView(layout);
		context.scrollToTop();
		return layout;
	}

	private int pageHeight(BaseLayout layout, int start, int lines, int height) {
		layout.layout(new TextMeasureCanvas(new Canvas()), true, start, lines, new Viewport(0, 0, WIDTH, height), 0, 0, true);
		return layout.getHeight();
	}

	@Test
	public void pagesEndOnTheLastMeasureThatFitsAndCoverTheSong() throws Exception {
		for (boolean wrap : new boolean[] { true, false }) {
			BaseLayout layout = open(wrap);
			int bars = host.getFrame().getLength();
			int start = 1;
			int pages = 0;
			while (start <= bars) {
				int height = pageHeight(layout, start, 25, HEIGHT);
				int end = layout.getLastIndex() + 1;
				assertTrue(end >= start);
				if (wrap && end < bars) {
					// this page fits, and the first line of the next page would not
					assertTrue(height - layout.getRowGap() <= HEIGHT);
					int next = pageHeight(layout, end + 1, 1, HEIGHT) - layout.getStart();
					assertTrue(height + next - 2 * layout.getRowGap() > HEIGHT);
				}
				start = end + 1;
				pages++;
			}
			assertEquals(bars + 1, start);
			assertEquals(bars, host.getFrame().lastRead + 1);
			assertTrue(wrap ? pages > 1 : pages == 1);
		}
	}

	private static boolean dark(Bitmap bitmap, int x, int y) {
		return Color.red(bitmap.getPixel(x, y)) < 100;
	}

	@Test
	public void drawnPageShowsStringsAndFretsWhereTheLayoutPutThemAndTheCaretFollows() throws Exception {
		BaseLayout layout = open(true);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(243, 243, 243));
		layout.layout(new CanvasGraphics(bitmap), true, 1, 25, new Viewport(0, 0, WIDTH, HEIGHT), 0, 0, false);

		Item item = (Item) host.getTrack(1).getTrack(1);
		for (int string = 1; string <= 6; string++) {
			assertTrue(dark(bitmap, item.getStartX() + 3, item.getStringY(string)));
		}
		Cell cell = (Cell) item.getCell(1);
		Ticket ticket = cell.getLane(0).getTicket(0);
		int x = item.getStartX() + cell.getNoteX();
		int y = item.getStringY(ticket.getCode());
		int inked = 0;
		for (int dx = -6; dx <= 6; dx++) {
			for (int dy = -6; dy <= 6; dy++) {
				inked += dark(bitmap, x + dx, y + dy) ? 1 : 0;
			}
		}
		assertTrue(inked > 10);
		// the strings without a note run on under the beat
		assertTrue(dark(bitmap, x, item.getStringY(ticket.getCode() == 6 ? 5 : 6)));

		NoteLayout notes = new NoteLayout(context);
		assertTrue(notes.layoutTick(0, cell.getTime()));
		assertEquals(x, notes.noteXs[0]);
		assertEquals(item.getY() + item.getContent().get(7), notes.stemStartY[0]);
		assertEquals(item, context.findNearestNote(host.getTrack(1), x, y, 0, layout.getLastIndex()));
	}
}
