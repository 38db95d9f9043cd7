/*
 * Robolectric tests of the settings screen, each starting from known static settings and a cache
 * file written under a storage root inside the app's files folder. The staves mode, the chords
 * option and the selected track are set before the screen opens, since the screen shows them in
 * its controls. The redraw flag is lowered first, so a raised flag after Apply can only come from
 * the screen. Changes are read back from the screen's preferences file and from the static
 * settings it updates.
 */
package cyvenia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.glyph.GlyphPaths;
import app.glyph.Settings;
import app.glyph.StavesMode;

/** The settings screen saves what was changed on Apply, and clears the MIDI cache only after yes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private CyveNiaPlayerSettings screen;
    private File cached;

    @Before
    public void open() throws Exception {
        Settings.storageRoot = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        Settings.stavesMode = StavesMode.TABLATURE_SCORE;
        Settings.showChords = true;
        Settings.selectedTrack = 0;
        GlyphPaths.redrawRequested = false;
        // The cache file sits in a folder per song under midi_cache, and the screen's label adds
        // up its size.
        cached = new File(Settings.storageRoot + "/.cyvenia.player/midi_cache/song/track0.mid");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes, which the label reports as 2 KB.
            out.write(new byte[2048]);
        }
        screen = Robolectric.setupActivity(CyveNiaPlayerSettings.class);
    }

    private String cacheLabel() {
        return ((TextView) screen.findViewById(R.id.cacheSize)).getText().toString();
    }

    @Test
    public void applySavesAChangedSpinnerAndCheckBox() {
        Spinner staves = (Spinner) screen.findViewById(R.id.stavesMode);
        CheckBox chords = (CheckBox) screen.findViewById(R.id.showChords);
        // The spinner positions follow the enum order, so the ordinal is both the position and the
        // stored value.
        assertEquals(StavesMode.TABLATURE_SCORE.ordinal(), staves.getSelectedItemPosition());
        assertTrue(chords.isChecked());
        staves.setSelection(StavesMode.SCORE.ordinal());
        chords.setChecked(false);
        // Idling delivers the spinner's selection before Apply reads the controls.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.apply).performClick();

        SharedPreferences prefs = screen.getSharedPreferences("CyveNiaPlayerSettings", 0);
        assertEquals(StavesMode.SCORE.ordinal(), prefs.getInt("stavesMode", -1));
        assertFalse(prefs.getBoolean("showChords", true));
        // Score only (4) and compact (1): no chord bits, no tablature bit.
        assertEquals(4 | 1, Settings.displayFlags);
        // Apply raises the redraw flag for the player and closes the screen.
        assertTrue(GlyphPaths.redrawRequested);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheOnlyAfterYes() {
        // The label is filled in when the screen opens.
        assertEquals("The cache now takes 2 KB", cacheLabel());
        screen.findViewById(R.id.clearCache).performClick();
        // Answering no leaves the cache file in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached.exists());

        screen.findViewById(R.id.clearCache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answering yes deletes the whole midi_cache folder, not just its files, and the label
        // drops to 0 bytes.
        assertFalse(new File(Settings.storageRoot + "/.cyvenia.player/midi_cache").exists());
        assertEquals("The cache now takes 0 bytes", cacheLabel());
    }
}
