/*
 * Robolectric tests of the library screen, each run against a library folder made fresh under a
 * temporary root. Setup points the storage root at that folder, creates two song files in the
 * library path taken from it, clears the current song and starts the activity, so every test
 * begins with exactly those two rows. Helpers read the rows back as sorted names, long-press a row
 * to pick a context-menu entry, and press dialog buttons, idling the main looper after each click
 * so that posted work runs before the checks.
 */
package cyvenia.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import app.glyph.Settings;
import com.lamerman.FileDialog;
import cyvenia.player.CyveNiaPlayerActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The library lists its folder, deletes and renames by long press, and opens a picked file. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * A new folder for each test, deleted afterwards; the storage root is pointed into it so no
     * test sees another's files.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private File library;
    private CyveNiaLibraryActivity activity;

    @Before
    public void start() throws Exception {
        // Set first, so that the library path asked for on the next line, and the activity's
        // listing, follow this test's folder.
        Settings.storageRoot = folder.getRoot().getAbsolutePath();
        library = new File(LibraryFiles.getLibraryPath());
        // The folder has to exist before the files are made, since createNewFile fails when the
        // parent is missing.
        library.mkdirs();
        for (String name : new String[] {"One.gp5", "Lithium.gp4"})
            new File(library, name).createNewFile();
        // Cleared so that no song from an earlier test is carried into this one.
        Settings.fileGtp = "";
        // setupActivity runs create, start and resume, so the list is already filled when each
        // test starts.
        activity = Robolectric.setupActivity(CyveNiaLibraryActivity.class);
    }

    /**
     * Each adapter item is a map whose name entry is the file name; sorting with null uses the
     * names' natural order, so the result does not depend on the order the activity lists files
     * in.
     */
    private List<String> shown() {
        ListView list = activity.findViewById(cyvenia.player.R.id.libraryList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add((String) ((HashMap) list.getAdapter().getItem(i)).get("name"));
        names.sort(null);
        return names;
    }

    /** Long-presses the song's row, picks the context menu's entry and returns the dialog it opens. */
    private AlertDialog menu(String song, int entry) {
        // The scan has no bound, so the song must be listed.
        ListView list = activity.findViewById(cyvenia.player.R.id.libraryList);
        int row = 0;
        while (!song.equals(((HashMap) list.getAdapter().getItem(row)).get("name")))
            row++;
        // getChildAt counts only visible children, so the child index equals the adapter row only
        // while the list is scrolled to its top, which holds for these short lists.
        list.showContextMenuForChild(list.getChildAt(row));
        // Robolectric shows the context menu as an alert dialog whose list holds the entries; in
        // these tests entry 0 deletes and entry 1 renames.
        ListView entries = ShadowAlertDialog.getLatestAlertDialog().getListView();
        entries.performItemClick(null, entry, entry);
        // Idling runs the click's posted work, so the confirmation or rename dialog is showing
        // before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The idle lets the delete or rename finish and the list refresh before the test checks files
     * and rows.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheLibraryFolder() {
        assertEquals(Arrays.asList("Lithium.gp4", "One.gp5"), shown());
    }

    @Test
    public void deleteAsksFirst() {
        // Cancelling must leave the file in place; the second call long-presses again because the
        // first dialog has closed.
        press(menu("One.gp5", 0), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(library, "One.gp5").exists());
        press(menu("One.gp5", 0), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(library, "One.gp5").exists());
        assertEquals(Arrays.asList("Lithium.gp4"), shown());
    }

    @Test
    public void renameRenamesTheFile() {
        AlertDialog dialog = menu("One.gp5", 1);
        // The rename dialog's view is the text field, filled in with the current name.
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("One.gp5", input.getText().toString());
        input.setText("Two.gp5");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(library, "One.gp5").exists());
        assertTrue(new File(library, "Two.gp5").exists());
        // Besides renaming the file, the list is refreshed to show the new name.
        assertEquals(Arrays.asList("Lithium.gp4", "Two.gp5"), shown());
    }

    @Test
    public void pickedFileOpensInThePlayer() {
        // Storage must read as mounted, or loadFromSd shows the toast checked in the next test
        // instead of starting the picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.loadFromSd(null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileDialog.class.getName(), picker.getComponent().getClassName());
        // The result path is built under the start path the activity gave the picker; no such file
        // is created, so only the path is handed on.
        String picked = picker.getStringExtra("START_PATH") + "/Song.gp5";
        // receiveResult delivers the result to the activity with the request code of the recorded
        // start, so the activity's own result handling runs.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("RESULT_PATH", picked));
        assertEquals(picked, Settings.fileGtp);
        assertEquals(CyveNiaPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutExternalStorageAToastSaysSo() {
        // With storage removed, loadFromSd shows the app's no-storage string as a toast and starts
        // no screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.loadFromSd(null);
        assertEquals(activity.getText(cyvenia.player.R.string.no_external_storage), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void uniqueFileNameNumbersATakenName() throws Exception {
        // A free name comes back unchanged; each taken name gets the next number in parentheses,
        // counting from 1, as the two files created below show.
        assertEquals("Song", LibraryFiles.uniqueFileName("Song", activity));
        new File(library, "Song").createNewFile();
        assertEquals("Song (1)", LibraryFiles.uniqueFileName("Song", activity));
        new File(library, "Song (1)").createNewFile();
        assertEquals("Song (2)", LibraryFiles.uniqueFileName("Song", activity));
    }
}
