/*
 * Keeps app-wide preferences in mutable static fields, with defaults set by initializers and a
 * static block. loadSettings first derives a zoom from the screen density, then overwrites fields
 * from a private SharedPreferences store, copying a bundled example song when no song path is
 * stored. saveSettings writes the fields back under the same keys. updateDisplayFlags turns the
 * chord, compact and staff choices into the displayFlags bit set that other code reads.
 */
package app.glyph;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

import core.util.io.FileUtils;

public class Settings {
    public static boolean keepScreenOn = true;
    public static boolean fullScreen = true;
    public static int screenOrientation = 1;

    public static int screenLock = 1;
    public static int storageType;
    public static String storageRoot;
    public static boolean renderMidiOnLoad;
    public static float zoomLevel = 1;

    public static boolean compactMode = true;
    public static boolean showChords = true;
    public static StavesMode stavesMode;
    public static int layoutType;
    public static int displayFlags;
    public static String fileGtp;
    public static int actionBarState;

    public static int selectedTrack;
    public static int currentPage;
    public static int currentMeasure = 1;
    public static int pageMode;
    public static float scale = 1.0f;
    public static int scrollOffset;

    public static float tempoFactor;

    public static int transpose;
    public static int lineMode;
    public static int viewMode;


    public static boolean addAdditionalLine = false;
    public static int appLaunchNum;

    static {
        String[] stavesModeNames = new String[]{"tablature", "tablature&score", "score"};
        stavesMode = StavesMode.TABLATURE_SCORE;
        layoutType = 2;
        // 61 is 48 | 8 | 4 | 1, meaning chords, tablature, score and compact, which matches the
        // defaults above.
        displayFlags = 61;
        fileGtp = null;
        selectedTrack = 0;
        currentPage = 1;
        tempoFactor = 1.0f;
        transpose = 0;
        lineMode = 1;
        viewMode = 1;
        storageType = 1;
        addAdditionalLine = false;
        appLaunchNum = 0;
    }

    public static String getExamplePath(Context context) {
        // The example song lives in an app-private files subfolder named gtp_example.
        String exampleDir = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "gtp_example";
        return exampleDir + "/" + "Example.gp";
    }

    public static void loadSettings(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // default zoom depends on the screen density
        float zoom = 4.0f;
        // Traced through the branches: up to 160 dpi gives 1.0, 161–240 gives 1.5, 241–320 gives
        // 2.0, 321–480 gives 3.0, and anything above 480 keeps 4.0. A stored zoomLevel read below
        // still overrides this.
        if (160 < densityDpi && densityDpi <= 240) {
            zoom = 1.5f;
        } else if (240 < densityDpi && densityDpi <= 320) {
            zoom = 2.0f;
        } else if (320 < densityDpi && densityDpi <= 480) {
            zoom = 3.0f;
        } else if ((480 >= densityDpi || densityDpi > 640) && densityDpi <= 640) {
            zoom = 1.0f;
        }
        zoomLevel = zoom;

        // Each read falls back to the current static field, so defaults survive when a key was
        // never written.
        SharedPreferences sharedPreferences = context.getSharedPreferences("CyveNiaPlayerSettings", Context.MODE_PRIVATE);
        try {
            keepScreenOn = sharedPreferences.getBoolean("keepScreenOn", keepScreenOn);
            fullScreen = sharedPreferences.getBoolean("fullScreen", fullScreen);
            renderMidiOnLoad = sharedPreferences.getBoolean("renderMidiOnLoad", renderMidiOnLoad);
            compactMode = sharedPreferences.getBoolean("compactMode", compactMode);
            showChords = sharedPreferences.getBoolean("showChords", showChords);
            addAdditionalLine = sharedPreferences.getBoolean("addAdditionalLine", addAdditionalLine);
            screenOrientation = sharedPreferences.getInt("screenOrientation", screenOrientation);
            actionBarState = sharedPreferences.getInt("actionBarState", actionBarState);
            viewMode = sharedPreferences.getInt("viewMode", viewMode);
            // The stored viewMode is read and then replaced by 1, so every load ends in view mode
            // 1.
            viewMode = 1;

            storageType = sharedPreferences.getInt("storageType", storageType);
            zoomLevel = sharedPreferences.getFloat("zoomLevel", zoomLevel);

            fileGtp = sharedPreferences.getString("fileGtp", fileGtp);

            // With no stored song path, the bundled example is copied out and its path is used. If
            // copying fails, fileGtp stays null.
            if (fileGtp == null)
                fileGtp = copyExampleFile(context);

            // The stored ordinal indexes StavesMode.values(). An out-of-range value throws and
            // lands in the catch below.
            stavesMode = StavesMode.values()[sharedPreferences.getInt("stavesMode", stavesMode.ordinal())];
            layoutType = sharedPreferences.getInt("layoutType", layoutType);
            // Rebuilds displayFlags from the loaded chord, compact and staff choices, with the
            // all-tracks bit off.
            updateDisplayFlags(stavesMode, false);
            appLaunchNum = sharedPreferences.getInt("appLaunchNum", appLaunchNum);

        } catch (Exception e) {
            // Any read failure, such as a key stored with another type, wipes the whole store. The
            // store is then rewritten from the fields, which keep whatever was read before the
            // failure.
            sharedPreferences.edit().clear().commit();
            saveSettings(context);
        }

    }

    /**
     * Copies the Example.gp5 asset to the example path and returns that path. If opening or
     * copying fails, it logs the error and returns null.
     */
    public static String copyExampleFile(Context context) {
        try {
            String path = getExamplePath(context);
            InputStream asset = context.getAssets().open("Example.gp5");
            File file = new File(path);
            FileUtils.copy(asset, file);
            return path;
        } catch (Exception e) {
            Log.e("Settings", e.getMessage());
            return null;
        }
    }

    /**
     * Rebuilds displayFlags from scratch: 48 for chords, 1 for compact, 2 for allTracks, 8 for
     * tablature and 4 for score. A null mode adds no staff bits.
     */
    public static void updateDisplayFlags(StavesMode mode, boolean allTracks) {
        // Starts from zero so bits from a previous mode never linger. Example: chords on, compact
        // off, all tracks off and TABLATURE give 48 | 8 = 56.
        displayFlags = 0;
        if (showChords) {
            displayFlags |= 48;
        }
        if (compactMode) {
            displayFlags |= 1;
        }
        if (allTracks) {
            displayFlags |= 2;
        }
        if (mode == StavesMode.TABLATURE) {
            displayFlags |= 8;
        } else if (mode == StavesMode.TABLATURE_SCORE) {
            displayFlags |= 8;
            displayFlags |= 4;
        } else if (mode == StavesMode.SCORE) {
            displayFlags |= 4;
        }
    }

    public static String getTempDir(Context context) {
        // Returns only the scratch folder path; nothing here creates the folder.
        return context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "gtp_temp";
    }

    public static void saveSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CyveNiaPlayerSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("keepScreenOn", keepScreenOn);
        edit.putBoolean("fullScreen", fullScreen);
        edit.putBoolean("renderMidiOnLoad", renderMidiOnLoad);
        edit.putBoolean("addAdditionalLine", addAdditionalLine);
        edit.putBoolean("compactMode", compactMode);
        edit.putBoolean("showChords", showChords);
        edit.putInt("screenOrientation", screenOrientation);
        edit.putInt("actionBarState", actionBarState);
        edit.putString("fileGtp", fileGtp);
        edit.putInt("stavesMode", stavesMode.ordinal());
        edit.putInt("layoutType", layoutType);
        edit.putInt("viewMode", viewMode);
        edit.putInt("storageType", storageType);
        edit.putFloat("zoomLevel", zoomLevel);
        edit.putInt("appLaunchNum", appLaunchNum);
        // commit writes synchronously, so the values are on disk when this returns. displayFlags,
        // selectedTrack, currentPage, tempoFactor and transpose are not stored, so they start from
        // their defaults in each process.
        edit.commit();
    }
}
