package cyvenia.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import javax.sound.midi.MidiSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.glyph.Settings;
import app.midi.MidiPlayer;

/**
 * Starts the app in its host, Robolectric, and saves a PNG of its window. Not a test (surefire's
 * default names skip it); README gives the command. With -Dstart.file the file is opened as a
 * file manager's VIEW intent opens it, through ImportDataActivity; without it the app starts on
 * the bundled example. -Dstart.png names the picture (start.png by default). It agrees to the
 * consent dialog of a first start. The MediaPlayer is Robolectric's, set up by hostMedia, so the
 * play button plays on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    /**
     * Robolectric's MediaPlayer plays no sound and reads no file: when the app gives it the
     * rendered current.mid, it is told that file's length, read from the file, and then plays for
     * that long on Robolectric's clock.
     */
    public static void hostMedia() {
        // Answers only for the rendered current.mid; any other source gets null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File midi = new File(MidiPlayer.getInstance().basePath, "current.mid");
            if (!source.equals(DataSource.toDataSource(midi.getPath())))
                return null;
            try {
                // Microseconds over 1000 give the duration in milliseconds, so 95,000,000 µs plays
                // for 95,000 ms. The second argument, 0, means no preparation delay.
                return new ShadowMediaPlayer.MediaInfo((int) (MidiSystem.getSequence(midi).getMicrosecondLength() / 1000), 0);
            } catch (Exception e) {
                // Wrapped because the provider cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
        });
    }

    /** Runs what the app's other threads post to the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1200 rounds of 25 ms, about 30 seconds, before the wait fails.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            // The sleep gives the app's other threads time to post their next results.
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Starts the player on the example with the consent given, and waits until the song is in. */
    public static ActivityController<CyveNiaPlayerActivity> player() throws InterruptedException {
        // No file means the example, and preset consent means no dialog blocks the load.
        Settings.fileGtp = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("CyveNiaPlayerGDPR", 0).edit()
                .putBoolean("gdpr_comply_ok", true).commit();
        ActivityController<CyveNiaPlayerActivity> controller = Robolectric.buildActivity(CyveNiaPlayerActivity.class).setup();
        View wait = controller.get().findViewById(R.id.wait);
        waitFor(() -> wait.getVisibility() != View.VISIBLE);
        return controller;
    }

    @Test
    public void start() throws Exception {
        hostMedia();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String file = System.getProperty("start.file");
        if (file != null) {
            // Only created: the import does its work in create and starts the player, whose intent
            // is then reused to build it here.
            Robolectric.buildActivity(ImportDataActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file).getAbsoluteFile()))).create();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<CyveNiaPlayerActivity> controller =
                Robolectric.buildActivity(CyveNiaPlayerActivity.class, intent).setup();
        // The first start asks for consent; the song loads once it is given.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        if (consent != null)
            consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The song loads and its pages are drawn on other threads, which post their results to
        // the main looper; the wait indicator goes once the pages are in.
        View wait = controller.get().findViewById(R.id.wait);
        // Up to 1200 rounds of 50 ms, about a minute. Unlike waitFor it does not fail on running
        // out, and the picture is taken anyway.
        for (int i = 0; i < 1200 && wait.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = controller.get().getWindow().getDecorView();
        // The decor view has its size after setup, so the bitmap matches the w360dp-h640dp window.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Without -Dstart.png the picture goes to start.png in the working directory.
        try (OutputStream out = new FileOutputStream(System.getProperty("start.png", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller.pause().stop().destroy();
    }
}
