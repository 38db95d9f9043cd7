package cyvenia.player;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;

import app.glyph.GlyphPaths;
import app.glyph.Settings;
import app.midi.MidiPlayer;
import cyvenia.dialogs.ProgressHelper;
import cyvenia.holland.TabController;

/**
 * The player screen and the app's launcher: the song's pages with the page counter, the measure
 * seek bar, the track label and the play button. It loads Settings.fileGtp when created, and again
 * on resume when the reload flag (GlyphPaths.strikeEnabled) was raised by a new file.
 */
public class CyveNiaPlayerActivity extends Activity
{
	/** Orientation for each position of screenOrientationList: auto, portrait, landscape. */
	private static final int[] ORIENTATIONS = {
		ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
		ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
		ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
	};

	ActivityCallback activityCallback = new ActivityCallback(this);

	MidiPlayer player;

	View adView;

	ImageView playButton;

	/** The zoom, compact mode and display flags the layout was last made with. */
	volatile float lastZoomLevel;

	volatile boolean lastCompactMode;

	volatile int lastDisplayFlags;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Settings.loadSettings(this);
		// Positions of storageTypeList: 0 internal storage, 1 the app's folder on external storage,
		// which falls back to internal storage when there is none.
		File root = Settings.storageType == 1 ? getExternalFilesDir(null) : null;
		Settings.storageRoot = (root != null ? root : getFilesDir()).getAbsolutePath();

		setContentView(R.layout.main);
		playButton = (ImageView)findViewById(R.id.bnPlay);
		playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				togglePlayback();
			}
		});
		adView = findViewById(R.id.adContainer);

		lastZoomLevel = Settings.zoomLevel;
		lastCompactMode = Settings.compactMode;
		lastDisplayFlags = Settings.displayFlags;
		TabController.getInstance().attachActivity(this);
		player = MidiPlayer.getInstance();

		// The song is loaded here, so a reload asked for before this start is done by it.
		GlyphPaths.strikeEnabled = false;
		reloadSong();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		applyWindowSettings();
		if (GlyphPaths.strikeEnabled)
		{
			GlyphPaths.strikeEnabled = false;
			reloadSong();
		}
	}

	@Override
	protected void onDestroy()
	{
		// A new player screen may have taken the controller over already.
		TabController controller = TabController.getInstance();
		if (controller.activity == this)
			controller.release();
		super.onDestroy();
	}

	/** Keep-screen-on, orientation, full screen and the action bar as Settings has them. */
	private void applyWindowSettings()
	{
		if (Settings.keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Settings.fullScreen)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ORIENTATIONS[Settings.screenOrientation]);
		// Positions of actionBarStateList: 0 shown, 1 hidden.
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			if (Settings.actionBarState == 1)
				actionBar.hide();
			else
				actionBar.show();
		}
	}

	/** Loads Settings.fileGtp again. */
	void reloadSong()
	{
		TabController.getInstance().loadSong(Settings.fileGtp, null);
	}

	/**
	 * The play button: pauses while playing; otherwise plays from the caret, once the song's MIDI
	 * is rendered (behind a progress dialog) when the cache lacks it.
	 */
	void togglePlayback()
	{
		player = MidiPlayer.getInstance();
		if (player.isPlaying())
		{
			player.pause();
			new PlayButtonRunnable(this).run();
		}
		else if (player.currentMidiReady)
			activityCallback.onLoaded();
		else
			player.renderMidiAsync(activityCallback);
	}

	/**
	 * Starts playback from the player's position and shows the pause icon; at the song's end the
	 * player pauses and the play icon comes back.
	 */
	void resumePlayback()
	{
		final MidiPlayer playing = player = MidiPlayer.getInstance();
		playing.tracks.get(0).setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				playing.pause();
				new PlayButtonRunnable(CyveNiaPlayerActivity.this).run();
			}
		});
		playing.startPlayerThread();
		playButton.setImageResource(R.drawable.pause_button);
	}

	/** Draws the tab view again; any thread may call it. */
	void refreshTabView()
	{
		TabController.getInstance().curlView.a();
	}

	/** After a tap moved the caret. */
	public void refresh()
	{
		refreshTabView();
	}

	/** The page view changed size: the layout is made again for it, behind a progress dialog. */
	public void onScreenSizeChanged(int w, int h)
	{
		ProgressHelper helper = new ProgressHelper(this);
		helper.showLoading();
		new SettingsApplyThread(this, w, h, helper).start();
	}

	/** A song starts loading: no playing until it is in. Any thread may call it. */
	public void onLoadingStarted()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				playButton.setEnabled(false);
			}
		});
	}

	/** A song is loaded; stopping the player made a new one. */
	public void onSongLoaded(boolean loaded)
	{
		player = MidiPlayer.getInstance();
		playButton.setEnabled(loaded);
		// Loading stopped any playback.
		new PlayButtonRunnable(this).run();
	}

	/** A page was shown: the menu follows it. Any thread may call it. */
	public void updateControls()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				invalidateOptionsMenu();
			}
		});
	}
}
