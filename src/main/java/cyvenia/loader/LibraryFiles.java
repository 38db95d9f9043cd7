/*
 * Helpers for the on-device tab library kept under Settings.storageRoot. They pick a file with a
 * FileDialog activity, hand the chosen path to the player, and copy, rename, delete and name files
 * in the library folder. openFileDialog starts the picker with request code 1, and the calling
 * activity is expected to forward its result to onFileDialogResult, which calls openTabFile for
 * that code. openTabFile writes the path plus a reset page and track into the shared Settings,
 * saves them and sets GlyphPaths.reloadRequested before starting the player activity.
 */
package cyvenia.loader;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.lamerman.FileDialog;

import core.util.io.FileUtils;
import app.glyph.GlyphPaths;
import app.glyph.Settings;
import cyvenia.player.CyveNiaPlayerActivity;
import cyvenia.player.R;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LibraryFiles {
    /**
     * Matches a parenthesised number such as "(3)" only at the very end of a name.
     */
    private static Pattern duplicateSuffixPattern = Pattern.compile("(\\(\\d+\\))$");
    /**
     * Pulls the digits out of the suffix matched above.
     */
    private static Pattern numberPattern = Pattern.compile("(\\d+)");

    public static void openFileDialog(Activity callingActivity) {
        String storageState = Environment.getExternalStorageState();
        boolean writable = Environment.MEDIA_MOUNTED.equals(storageState);
        // MEDIA_MOUNTED means read-write access; read-only mounting is still enough to pick a
        // file.
        boolean readable = false;
        if (writable || Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
            readable = true;
        }

        if (!readable)
        {
            Toast.makeText(callingActivity, callingActivity.getText(R.string.no_external_storage), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(callingActivity.getBaseContext(), FileDialog.class);

        intent.putExtra("START_PATH", Environment.getExternalStorageDirectory().getAbsolutePath());
        intent.putExtra("SELECTION_MODE", 1);
        // Request code 1 is the value onFileDialogResult matches to open the picked file.
        callingActivity.startActivityForResult(intent, 1);
    }

    public static String getLibraryPath() {
        // Ends with a slash, so callers append bare or relative file names directly.
        return Settings.storageRoot + "/cyvenia.player/library/";
    }

    /**
     * Returns a library name that is not taken yet. "song" becomes "song (1)", and an existing
     * "song (1)" becomes "song (2)" because a trailing "(n)" is replaced by n+1. The name is first
     * normalised by FileUtils.toFileName.
     */
    public static String uniqueFileName(String fileName, Activity callingActivity) {
        fileName = FileUtils.toFileName(fileName);
        if (new File(getLibraryPath() + fileName).exists()) {
            Matcher nameMatcher = duplicateSuffixPattern.matcher(fileName);
            if (nameMatcher.find()) {
                Matcher numberMatcher = numberPattern.matcher(nameMatcher.group(1));
                if (numberMatcher.find()) {
                    Integer num = Integer.parseInt(numberMatcher.group(1));
                    num += 1;
                    fileName = nameMatcher.replaceFirst("(" + Integer.toString(num) + ")");
                }
            } else {
                fileName += " (1)";
            }
            // The new name is checked again, since the incremented one may exist as well.
            fileName = uniqueFileName(fileName, callingActivity);
        }
        return fileName;
    }

    /**
     * Acts only on RESULT_OK, where data must carry the picked path under RESULT_PATH; other
     * request codes are ignored.
     */
    public synchronized static void onFileDialogResult(Activity callingActivity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String fileName = data.getStringExtra("RESULT_PATH");
            switch (requestCode) {
                case 1:
                    openTabFile(callingActivity, fileName);
                    break;
            }
        }
    }

    public static void openTabFile(Activity callingActivity, String fileName) {
        Settings.fileGtp = fileName;
        // Page 1 and track 0 start the newly chosen file from its beginning.
        Settings.currentPage = 1;
        Settings.selectedTrack = 0;
        Settings.saveSettings(callingActivity);
        GlyphPaths.reloadRequested = true;
        callingActivity.startActivity(new Intent(callingActivity, CyveNiaPlayerActivity.class));
    }

    public static void deleteFile(String path) throws IOException {
        // File.delete reports failure by returning false; this turns it into an IOException naming
        // the path.
        if (!new File(path).delete()) throw new IOException("Cannot delete " + path);
    }

    public static void importFile(String sourcePath, String destinationName, Activity callingActivity) throws IOException
    {
        String destinationPath = getLibraryPath() + destinationName;
        // destinationName may contain subfolders, so the parent folders are created before copying
        // into them.
        new File(new File(destinationPath).getParent()).mkdirs();
        FileUtils.copy(new File(sourcePath), new File(destinationPath));
    }

    public static void openLibrary(Activity callingActivity) {
        callingActivity.startActivity(new Intent(callingActivity, CyveNiaLibraryActivity.class));
    }

    public static void renameLibraryFile(String oldName, String newName, Activity callingActivity) throws IOException {
        String libraryPath = getLibraryPath();
        // Both names are relative to the library folder; a false return from renameTo becomes an
        // IOException.
        if (!new File(libraryPath + oldName).renameTo(new File(libraryPath + newName))) throw new IOException("Cannot rename " + oldName);
    }
}
