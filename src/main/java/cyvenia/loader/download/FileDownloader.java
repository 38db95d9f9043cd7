package cyvenia.loader.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Subclasses receive progress as a percentage of the size reported by the server.
 */
public abstract class FileDownloader {

    protected abstract void onProgress(int progress);

    /**
     * Writes the resource at urlString to the file at path, creating parent folders
     * first; every failure is only logged.
     */
    public void downloadFile(String urlString, String path) {
        try {
            new File(new File(path).getParent()).mkdirs();
            URL url = new URL(urlString);

            URLConnection connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100%
            // progress bar
            int lengthOfFile = connection.getContentLength();

            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(path);

            byte data[] = new byte[1024];

            long total = 0;
            int count;
            try {
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress, when the server gave a length
                    if (lengthOfFile > 0)
                        onProgress((int) (total * 100 / lengthOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
            } finally {
                output.close();
                input.close();
            }
        } catch (Exception e) {
            Log.w("a1", e);
        }
    }

}
