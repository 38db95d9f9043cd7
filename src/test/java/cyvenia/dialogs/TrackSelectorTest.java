/*
 * Drives the track selector dialog over a running player activity under Robolectric. start
 * launches the player with the bundled media and waits until Play is enabled. open builds the
 * dialog and waits until both track rows exist, and stop halts MIDI and tears the activity down.
 * Tests read the row widgets, tap a row, or change mute, volume and tempo and apply. After
 * applying, the test reads current.mid back and checks that playback goes on from the same place
 * in the song.
 */
package cyvenia.dialogs;

import static cyvenia.player.Start.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.glyph.Settings;
import app.midi.MidiPlayer;
import cyvenia.player.CyveNiaPlayerActivity;
import cyvenia.player.R;
import cyvenia.player.Start;

/** The track selector and mixer over the example (guitar on channels 0-1, bass on 2-3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class TrackSelectorTest {

    private ActivityController<CyveNiaPlayerActivity> player;
    private TrackSelectorDialogActivity dialog;
    private ListView list;

    @Before
    public void start() throws InterruptedException {
        Start.hostMedia();
        player = Start.player();
        View play = player.get().findViewById(R.id.bnPlay);
        // The player loads the song in the background; Play becomes enabled only once it is ready.
        waitFor(play::isEnabled);
    }

    @After
    public void stop() {
        // MidiPlayer is reached through getInstance, so it is stopped here to keep playback from
        // carrying into the next test.
        MidiPlayer.getInstance().stop();
        player.pause().stop().destroy();
    }

    private void open() throws InterruptedException {
        dialog = Robolectric.buildActivity(TrackSelectorDialogActivity.class).setup().get();
        list = (ListView) dialog.findViewById(R.id.trackList);
        // The list fills its rows asynchronously; row() indexes child views, so both must exist
        // first.
        waitFor(() -> list.getChildCount() == 2);
    }

    private View row(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) row(row, id)).getText().toString();
    }

    @Test
    public void theListShowsTheSongsTracks() throws InterruptedException {
        open();
        assertEquals(2, list.getCount());
        assertEquals("Guitar", text(0, R.id.trackName));
        assertEquals("(Acoustic Guitar (steel))", text(0, R.id.instrument));
        assertEquals("Bass", text(1, R.id.trackName));
        assertEquals("(Electric Bass (finger))", text(1, R.id.instrument));
        // Not muted, at the channel's volume (104 of 127); the slider of a playing track moves.
        assertFalse(((CheckBox) row(1, R.id.trackEnabled)).isChecked());
        assertEquals(81, ((SeekBar) row(1, R.id.trackVolume)).getProgress());
        assertTrue(row(1, R.id.trackVolume).isEnabled());
    }

    @Test
    public void withoutALoadedSongTheDialogOpensEmpty() {
        // With the player stopped the dialog finds no song: the list is empty and the metronome
        // box unchecked.
        MidiPlayer.getInstance().stop();
        dialog = Robolectric.buildActivity(TrackSelectorDialogActivity.class).setup().get();
        assertEquals(0, ((ListView) dialog.findViewById(R.id.trackList)).getCount());
        assertFalse(((CheckBox) dialog.findViewById(R.id.metronome)).isChecked());
    }

    @Test
    public void aTapOnARowSelectsItsTrack() throws InterruptedException {
        open();
        // A tap on row 1 sets the selected track, shows its name on the player's track button and
        // closes the dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, Settings.selectedTrack);
        assertEquals("Bass", ((TextView) player.get().findViewById(R.id.trackList)).getText().toString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void applyRendersMuteVolumeAndTempoAndKeepsPlayingFromThePlace() throws Exception {
        MidiPlayer midi = MidiPlayer.getInstance();
        player.get().findViewById(R.id.bnPlay).performClick();
        waitFor(midi::isPlaying);
        // Advancing the main looper by 1200 ms gives the playing track a nonzero position to
        // compare against later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        open();
        row(0, R.id.trackEnabled).performClick();
        ((SeekBar) row(1, R.id.trackVolume)).setProgress(50);
        String[] tempos = dialog.getResources().getStringArray(R.array.tempoListValues);
        ((Spinner) dialog.findViewById(R.id.tempo)).setSelection(Arrays.asList(tempos).indexOf("2.0"));
        // The position is taken before apply, at the original tempo, so that it can be halved
        // below.
        int position = midi.tracks.get(0).getCurrentPosition();
        dialog.applyClick(null);
        long applied = SystemClock.uptimeMillis();
        assertTrue(dialog.isFinishing());

        // The muted guitar's channels at 0, the bass's at half of 127 (each stored plus 1 here,
        // 0 is none); twice the tempo.
        Sequence rendered = MidiSystem.getSequence(new File(midi.basePath, "current.mid"));
        int[] volumes = new int[4];
        List<Integer> tempo = new ArrayList<>();
        for (javax.sound.midi.Track track : rendered.getTracks()) {
            for (int i = 0; i < track.size(); i++) {
                MidiMessage m = track.get(i).getMessage();
                // Controller 7 is channel volume; only the song's channels 0 to 3 are recorded.
                if (m instanceof ShortMessage c && c.getCommand() == ShortMessage.CONTROL_CHANGE && c.getData1() == 7 && c.getChannel() < 4)
                    volumes[c.getChannel()] = c.getData2() + 1;
                else if (m instanceof MetaMessage t && t.getType() == 0x51)
                    tempo.add(new BigInteger(1, t.getData()).intValue());
            }
        }
        assertArrayEquals(new int[] {1, 1, 64, 64}, volumes);
        // A single tempo of 300000 us is half the original 600000.
        assertEquals(List.of(300000), tempo);
        // Playing again from the same place in the song, which now comes twice as soon.
        waitFor(midi::isPlaying);
        shadowOf(Looper.getMainLooper()).idle();
        // At twice the tempo the same song place comes at half the time. The remainder may not
        // exceed the milliseconds elapsed since apply, with 1 ms of slack for rounding.
        int now = midi.tracks.get(0).getCurrentPosition() - position / 2;
        assertTrue(now >= -1 && now <= SystemClock.uptimeMillis() - applied);
    }
}
