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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in its host, Robolectric, and saves a PNG of its window. Not a test (surefire's
 * default names skip it); README gives the command. With -Dstart.file the file is opened as a
 * file manager's VIEW intent opens it, through ImportDataActivity; without it the app starts on
 * the bundled example. -Dstart.png names the picture (start.png by default). It agrees to the
 * consent dialog of a first start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String file = System.getProperty("start.file");
        if (file != null) {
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
        for (int i = 0; i < 1200 && wait.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(System.getProperty("start.png", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller.pause().stop().destroy();
    }
}
