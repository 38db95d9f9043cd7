package cyvenia.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.glyph.GlyphPaths;
import app.glyph.Settings;

/** A Guitar Pro file opened from another app becomes the player's song; a name leaving the temp folder is refused. */
@RunWith(RobolectricTestRunner.class)
public class ImportDataTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens uri as another app's VIEW would: the manifest's filters pick the activity. */
    private Intent open(Uri uri, String type) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        // Resolving through the package manager checks that the manifest's filters, not just the
        // class, route this VIEW to the import screen.
        assertEquals(ImportDataActivity.class.getName(), view.resolveActivity(app.getPackageManager()).getClassName());
        // The import screen finishes itself after handing over to the player, whether the import
        // worked or not.
        assertTrue(Robolectric.buildActivity(ImportDataActivity.class, view).setup().get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aGp5FileBecomesTheCurrentSongAndStartsThePlayer() throws Exception {
        // A dot in a folder name is passed over by the manifest's name patterns.
        File file = new File(tmp.newFolder("Tabs.old"), "song.gp5");
        // A real gp5 resource, so the copied file holds an actual song.
        try (InputStream in = getClass().getResourceAsStream("/gp/test5.gp5")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Lowered first, so the assertion below shows this import raised it.
        GlyphPaths.reloadRequested = false;
        Intent player = open(Uri.fromFile(file), null);
        // The import copies the file into the temp dir under its own name and points fileGtp at
        // the copy.
        File copy = new File(Settings.getTempDir(app), "song.gp5");
        assertEquals(copy.getPath(), Settings.fileGtp);
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));
        // The player reloads its song when it resumes with this flag raised.
        assertTrue(GlyphPaths.reloadRequested);
        assertEquals(CyveNiaPlayerActivity.class.getName(), player.getComponent().getClassName());
        // CLEAR_TOP brings a running player forward instead of stacking a second one.
        assertTrue((player.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aNameLeavingTheTempFolderIsRefused() {
        // Set beforehand so the refusal can be shown to leave it unchanged.
        Settings.fileGtp = "kept.gp5";
        GlyphPaths.reloadRequested = false;
        // %2F decodes to "/", so the name taken from this URI climbs two folders out of the temp
        // dir. The player is still started.
        Intent player = open(Uri.parse("content://files/..%2F..%2Fsong.gp5"), "application/x-guitar-pro");
        assertEquals("Can't import file.", ShadowToast.getTextOfLatestToast());
        assertEquals("kept.gp5", Settings.fileGtp);
        assertFalse(GlyphPaths.reloadRequested);
        assertEquals(CyveNiaPlayerActivity.class.getName(), player.getComponent().getClassName());
    }
}
