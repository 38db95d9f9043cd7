/*
 * Robolectric tests of the player's options menu, the go-to-measure and save dialogs, the return
 * from settings and the consent prompt. Before each test the current song is cleared and consent
 * is stored as given, so start() loads the example and waits until the wait view hides; the
 * consent test clears those preferences first. Menu items are clicked through the shadow activity,
 * and the latest alert dialog is taken as the one they opened. Started screens are read in the
 * order they were started from the shadow's record.
 */
package cyvenia.player;

import static cyvenia.player.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.glyph.GlyphPaths;
import app.glyph.Settings;
import cyvenia.dialogs.TrackSelectorDialogActivity;
import cyvenia.holland.TabController;
import cyvenia.loader.CyveNiaLibraryActivity;
import cyvenia.loader.LibraryFiles;
import cyvenia.loader.TabSearchActivity;

/**
 * The player's menu opens each screen and dialog, goes to a measure, saves the song to the library,
 * and the first start waits for consent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PlayerMenuTest {

    private ActivityController<CyveNiaPlayerActivity> controller;

    /**
     * Reads the consent flag the player keeps in its own preferences file; a missing value counts
     * as not given.
     */
    private static boolean consented() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CyveNiaPlayerGDPR", 0)
                .getBoolean("gdpr_comply_ok", false);
    }

    /** Starts the player; with consent given it waits until the song is in. */
    private CyveNiaPlayerActivity start() throws InterruptedException {
        // Reset so that the latest dialog belongs to this start, not to an earlier start in the
        // same test.
        ShadowAlertDialog.reset();
        // With consent missing, only the consent dialog appears and nothing is waited for.
        controller = Robolectric.buildActivity(CyveNiaPlayerActivity.class).setup();
        if (consented()) {
            View wait = controller.get().findViewById(R.id.wait);
            waitFor(() -> wait.getVisibility() != View.VISIBLE);
        }
        return controller.get();
    }

    /**
     * The idle runs what the click posted before the caller goes on.
     */
    private static AlertDialog click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private AlertDialog menu(int id) {
        // For items that open a screen instead of a dialog, the latest dialog returned is an older
        // one, and the caller ignores it.
        shadowOf(controller.get()).clickMenuItem(id);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The class of the screen started last. */
    private String screen() {
        // getNextStartedActivity takes the oldest unread start and removes it, so each call reads
        // the next screen in order.
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    private String menuScreen(int id) {
        menu(id);
        return screen();
    }

    @Before
    public void consent() {
        // With no current song the player opens the example.
        Settings.fileGtp = null;
        // commit writes at once, so the activity sees consent when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("CyveNiaPlayerGDPR", 0).edit()
                .putBoolean("gdpr_comply_ok", true).commit();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    @Test
    public void eachEntryOpensItsScreenOrDialog() throws InterruptedException {
        CyveNiaPlayerActivity activity = start();
        assertEquals(CyveNiaLibraryActivity.class.getName(), menuScreen(R.id.menuLibrary));
        assertEquals(TabSearchActivity.class.getName(), menuScreen(R.id.menuSearch));
        assertEquals(CyveNiaPlayerSettings.class.getName(), menuScreen(R.id.menuSettings));
        assertEquals(TrackSelectorDialogActivity.class.getName(), menuScreen(R.id.menuTracks));
        // Tapping the track list opens the same track selector as the menu entry.
        activity.findViewById(R.id.trackList).performClick();
        assertEquals(TrackSelectorDialogActivity.class.getName(), screen());

        // Accepting the rate dialog opens the store page for the app's package.
        click(menu(R.id.menuRate), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=cyvenia.player",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // These two dialogs are only checked to appear; what they do is tested below.
        assertTrue(menu(R.id.menuGotoMeasure).isShowing());
        assertTrue(menu(R.id.menuSaveToLibrary).isShowing());

        // Cancelling exit keeps the activity running, and accepting finishes it.
        click(menu(R.id.menuExit), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        click(menu(R.id.menuExit), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goToMeasureShowsThatMeasuresPage() throws InterruptedException {
        start();
        TabController tabs = TabController.getInstance();
        // The second-to-last measure, which lies past page 1 in this layout.
        int measure = tabs.getMeasureCount() - 1;
        AlertDialog dialog = menu(R.id.menuGotoMeasure);
        SeekBar seeker = (SeekBar) dialog.findViewById(R.id.measureSeeker);
        // The bar counts from 0 for measure 1, so a max of count − 1 reaches the last measure;
        // with 20 measures, measure is 19, max is 19, and progress 18 shows 19 in the label.
        assertEquals(measure, seeker.getMax());
        seeker.setProgress(measure - 1);
        assertEquals(Integer.toString(measure),
                ((TextView) dialog.findViewById(R.id.measureLabel)).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // The current page becomes the page holding that measure, and the counter shows the
        // measure itself.
        assertEquals(tabs.pageSet.findPage(measure), Settings.currentPage);
        assertTrue(Settings.currentPage > 1);
        assertEquals(measure + "/" + tabs.getMeasureCount(),
                ((TextView) controller.get().findViewById(R.id.pageCounter)).getText().toString());
    }

    @Test
    public void backFromSettingsWithTheRedrawFlagTheLayoutIsRebuilt() throws InterruptedException {
        CyveNiaPlayerActivity activity = start();
        // The last measure of page 1 at the current zoom, kept to compare after the rebuild.
        int end = TabController.getInstance().pageSet.getEndMeasure(1);
        // With double the zoom, fewer measures fit on page 1 once the layout is rebuilt.
        Settings.zoomLevel *= 2;
        GlyphPaths.redrawRequested = true;
        // Pausing and resuming runs the resume path that acts on the redraw flag, as a return from
        // settings does.
        controller.pause().resume();
        // lastZoomLevel catching up and the flag being lowered show the flag was handled; the
        // shorter first page shows the pages were laid out again.
        waitFor(() -> activity.lastZoomLevel == Settings.zoomLevel);
        assertFalse(GlyphPaths.redrawRequested);
        waitFor(() -> TabController.getInstance().pageSet.getEndMeasure(1) < end);
    }

    @Test
    public void saveToLibraryKeepsTheSongUnderTheTypedName() throws InterruptedException {
        start();
        // Saving twice under one name keeps both copies, and the second gets the number 1.
        for (int i = 0; i < 2; i++) {
            AlertDialog dialog = menu(R.id.menuSaveToLibrary);
            ((EditText) shadowOf(dialog).getView()).setText("My song");
            click(dialog, AlertDialog.BUTTON_POSITIVE);
        }
        File song = new File(Settings.fileGtp);
        // The name is appended to the library path without a separator, so that path must end in
        // one for both files to land inside it.
        assertEquals(song.length(), new File(LibraryFiles.getLibraryPath() + "My song").length());
        assertEquals(song.length(), new File(LibraryFiles.getLibraryPath() + "My song (1)").length());
    }

    @Test
    public void consentIsAskedUntilAccepted() throws InterruptedException {
        // Clearing the preferences removes consent, so the next start asks for it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CyveNiaPlayerGDPR", 0).edit().clear()
                .commit();
        CyveNiaPlayerActivity activity = start();
        // The neutral button opens the privacy page and closes the app, leaving consent unset.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(activity.getString(R.string.gdpr_privacy_url),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        stop();

        activity = start();
        // Declining also closes the app and loads no song, so the controller's page set stays
        // null.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertNull(TabController.getInstance().pageSet);
        stop();

        activity = start();
        // Accepting stores consent and then loads the song, which opens on page 1.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(consented());
        View wait = activity.findViewById(R.id.wait);
        waitFor(() -> wait.getVisibility() != View.VISIBLE);
        assertEquals("1/" + TabController.getInstance().getMeasureCount(),
                ((TextView) activity.findViewById(R.id.pageCounter)).getText().toString());
        stop();

        // Not asked again: the only dialog is the song's loading one.
        start();
        // ProgressDialog is a kind of AlertDialog, so the latest alert dialog being the loading
        // one shows that consent was not asked again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }
}
