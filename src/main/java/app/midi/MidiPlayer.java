/*
 * Process-wide MIDI playback engine for the open song, reached through a lazily created singleton.
 * load builds one Track per song track plus a hidden metronome track. It then either restores a
 * cached render through MidiCache or starts RenderThread, which exports original.mid, fills the
 * tick and tempo maps and loads current.mid. Playback, seeking and the data source all go through
 * the first Track; MidiPlayerThread starts it along with a SyncerThread that follows the position
 * on screen. Transposed variants are cached as separate files beside original.mid, and applyTempo
 * rescales the tempo map from an untouched backup.
 */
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

public class MidiPlayer {
    private static volatile MidiPlayer instance;

    /**
     * The song's cache folder, set by load; every MIDI file path is built from it.
     */
    public String basePath;
    public TickMap tickMap;
    /**
     * Index of the metronome track, equal to the number of song tracks; it is -1 until a song is
     * loaded.
     */
    public int metronomeTrackId;
    public TempoMap tempoMap;
    /**
     * Unscaled tempo map saved by the first applyTempo call so repeated calls never compound. load
     * clears it.
     */
    public TempoMap tempoMapBackup;
    public boolean transposePending;
    public byte[] trackVolumes;
    public boolean renderOnLoad;
    /**
     * Millisecond position that MidiPlayerThread seeks to before starting; -1 means none.
     */
    public int pendingSeek;
    /**
     * Written by pause and read by MidiPlayerThread on another thread, hence volatile.
     */
    public volatile boolean stopped;
    public boolean currentMidiReady;
    public ArrayList<Track> tracks;
    private AtomicBoolean loading;
    boolean playing;
    MidiCache midiCache;
    SongController songController;
    SyncController syncController;

    public void load(Map trackInfos, SongController songController) {
        // Map keys must be Integer track ids and values SongInfo; any other types fail the casts.
        ArrayList trackList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) trackInfos.entrySet()) {
            SongInfo trackInfo = (SongInfo) entry.getValue();
            trackList.add(new Track(((Integer) entry.getKey()).intValue(), trackInfo.name, trackInfo.instrument, trackInfo.volume));
        }
        this.pendingSeek = -1;
        this.currentMidiReady = false;
        this.renderOnLoad = false;
        this.transposePending = false;
        this.stopped = false;
        this.midiCache = new MidiCache();
        this.basePath = this.midiCache.getCacheDir();
        this.tracks = trackList;
        // The metronome takes the next id after the song tracks and is appended last, so
        // getLastTrackIndex equals the song track count.
        this.metronomeTrackId = trackList.size();
        Track track = new Track(this.metronomeTrackId, "Metronome", "", 0.8f);
        track.metronome = track.hidden = true;
        trackList.add(track);
        // Starts with a fresh tick map and an emptied tempo map, since loadCacheIndex and
        // RenderThread both append to them.
        this.tickMap = new TickMap();
        this.songController = songController;
        this.tempoMap.points.clear();
        this.loading.set(true);
        if (this.midiCache.isCacheComplete()) {
            try {
                this.midiCache.loadCacheIndex();
                // current.mid is overwritten with original.mid, dropping any earlier altered
                // render.
                resetCurrentMidi();
                loadCurrentMidi();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (Settings.renderMidiOnLoad) {
            renderMidiAsync(null);
        }
        // Cleared so the next applyTempo backs up this song's map, not the previous song's.
        this.tempoMapBackup = null;
    }

    /**
     * Releases every Track, stops the syncer and drops the singleton, so the next getInstance
     * builds a new player.
     */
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
        // Only the first Track is paused here. Setting stopped also cancels a MidiPlayerThread
        // that has not started playing yet, or pauses again once it has.
        if (this.tracks.size() > 0) {
            this.tracks.get(0).pause();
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
        this.songController = null;
        this.renderOnLoad = false;
        this.transposePending = false;
        this.trackVolumes = null;
        this.stopped = false;
    }

    public static MidiPlayer getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (MidiPlayer.class) {
                if (instance == null) {
                    instance = new MidiPlayer();
                }
            }
        }
        return instance;
    }

    final void resetCurrentMidi() {
        try {
            // Overwrites current.mid with original.mid; an IOException is only printed.
            FileUtils.copy(new File(this.basePath + "/original.mid"), new File(this.basePath + "/current.mid"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getLastTrackIndex() {
        return this.tracks.size() - 1;
    }

    public void applyTempo(float factor) {
        // The first call saves the loaded map and later calls rebuild from it, so factor 2
        // followed by factor 1 restores the original timing.
        if (this.tempoMapBackup == null) {
            this.tempoMapBackup = this.tempoMap;
        }
        this.tempoMap = new TempoMap();
        this.songController.getPercussionChannel();
        // upper bound for a scaled tempo value
        int maxTempo = (int) (15 * 6E07F);
        Iterator it = this.tempoMapBackup.points.iterator();
        while (it.hasNext()) {
            TempoPoint tempoPoint = (TempoPoint) it.next();
            // Timing comes from the points already added to the new map, so each point's
            // millisecond time reflects the scaled tempos before it. Example with factor 2 and
            // points at ticks 0 and 1920, both at 500000: the first becomes 250000 at 0 ms, and
            // the second is placed at 1920*250000/960/1000 = 500 ms.
            long msFromTick = this.tempoMap.msFromTick(tempoPoint.tick);
            // Tempo counts microseconds per 960 ticks, so dividing by the factor speeds playback
            // up: factor 2 halves it.
            int scaledTempo = (int) (((float) tempoPoint.tempo) / factor);
            int cappedTempo = scaledTempo > maxTempo ? maxTempo : scaledTempo;
            this.tempoMap.addPoint(tempoPoint.tick, cappedTempo, msFromTick);
        }
    }

    public void renderToFile(float tempoFactor, byte[] volumes, int semitones) throws IOException {
        // Hands the song controller the file for the given transposition and current.mid, along
        // with the tempo factor and per-track volumes.
        this.songController.alterMidi(new File(this.basePath + "/" + getTransposedFileName(semitones)), new File(this.basePath + "/current.mid"), tempoFactor, volumes);
    }

    /**
     * Transposition 0 is original.mid and is never re-exported; other transpositions are exported
     * once and then reused while the file exists.
     */
    public void renderTransposed(int semitones) {
        if (semitones != 0) {
            String fileName = getTransposedFileName(semitones);
            if (!new File(this.basePath + "/" + fileName).exists()) {
                // Loads the rest of the song before exporting, as RenderThread does before its own
                // export.
                this.songController.readToEnd();
                try {
                    String tmpName = fileName + ".tmp";
                    // Exporting under a .tmp name and renaming afterwards means the final name
                    // exists only after a finished export, which is what the existence check above
                    // relies on.
                    this.songController.exportSong(this.basePath, true, semitones, tmpName);
                    new File(this.basePath + "/" + tmpName).renameTo(new File(this.basePath + "/" + fileName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void transposeAsync(int semitones, RenderListener renderListener) {
        // Shows a progress message on the tab controller's activity; TransposeThread hides it when
        // done.
        ProgressHelper progressHelper = new ProgressHelper(TabController.getInstance().activity);
        progressHelper.showMessage(R.string.transpose_wait);
        new TransposeThread(this, semitones, progressHelper, renderListener).start();
    }

    public void seekTo(long tick) {
        // Does nothing while playing. Otherwise the tick is turned into milliseconds with the
        // possibly scaled tempo map, applied to the first Track, and any pending seek is dropped.
        if (!this.playing) {
            this.stopped = false;
            int msFromTick = (int) this.tempoMap.msFromTick(tick);
            this.tracks.get(0).seekTo(msFromTick);
            this.pendingSeek = -1;
        }
    }

    public void renderMidiAsync(RenderListener renderListener) {
        ProgressHelper progressHelper = new ProgressHelper(TabController.getInstance().activity);
        progressHelper.showMessage(R.string.render_midi);
        new RenderThread(this, progressHelper, renderListener).start();
    }

    public void setSlowSync(boolean slowSync) {
        this.syncController.slowSync = slowSync;
    }

    public String getTransposedFileName(int semitones) {
        // Examples: 0 gives original.mid, 2 gives original+2.mid, and -3 gives original-3.mid,
        // with the minus sign coming from the number itself.
        if (semitones == 0) {
            return "original.mid";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("original");
        stringBuilder.append(semitones > 0 ? "+" : "");
        stringBuilder.append(semitones);
        stringBuilder.append(".mid");
        return stringBuilder.toString();
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public void loadCurrentMidi() throws IOException {
        // currentMidiReady is set only if setting the source did not throw.
        this.tracks.get(0).setDataSource(this.basePath + "/current.mid");
        this.currentMidiReady = true;
    }

    public void startPlayerThread() {
        // Clears stopped so a pause issued before this call does not cancel the new thread.
        this.stopped = false;
        new MidiPlayerThread(this).start();
    }
}
