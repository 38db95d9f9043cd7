/*
 * Robolectric tests of tab search against a local HTTP server that serves the files of a temporary
 * folder. Setup writes three files whose bytes are their own names, starts the server on a free
 * port, points both providers' system properties at its two paths, clears the static result list
 * and starts the activity. A search is shown behind a progress dialog, and the helpers wait by
 * idling the main looper until that dialog closes. Teardown stops the server and clears the
 * properties, so no provider address is left for later tests.
 */
package cyvenia.loader;

import static cyvenia.player.Start.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.glyph.Settings;
import cyvenia.player.CyveNiaPlayerActivity;
import cyvenia.player.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import site.TabSiteServer;

/** Searches and downloads against the stand-in tab site. */
@RunWith(RobolectricTestRunner.class)
public class TabSearchActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private TabSiteServer site;
    private TabSearchActivity activity;

    @Before
    public void startSite() throws Exception {
        // Each file holds its own name, so a download can be checked byte for byte against that
        // name.
        for (String name : new String[] {"Metallica - One.gp5", "Nirvana - Lithium.gp4", "U2 - One.gp3"}) {
            Files.write(new File(folder.getRoot(), name).toPath(), name.getBytes());
        }
        // Port 0 lets the server take a free port, which port() reads back for the addresses
        // below.
        site = new TabSiteServer(folder.getRoot(), 0);
        System.setProperty("site.gtptabs", "http://127.0.0.1:" + site.port() + "/gtptabs/");
        System.setProperty("site.Gtp-Tabs.ru", "http://127.0.0.1:" + site.port() + "/gtp-tabs.ru/");
        // The results live in a static field, which would otherwise carry a previous test's list
        // into this activity.
        TabSearchActivity.searchResults = null;
        activity = Robolectric.setupActivity(TabSearchActivity.class);
    }

    @After
    public void stopSite() {
        // This also runs after a test that already stopped the site itself, so a second stop has
        // to be allowed.
        site.stop();
        System.clearProperty("site.gtptabs");
        System.clearProperty("site.Gtp-Tabs.ru");
    }

    /** Types the query, presses the keyboard's search action and waits for the search to end. */
    private void search(String query) throws InterruptedException {
        EditText input = activity.findViewById(R.id.songsterrSearchEditText);
        input.setText(query);
        // The keyboard's search action starts the search just as the button does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress dialog is fetched right after the search starts; waiting for it to close,
        // rather than for the list, also covers searches that end with no results or with an
        // error.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchButtonListsMatchingFiles() throws InterruptedException {
        EditText input = activity.findViewById(R.id.songsterrSearchEditText);
        input.setText("one");
        ((ViewGroup) input.getParent()).getChildAt(1).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        ListView list = activity.findViewById(R.id.resultsList);
        // The query 'one' matches both One files despite the case difference, and leaves out
        // Lithium.
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the U2 file: the file name is split at ' - ' into artist and song, and the
        // extension is dropped.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("One", text(row, R.id.songName));
        assertEquals("U2", text(row, R.id.artistName));
        // The provider appears in parentheses, and the rating view is hidden for these results.
        assertEquals("(gtptabs)", text(row, R.id.providerName));
        assertEquals(View.GONE, row.findViewById(R.id.rating).getVisibility());
    }

    @Test
    public void queryWithoutMatchShowsNoResults() throws InterruptedException {
        // No file name contains this word, so the no-results label takes the list's place.
        search("Stairway");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoResults).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.resultsList).getVisibility());
    }

    @Test
    public void stoppedSiteShowsNetworkAlert() throws InterruptedException {
        // With the server down the request fails, and an alert with the network message is shown
        // instead of results.
        site.stop();
        search("one");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getText(R.string.network_problem), shadowOf(alert).getMessage());
    }

    /** gtptabs has no address, so the second provider answers; the tapped tab opens in the player. */
    @Test
    public void tappedResultIsDownloadedAndOpened() throws Exception {
        // Cleared after the activity has started, so the address is read when the search runs, not
        // when the activity is created.
        System.clearProperty("site.gtptabs");
        search("lithium");
        ListView list = activity.findViewById(R.id.resultsList);
        assertEquals("(Gtp-Tabs.ru)", text(list.getAdapter().getView(0, null, list), R.id.providerName));
        // The tap starts the download, and the player is started only after the download ends, so
        // the test waits for the next started activity.
        list.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The download is kept under the app's files folder in tmp with its file name unchanged,
        // and that path becomes the current song.
        File copy = new File(activity.getFilesDir(), "tmp/Nirvana - Lithium.gp4");
        assertEquals(copy.getAbsolutePath(), Settings.fileGtp);
        assertArrayEquals("Nirvana - Lithium.gp4".getBytes(), Files.readAllBytes(copy.toPath()));
        assertEquals(CyveNiaPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
