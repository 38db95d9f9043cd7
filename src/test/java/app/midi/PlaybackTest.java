/*
 * Drives the player activity under Robolectric by pressing the play button and advancing the main
 * looper's simulated clock. It then checks the MidiPlayer singleton, the caret in the current
 * NoteLayout, the shown page, the button icon and the MIDI cache. Each test gets a fresh activity.
 */
package app.midi;

import static cyvenia.player.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.glyph.Settings;
import app.playback.NoteLayout;
import cyvenia.holland.TabController;
import cyvenia.player.CyveNiaPlayerActivity;
import cyvenia.player.R;
import cyvenia.player.Start;

/** The play button on the example (100 quarters a minute, 4/4): render, cache, caret, pause. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PlaybackTest {

    private ActivityController<CyveNiaPlayerActivity> controller;
    private ImageView play;

    @Before
    public void start() throws InterruptedException {
        Start.hostMedia();
        controller = Start.player();
        play = (ImageView) controller.get().findViewById(R.id.bnPlay);
    }

    @After
    public void stop() {
        // Playback is stopped before the activity is torn down so that none carries into the next
        // test.
        MidiPlayer.getInstance().stop();
        controller.pause().stop().destroy();
    }

    private static void advance(long ms) {
        // Runs queued main-thread work as if that many milliseconds had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int icon() {
        // The drawable resource behind the button's current image, compared with play_button or
        // pause_button.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anOpenedAdHidesTheBannerAndLeavesPlaybackPaused() throws Exception {
        MidiPlayer player = MidiPlayer.getInstance();
        android.view.ViewGroup banner = (android.view.ViewGroup) controller.get().findViewById(R.id.adContainer);
        // Before anything was rendered the ad only pauses.
        player.midiCache.clearCurrent();
        TabController.getInstance().loadSong(Settings.fileGtp, null);
        waitFor(play::isEnabled);
        // Fetched again after loading, so the checks below use whatever instance getInstance
        // returns at that point.
        player = MidiPlayer.getInstance();
        // The ad is opened by clicking the banner's first child.
        banner.getChildAt(0).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(player.currentMidiReady);

        play.performClick();
        waitFor(player::isPlaying);
        banner.getChildAt(0).performClick();
        advance(1000);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_button, icon());
    }

    @Test
    public void playMovesTheCaretAndTurnsThePageAndPauseStopsIt() throws Exception {
        MidiPlayer player = MidiPlayer.getInstance();
        play.performClick();
        waitFor(player::isPlaying);
        assertEquals(R.drawable.pause_button, icon());
        NoteLayout notes = TabController.getInstance().getCurrentTrackData();
        // 2.5 s (and the clock's few ms of frames) is 4000 ticks after the first beat (score
        // tick 960): bar 2, in its second beat.
        advance(2500);
        waitFor(() -> notes.currentBar == 2 && notes.currentTick >= 960 + 4000);
        // At 100 quarters a minute a quarter lasts 600 ms, so 4000 ticks in 2.5 s means 960 ticks
        // a quarter; the bound of 4800 ticks is 3 s, which keeps the caret within half a second.
        assertTrue(notes.currentTick < 960 + 4800);
        // 15 s in: bar 7 and the page that holds it.
        advance(12500);
        waitFor(() -> notes.currentBar == 7);
        // 15 s is 25 quarters, or six and a quarter bars of 2.4 s, which puts the caret in bar 7;
        // a page past the first shows that a page turn happened.
        int page = TabController.getInstance().pageSet.findPage(7);
        assertTrue(page > 1);
        waitFor(() -> Settings.currentPage == page);

        play.performClick();
        // Joining the sync thread waits for the pause to settle before any state is read.
        player.syncController.syncer.join();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_button, icon());
        long tick = notes.currentTick;
        int position = player.tracks.get(0).getCurrentPosition();
        // Two more simulated seconds must move neither the track position nor the caret tick.
        advance(2000);
        assertEquals(position, player.tracks.get(0).getCurrentPosition());
        assertEquals(tick, notes.currentTick);
    }

    @Test
    public void theSongsEndBringsThePlayIconBack() throws Exception {
        MidiPlayer player = MidiPlayer.getInstance();
        play.performClick();
        waitFor(player::isPlaying);
        // 8 bars of 4/4 at 100 quarters a minute last 19.2 s.
        advance(19300);
        // The extra 100 ms past 19.2 s leaves room for the end to be reached.
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_button, icon());
    }

    @Test
    public void aSecondLoadUsesTheCache() throws Exception {
        play.performClick();
        waitFor(MidiPlayer.getInstance()::isPlaying);
        File original = new File(MidiPlayer.getInstance().basePath, "original.mid");
        // A marked modification time of 1000 ms shows later whether the file was written again.
        original.setLastModified(1000);

        TabController.getInstance().loadSong(Settings.fileGtp, null);
        waitFor(play::isEnabled);
        MidiPlayer player = MidiPlayer.getInstance();
        // Loaded from the cache's index at once, not rendered again.
        assertTrue(player.currentMidiReady);
        assertEquals(1000, original.lastModified());
        // 960 ticks is one quarter, which is 600 ms at this tempo.
        assertEquals(600, player.tempoMap.msFromTick(960));
        // Score tick 9120 maps to 8160 because the 960-tick lead before the first beat is removed;
        // 8640 is 960 plus two 3840-tick bars.
        assertEquals(7680 + 480, player.tickMap.firstTickToReal(8640 + 480));
        play.performClick();
        waitFor(player::isPlaying);
    }
}
