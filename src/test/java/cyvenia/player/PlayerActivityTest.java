/*
 * Robolectric tests of the player screen at a fixed 360 by 640 dp size with native graphics, so
 * that pages are laid out and drawn. Each test starts the player on the example with consent given
 * and waits until the song is in. The page counter then shows the current measure over the measure
 * count. Taps are sent as a down and an up event, followed by a wait until the controller has no
 * pending tasks, because turning a page or moving the caret queues work that posts back to the
 * main looper.
 */
package cyvenia.player;

import static cyvenia.player.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.glyph.Settings;
import app.playback.NoteLayout;
import cyvenia.holland.TabController;

/**
 * The player screen starts on the example, turns pages, refuses past the last one, seeks, and
 * moves the caret where a note is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PlayerActivityTest {

    private ActivityController<CyveNiaPlayerActivity> controller;
    private TextView counter;

    /**
     * Read from the shared controller instance, which holds the loaded song.
     */
    private static int measures() {
        return TabController.getInstance().getMeasureCount();
    }

    @Before
    public void start() throws InterruptedException {
        controller = Start.player();
        counter = (TextView) controller.get().findViewById(R.id.pageCounter);
    }

    @After
    public void stop() {
        // Ends the whole lifecycle, so each test starts from a new activity.
        controller.pause().stop().destroy();
    }

    /** Taps the page view at x, y and lets what the tap started finish. */
    private void tap(float x, float y) throws InterruptedException {
        View view = controller.get().findViewById(R.id.tablatureView);
        long time = SystemClock.uptimeMillis();
        // Both events carry the same down time, and the up comes 50 ms after the down, so the pair
        // reads as one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // pendingTasks counts the work the tap queued on the controller; zero means the page or
        // caret has settled.
        waitFor(() -> TabController.getInstance().pendingTasks == 0);
    }

    /** Taps near the page view's right (next page) or left (previous page) edge. */
    private void tapEdge(boolean right) throws InterruptedException {
        View view = controller.get().findViewById(R.id.tablatureView);
        tap(right ? view.getWidth() - 5 : 5, view.getHeight() / 2f);
    }

    @Test
    public void startsOnTheFirstPageOfTheExample() {
        assertEquals(1, Settings.currentPage);
        // The counter starts at measure 1.
        assertEquals("1/" + measures(), counter.getText().toString());
    }

    @Test
    public void nextPageAdvancesAndTheLastPageRefuses() throws InterruptedException {
        TabController tabs = TabController.getInstance();
        tapEdge(true);
        assertEquals(2, Settings.currentPage);
        // After a page turn the counter shows the first measure of the new page.
        assertEquals(tabs.pageSet.getStartMeasure(2) + "/" + measures(), counter.getText().toString());
        // getNextPageStart returns -1 on the last page, so this loop turns pages until the last
        // one is reached.
        while (tabs.pageSet.getNextPageStart(Settings.currentPage) != -1)
            tapEdge(true);
        int last = Settings.currentPage;
        // One more turn past the last page keeps the page where it is and shows the last-page
        // toast.
        tapEdge(true);
        assertEquals(last, Settings.currentPage);
        assertEquals(controller.get().getString(R.string.last_page), ShadowToast.getTextOfLatestToast());
        tapEdge(false);
        // The left edge turns back exactly one page.
        assertEquals(last - 1, Settings.currentPage);
    }

    @Test
    public void aTapOnANoteMovesTheCaretToItsMeasure() throws InterruptedException {
        NoteLayout notes = TabController.getInstance().getCurrentTrackData();
        // Laying out the tick where measure 2 starts fills noteXs and noteBaseY for that note; the
        // assertion requires the layout to succeed.
        assertTrue(notes.layoutTick(0, notes.measureStart(0, 2)));
        int x = notes.noteXs[0], y = notes.noteBaseY[0];
        // Laying out measure 1 again moves the caret away, so it is the tap, not this setup, that
        // has to bring it to measure 2.
        notes.layoutTick(0, notes.measureStart(0, 1));
        tap(x, y);
        assertEquals(2, notes.currentBar);
        assertEquals("2/" + measures(), counter.getText().toString());
    }

    @Test
    public void seekToTheLastMeasureShowsTheLastPage() throws InterruptedException {
        SeekBar seeker = (SeekBar) controller.get().findViewById(R.id.measureSeeker);
        // Progress at max selects the last measure; the seek is applied on stop-tracking, which is
        // called here by hand because nothing drags the bar.
        seeker.setProgress(seeker.getMax());
        shadowOf(seeker).getOnSeekBarChangeListener().onStopTrackingTouch(seeker);
        // The counter then reads count/count, for example 20/20 for a song of 20 measures.
        waitFor(() -> counter.getText().toString().equals(measures() + "/" + measures()));
        TabController tabs = TabController.getInstance();
        // The seek lands on the last page, whose start measure lies within the song.
        assertEquals(-1, tabs.pageSet.getNextPageStart(Settings.currentPage));
        assertTrue(tabs.pageSet.getStartMeasure(Settings.currentPage) <= measures());
    }
}
