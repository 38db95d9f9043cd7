package app.midi;

import app.glyph.Settings;
import core.util.io.FileUtils;
import app.playback.SongController;
import app.playback.SongInfo;
import cyvenia.dialogs.ProgressHelper;
import cyvenia.holland.TabController;
import cyvenia.player.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * Lazily created singleton; stop() clears the instance so the next getInstance builds a fresh
 * player.
 */
public class MidiPlayer {
    private static volatile MidiPlayer instance;

    public String basePath;
    public TickMap tickMap;
    public int metronomeTrackId;
    public TempoMap tempoMap;
    public TempoMap tempoMapBackup;
    public boolean renderPending;
    public byte[] midiBytes;
    public boolean renderOnLoad;
    public int pendingSeek;
    public volatile boolean stopped;
    public boolean currentMidiReady;
    public ArrayList<Track> tracks;
    private AtomicBoolean loading;
    boolean playing;
    MidiCache midiCache;
    SongController sequencer;
    SyncController syncController;

    /**
     * Builds one Track per song entry, then appends the metronome as the last track, with its id
     * equal to the song-track count.
     */
    public void load(Map map, SongController sequencer) {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            SongInfo songInfo = (SongInfo) entry.getValue();
            arrayList.add(new Track(((Integer) entry.getKey()).intValue(), songInfo.name, songInfo.instrument, songInfo.volume));
        }
        this.pendingSeek = -1;
        this.currentMidiReady = false;
        this.renderOnLoad = false;
        this.renderPending = false;
        this.stopped = false;
        this.midiCache = new MidiCache();
        this.basePath = this.midiCache.getCacheDir();
        this.tracks = arrayList;
        this.metronomeTrackId = arrayList.size();
        Track track = new Track(this.metronomeTrackId, "Metronome", "", 0.8f);
        track.metronome = track.hidden = true;
        arrayList.add(track);
        this.tickMap = new TickMap();
        this.sequencer = sequencer;
        // The tempo map is cleared but kept, so cached or rendered points refill the same object.
        this.tempoMap.points.clear();
        this.loading.set(true);
        // A complete cache skips rendering: the saved index restores the maps and current.mid is
        // rebuilt from original.mid.
        if (this.midiCache.isCacheComplete()) {
            try {
                this.midiCache.loadCacheIndex();
                resetCurrentMidi();
                loadCurrentMidi();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            } catch (JSONException e5) {
                e5.printStackTrace();
            }
        } else if (Settings.renderMidiOnLoad) {
            renderMidiAsync(null);
        }
        // Dropping the backup lets the next applyTempo back up this song's map instead of the
        // previous one's.
        this.tempoMapBackup = null;
    }

    public void stop() {
        Iterator it = this.tracks.iterator();
        while (it.hasNext()) {
            ((Track) it.next()).release();
        }
        this.syncController.syncer.running.set(false);
        this.playing = false;
        instance = null;
    }

    public void pause() {
        // Only track 0 is paused when tracks exist; the loop below runs only on an empty list, so
        // it does nothing.
        if (this.tracks.size() > 0) {
            ((Track) this.tracks.get(0)).pause();
        } else {
            Iterator it = this.tracks.iterator();
            while (it.hasNext()) {
                ((Track) it.next()).pause();
            }
        }
        this.syncController.syncer.running.set(false);
        this.playing = false;
        this.stopped = true;
    }

    private MidiPlayer() {
        this.tracks = new ArrayList();
        this.currentMidiReady = false;
        this.pendingSeek = -1;
        this.metronomeTrackId = -1;
        this.loading = new AtomicBoolean(false);
        this.playing = false;
        this.tempoMapBackup = null;
        this.tempoMap = new TempoMap();
        this.syncController = new SyncController();
        this.midiCache = null;
        this.sequencer = null;
        this.renderOnLoad = false;
        this.renderPending = false;
        this.midiBytes = null;
        this.stopped = false;
    }

    public static MidiPlayer getInstance() {
        if (instance == null) {
            synchronized (MidiPlayer.class) {
                if (instance == null) {
                    instance = new MidiPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites current.mid with original.mid, undoing tempo or transpose renders.
     */
    final void resetCurrentMidi() {
        try {
            FileUtils.copy(new File(this.basePath + "/original.mid"), new File(this.basePath + "/current.mid"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index of the metronome track, which load always appends last.
     */
    public int getLastTrackIndex() {
        return this.tracks.size() - 1;
    }

    /**
     * Rescales every tempo from the unscaled backup, so repeated calls do not compound: factor 2
     * turns 500000 into 250000, meaning twice as fast.
     */
    public void applyTempo(float f) {
        if (this.tempoMapBackup == null) {
            this.tempoMapBackup = this.tempoMap;
        }
        this.tempoMap = new TempoMap();
        this.sequencer.getPercussionChannel();
        // upper bound for a scaled tempo value
        int maxTempo = (int) (15 * 6E07F);
        Iterator it = this.tempoMapBackup.points.iterator();
        while (it.hasNext()) {
            TempoPoint tempoPoint = (TempoPoint) it.next();
            // Times are computed on the new map as it is filled, so each point's time uses the
            // scaled tempos before it.
            long msFromTick = this.tempoMap.msFromTick(tempoPoint.tick);
            int i3 = (int) (((float) tempoPoint.tempo) / f);
            int i4 = i3 > maxTempo ? maxTempo : i3;
            this.tempoMap.addPoint(tempoPoint.tick, i4, msFromTick);
        }
    }

    public void renderToFile(float f, byte[] eqMap, int i) throws IOException {
        this.sequencer.alterMidi(new File(this.basePath + "/" + getTrackFileName(i)), new File(this.basePath + "/current.mid"), f, eqMap);
    }

    /**
     * Index 0 is original.mid and is never re-exported; other indexes are exported once and then
     * reused while the file exists.
     */
    public void renderTrack(int i) {
        if (i != 0) {
            String trackFileName = getTrackFileName(i);
            if (!new File(this.basePath + "/" + trackFileName).exists()) {
                this.sequencer.readToEnd();
                try {
                    String stringBuilder = trackFileName + ".tmp";
                    // Exports to a .tmp name and renames it, so an interrupted export never leaves
                    // a file under the final name.
                    this.sequencer.exportSong(this.basePath, true, i, stringBuilder);
                    new File(this.basePath + "/" + stringBuilder).renameTo(new File(this.basePath + "/" + trackFileName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void transposeAsync(int i, RenderListener renderListener) {
        ProgressHelper progressHelper = new ProgressHelper(TabController.getInstance().activity);
        progressHelper.showMessage(R.string.transpose_wait);
        new TransposeThread(this, i, progressHelper, renderListener).start();
    }

    /**
     * Only applies while stopped; the tick is converted to milliseconds through the current tempo
     * map.
     */
    public void seekTo(long j) {
        if (!this.playing) {
            this.stopped = false;
            int msFromTick = (int) this.tempoMap.msFromTick(j);
            ((Track) this.tracks.get(0)).seekTo(msFromTick);
            this.pendingSeek = -1;
        }
    }

    public void renderMidiAsync(RenderListener renderListener) {
        ProgressHelper progressHelper = new ProgressHelper(TabController.getInstance().activity);
        progressHelper.showMessage(R.string.render_midi);
        new RenderThread(this, progressHelper, renderListener).start();
    }

    public void setSyncEnabled(boolean z) {
        this.syncController.slowSync = z;
    }

    /**
     * 0 gives original.mid, 3 gives original+3.mid, and -2 gives original-2.mid.
     */
    public String getTrackFileName(int i) {
        if (i == 0) {
            return "original.mid";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("original");
        stringBuilder.append(i > 0 ? "+" : "");
        stringBuilder.append(i);
        stringBuilder.append(".mid");
        return stringBuilder.toString();
    }

    public boolean isPlaying() {
        return this.playing;
    }

    /**
     * Marks current.mid ready only after the data source has been set without throwing.
     */
    public void loadCurrentMidi() throws IOException {
        ((Track) this.tracks.get(0)).setDataSource(this.basePath + "/current.mid");
        this.currentMidiReady = true;
    }

    public void startPlayerThread() {
        this.stopped = false;
        new MidiPlayerThread(this).start();
    }
}
