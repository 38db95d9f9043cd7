/*
 * Lets the user mute tracks, set per-track volumes, pick a tempo and a transpose amount, or pick
 * the track to display. onCreate builds TrackItem rows from the player's visible tracks and
 * selects the spinners from Settings; the row listeners edit those items in place, and applyClick
 * copies them to the player's tracks and to Settings. Only when a volume, mute, tempo or transpose
 * value changed does it pause playback and either re-render now through TrackSaveTask or flag the
 * player to render on its next load. Slow sync stays on from onCreate until onDestroy.
 */
package cyvenia.dialogs;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import app.glyph.Settings;
import app.midi.MidiPlayer;
import app.midi.Track;
import core.util.io.FileUtils;
import cyvenia.player.R;

import java.util.ArrayList;

public class TrackSelectorDialogActivity extends Activity {
	private ListView trackList;
	private Spinner tempoSpinner, toneSpinner;
	/**
	 * tempoValues holds the numeric strings parallel to the tempo labels; toneValues is the
	 * displayed transpose list itself.
	 */
	private String[] tempoValues, toneValues;
	TrackSelectorCallback listener;

	public void applyClick(View v)
	{
		float origTempo = Settings.tempoFactor;
		// The spinner position indexes the value array, so both arrays must line up entry for
		// entry.
		Settings.tempoFactor = Float.parseFloat(tempoValues[tempoSpinner.getSelectedItemPosition()]);

		MidiPlayer midiPlayer = MidiPlayer.getInstance();
		int count = trackList.getCount();
        boolean trackChanged = false;
        // Indexed by track index, so each shown track's index must be below getLastTrackIndex().
        byte[] volumes = new byte[midiPlayer.getLastTrackIndex()];

        for (int i = 0; i < count; i++) {
        	TrackItem item = (TrackItem)trackList.getItemAtPosition(i);
            // Slots left unfilled in onCreate stay null and are skipped here.
            if (item == null) {
            	continue;
            }
            Track t = midiPlayer.tracks.get(item.trackIndex);
            t.volume = item.volume / 100f;
            t.enabled = item.muted ? false : true;
            // The percentage becomes a MIDI byte: 50 gives 0.5, then 63.5, truncated to 63; a
            // muted track gets 0.
            volumes[item.trackIndex] = t.enabled ? (byte) (t.volume * 127) : (byte) 0;
            if (item.volume != item.initialVolume || item.initiallyMuted != item.muted) {
            	trackChanged = true;
            }
        }

        int origTone = Settings.transpose;
		String newTone = toneValues[toneSpinner.getSelectedItemPosition()];
        // Parses strings such as "+3", "-12" or "5" by hand: "-12" goes -1, then -12, and keeps
        // its sign, while "+3" reaches -3 and is negated to 3. An empty string would throw at
        // charAt(0).
        int i = 1, len = newTone.length();
        boolean isNegative = false;
		int toneAsInt = 0;

		// digits are accumulated as a negative value, the sign is applied at the end
		char first = newTone.charAt(0);
		if (first == '-') {
			isNegative = true;
		} else if (first != '+') {
			toneAsInt = 48 - first;
		}
		for (; i < len; i++) {
			toneAsInt = (toneAsInt * 10) + 48 - newTone.charAt(i);
		}
		if (!isNegative) {
			toneAsInt = -toneAsInt;
		}
		Settings.transpose = toneAsInt;

		// When nothing changed, playback is left alone and the dialog just closes.
		if (trackChanged || origTempo != Settings.tempoFactor || origTone != Settings.transpose) {
			boolean isPlaying = midiPlayer.isPlaying();
			if (isPlaying) {
				// Playback stops before the file is rebuilt and is restarted afterwards only if it
				// was running.
				midiPlayer.pause();
			}
			if (midiPlayer.currentMidiReady) {
				// -1 tells TrackSaveTask to skip the seek.
				long seekTick = -1;
				// A pending seek above zero is preferred over track 0's reported position.
				try {
					// Remembers the current position as a tick, so it survives a tempo change
					// that moves millisecond timing.
					int millis = midiPlayer.pendingSeek > 0 ? midiPlayer.pendingSeek : midiPlayer.tracks.get(0).getCurrentPosition();
					seekTick = midiPlayer.tempoMap.tickFromMs(millis);
				} catch (IllegalStateException e) {
					// If the tempo map cannot convert the time, no seek is queued.
					seekTick = -1;
				}
				TrackSaveTask saveTask = new TrackSaveTask(this, midiPlayer, volumes, seekTick, isPlaying);
				// A transpose change goes through transposeAsync with saveTask as its listener;
				// otherwise the render runs at once on this thread.
				if (origTone != Settings.transpose) {
					midiPlayer.transposeAsync(Settings.transpose, saveTask);
				}
				else {
					saveTask.onLoaded();
				}
			}
			else {
				if (origTone != Settings.transpose) {
					// With no file ready, the changes are left as flags and volumes for the player
					// to apply when it next loads.
					midiPlayer.transposePending = true;
				}
				midiPlayer.renderOnLoad = true;
				midiPlayer.trackVolumes = volumes;
				if (isPlaying) {
					midiPlayer.startPlayerThread();
				}
			}
		}
		// The dialog closes in every case, after any render run on this thread has finished.
		finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Switched off again in onDestroy.
    	MidiPlayer.getInstance().setSlowSync(true);
    	// Must come before setContentView, as Android requires for window features.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	int layout = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
    			R.layout.track_selector_dialog : R.layout.track_selector_dialog_port;
    	setContentView(layout);
    	listener = new TrackSelectorListener(this);
    	ArrayList<Track> tracks = MidiPlayer.getInstance().tracks;
    	// Sized one below the player's track count; each hidden track skipped beyond the first
    	// leaves a null slot at the end.
    	TrackItem[] items = new TrackItem[Math.max(tracks.size() - 1, 0)];
    	int i = 0;
    	for (Track t : tracks) {
        	if (t.hidden) {
        		continue;
        	}
        	// Player volume becomes a percentage, e.g. 0.75 gives 75, and a disabled track starts
        	// muted.
        	items[i++] = new TrackItem(this, t.trackIndex, t.name, t.instrument, (int) (t.volume * 100), !t.enabled);
        }
    	trackList = findViewById(R.id.trackList);
    	trackList.setAdapter(new TrackAdapter(this, this, R.layout.track_list_row, items));
    	trackList.setOnItemClickListener(new TrackItemClickListener(this));

    	CheckBox metronome = findViewById(R.id.metronome);
    	MidiPlayer midiPlayer = MidiPlayer.getInstance();
    	int metronomeIndex = midiPlayer.metronomeTrackId;
    	Track metronomeTrack = metronomeIndex < 0 ? null : midiPlayer.tracks.get(metronomeIndex);
    	// Checked means muted, as in the track rows; with no metronome track the box stays
    	// unchecked.
    	metronome.setChecked(metronomeTrack != null && ! metronomeTrack.enabled);

    	/* tempo drop-down */
        tempoSpinner = this.findViewById(R.id.tempo);
        final ArrayAdapter<CharSequence> tempoAdapter = ArrayAdapter.createFromResource(
                this, R.array.tempoList, android.R.layout.simple_spinner_item);
        tempoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        	tempoAdapter.setDropDownViewTheme(this.getTheme());
        tempoValues = this.getResources().getStringArray(R.array.tempoListValues);
        tempoSpinner.setAdapter(tempoAdapter);
        // Selection matches Settings.tempoFactor as Float.toString prints it, e.g. 1.0f as "1.0",
        // so the values array must use that form.
        tempoSpinner.setSelection(FileUtils.indexOf(tempoValues, Float.toString(Settings.tempoFactor)));
        
        /* transposing drop-down */
        toneSpinner = this.findViewById(R.id.tone);
        ArrayAdapter<CharSequence> transposeAdapter = ArrayAdapter.createFromResource(
                this, R.array.transposeList, android.R.layout.simple_spinner_item);
        transposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        	transposeAdapter.setDropDownViewTheme(this.getTheme());
        toneValues = this.getResources().getStringArray(R.array.transposeList);
        toneSpinner.setAdapter(transposeAdapter);
        // Positive amounts gain a plus sign, e.g. 3 becomes "+3" while -2 stays "-2", matching the
        // strings applyClick parses.
        toneSpinner.setSelection(FileUtils.indexOf(toneValues, (Settings.transpose > 0 ? ("+"+Settings.transpose) : (Settings.transpose + ""))));
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with setSlowSync(true) in onCreate.
		MidiPlayer.getInstance().setSlowSync(false);
	}

}
