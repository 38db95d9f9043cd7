package core.util.io;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File, folder and small UI helpers shared by the player, the library and the MIDI cache.
 */
public class FileUtils {

    /**
     * Copies the stream into dst, making dst's folder first, and closes the stream.
     */
    public static void copy(InputStream in, File dst) throws IOException {
        File parent = dst.getParentFile();
        // Null when dst names no folder. If the folder cannot be made, opening dst below throws.
        if (parent != null) {
            parent.mkdirs();
        }
        // Both streams are closed even when a read or write throws, which leaves dst partly
        // written.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static void copy(File src, File dst) throws IOException {
        // The stream opened here is closed by copy(InputStream, File), even when dst cannot be
        // opened.
        copy(new FileInputStream(src), dst);
    }

    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }

    /**
     * The name shown for a library file. It is the file name itself, since a rename passes the
     * shown name back as the name on disk.
     */
    public static String displayName(String fileName) {
        return fileName;
    }

    /**
     * Turns a typed name into a file name: characters a file system forbids (path separators,
     * : * ? " < > | and control characters) become '_', and outer blanks are dropped.
     */
    public static String toFileName(String name) {
        // E.g. "a/b: c " becomes "a_b_ c". A name of only blanks gives "".
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }

    /**
     * MD5 of the stream's bytes as 32 lower-case hex digits; the stream is closed.
     */
    public static String computeHash(InputStream in) throws IOException, NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            // %02x keeps leading zeros and prints negative bytes unsigned, so 10 gives "0a" and -1
            // gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Total bytes of the files under dir; 0 when it does not exist.
     */
    public static long getFolderSize(File dir) {
        File[] children = dir.listFiles();
        // Null for a plain file or a missing path. Its own length is counted then, and that length
        // is 0 when the path is missing.
        if (children == null) {
            return dir.length();
        }
        long size = 0;
        for (File child : children) {
            // Only files add bytes; a folder adds the sum of what it holds.
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Deletes the file or folder at path with everything in it.
     */
    public static void deleteRecursive(String path) throws InterruptedException {
        delete(new File(path));
    }

    /**
     * Deletes what a path ending in "/*" names: everything inside that folder, not the folder.
     */
    public static void deleteFiles(String globPath) throws InterruptedException {
        File[] children = new File(globPath.substring(0, globPath.lastIndexOf('/'))).listFiles();
        // Nothing happens when the folder is missing or cannot be listed.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        // Children go first, since File.delete removes only empty folders. A file that cannot be
        // deleted stays without notice.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void showMessage(Context context, int resId, boolean longToast) {
        Toast.makeText(context, resId, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Position of value in values, or 0 (the first entry) when it is not there, since callers
     * select the result in a list.
     */
    public static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            // A null value matches nothing, so the result is 0.
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }
}
