/*
 * Manages the on-disk render cache for the open song under a hidden folder of
 * Settings.storageRoot. Each song gets a subfolder named by a hash of the song file's content.
 * Rendered MIDI files live in that subfolder. A JSON index file named done holds the metronome
 * track id, tick map and tempo map of the MidiPlayer singleton, and its presence is what marks the
 * cache as complete.
 */
package app.midi;

import app.glyph.Settings;
import core.util.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MidiCache {
    /**
     * The root is fixed when the instance is built, so a later change to storageRoot needs a new
     * MidiCache; MidiPlayer.load makes one per song.
     */
    private String cacheRoot = (Settings.storageRoot + "/.cyvenia.player/midi_cache");
    /**
     * Song hash, computed lazily on first use by getSongKey.
     */
    private String cacheKey = null;

    public String getCacheSize() {
        File file = new File(this.cacheRoot);
        float size = FileUtils.getFolderSize(file);
        String[] units = new String[]{"bytes", "KB", "MB", "GB", "TB", "PB"};
        int unit = 0;
        // Divides by 1024 until the size is under 1024, stepping the unit each time. Example: 5000
        // bytes becomes 4.88 KB, printed as 5 KB because the pattern keeps no decimals.
        while (size >= 1024.0f) {
            size /= 1024.0f;
            unit++;
        }
        String[] parts = new String[]{new DecimalFormat("###0").format(size), units[unit]};
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(parts[0]);
        stringBuilder.append(" ");
        stringBuilder.append(parts[1]);
        return stringBuilder.toString();
    }

    public void loadCacheIndex() throws IOException, JSONException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.cacheRoot);
        stringBuilder.append("/");
        stringBuilder.append(getSongKey());
        stringBuilder.append("/");
        stringBuilder.append("done");
        BufferedReader bufferedReader = new BufferedReader(new FileReader(stringBuilder.toString()));
        String json = "";
        // Lines are joined with no separator, which is enough for the single-line JSON that
        // saveCacheIndex writes.
        while (true) {
            String line = bufferedReader.readLine();
            if (line == null) {
                break;
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(json);
            stringBuilder2.append(line);
            json = stringBuilder2.toString();
        }
        bufferedReader.close();
        JSONObject jSONObject = new JSONObject(json);
        // Results go straight into the player singleton. The tick and tempo maps append, so they
        // must be fresh or empty beforehand, as MidiPlayer.load arranges.
        MidiPlayer.getInstance().metronomeTrackId = jSONObject.getInt("metronomeTrackId");
        MidiPlayer.getInstance().tickMap.loadFromJson(jSONObject.getJSONArray("firstToRealTick"));
        MidiPlayer.getInstance().tempoMap.loadFromJson(jSONObject.getJSONArray("tempoTicks"));
    }

    public void saveCacheIndex() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.cacheRoot);
            stringBuilder.append("/");
            stringBuilder.append(getSongKey());
            stringBuilder.append("/");
            stringBuilder.append("done");
            // If the song subfolder is missing, FileWriter throws and the IOException is only
            // printed, so the cache stays incomplete.
            FileWriter fileWriter = new FileWriter(stringBuilder.toString());
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("metronomeTrackId", MidiPlayer.getInstance().metronomeTrackId);
                jSONObject.put("firstToRealTick", MidiPlayer.getInstance().tickMap.toJson());
                jSONObject.put("tempoTicks", MidiPlayer.getInstance().tempoMap.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PrintWriter printWriter = new PrintWriter(fileWriter);
            printWriter.println(jSONObject);
            printWriter.close();
            fileWriter.close();
            // A .nomedia file in the root tells Android's media scanner to skip the cached MIDI
            // files.
            new File(this.cacheRoot + "/.nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearAll() {
        try {
            // Deletes every song's cache, so no song counts as complete until it is rendered
            // again.
            FileUtils.deleteRecursive(this.cacheRoot);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void clearCurrent() {
        try {
            // Removes only this song's folder, including its done marker.
            FileUtils.deleteRecursive(this.cacheRoot + "/" + getSongKey());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public String getSongKey() {
        if (this.cacheKey == null) {
            try {
                // Hashes the content of the file named by Settings.fileGtp once. On failure the
                // key stays null and the next call tries again.
                this.cacheKey = FileUtils.computeHash(new FileInputStream(new File(Settings.fileGtp)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.cacheKey;
    }

    public String getCacheDir() {
        String dir = this.cacheRoot + "/" + getSongKey();
        // Creates the folder if it is missing so later writes into it can succeed.
        new File(dir).mkdirs();
        return dir;
    }

    public boolean isCacheComplete() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.cacheRoot);
        stringBuilder.append("/");
        stringBuilder.append(getSongKey());
        stringBuilder.append("/");
        stringBuilder.append("done");
        stringBuilder.append(" ");
        stringBuilder.append(new File(this.cacheRoot + "/" + getSongKey() + "/" + "done").exists());
        stringBuilder = new StringBuilder();
        stringBuilder.append(this.cacheRoot);
        stringBuilder.append("/");
        stringBuilder.append(getSongKey());
        stringBuilder.append("/");
        stringBuilder.append("done");
        // Only the existence of done counts; its contents are not checked here.
        return new File(stringBuilder.toString()).exists();
    }
}
