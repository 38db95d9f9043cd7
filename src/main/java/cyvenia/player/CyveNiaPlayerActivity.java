package cyvenia.player;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;

import app.glyph.GlyphPaths;
import app.glyph.Settings;
import app.midi.MidiPlayer;
import cyvenia.dialogs.ProgressHelper;
import cyvenia.dialogs.TextInputDialog;
import cyvenia.holland.TabController;
import cyvenia.loader.LibraryFiles;
import cyvenia.loader.TabSearchActivity;

/**
 * The player screen and the app's launcher: the song's pages with the page counter, the measure
 * seek bar, the track label and the play button. It loads Settings.fileGtp when created, and again
 * on resume when the reload flag (GlyphPaths.reloadRequested) was raised by a new file. Nothing
 * loads before the user has agreed to the privacy terms, which are asked on every start until then.
 */
public class CyveNiaPlayerActivity extends Activity
{
	/** Orientation for each position of screenOrientationList: auto, portrait, landscape. */
	private static final int[] ORIENTATIONS = {
		ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
		ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
		ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
	};

	/**
	 * One callback serves both cases: MIDI already cached and MIDI rendered first.
	 */
	ActivityCallback playFromCaret = new ActivityCallback(this);

	MidiPlayer player;

	View adContainer;

	ImageView playButton;

	/** The zoom, compact mode and display flags the layout was last made with. */
	volatile float lastZoomLevel;

	volatile boolean lastCompactMode;

	volatile int lastDisplayFlags;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Settings load first: storageType below comes from them.
		Settings.loadSettings(this);
		// Positions of storageTypeList: 0 internal storage, 1 the app's folder on external storage,
		// which falls back to internal storage when there is none.
		File root = Settings.storageType == 1 ? getExternalFilesDir(null) : null;
		Settings.storageRoot = (root != null ? root : getFilesDir()).getAbsolutePath();

		setContentView(R.layout.main);
		playButton = findViewById(R.id.bnPlay);
		playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				togglePlayback();
			}
		});
		adContainer = findViewById(R.id.adContainer);
		findViewById(R.id.trackList).setOnClickListener(new TrackSelectorClickListener(this));

		lastZoomLevel = Settings.zoomLevel;
		lastCompactMode = Settings.compactMode;
		lastDisplayFlags = Settings.displayFlags;
		// From here the controller belongs to this screen; onDestroy releases it only while that
		// still holds.
		TabController.getInstance().attachActivity(this);
		player = MidiPlayer.getInstance();

		// The song is loaded and laid out here, so a reload or redraw asked for before this start
		// is done by it.
		GlyphPaths.reloadRequested = false;
		GlyphPaths.redrawRequested = false;
		GlyphPaths.adRedrawRequested = false;
		// Without a stored agreement every start asks again.
		if (getSharedPreferences("CyveNiaPlayerGDPR", MODE_PRIVATE).getBoolean("gdpr_comply_ok", false))
			startPlayer();
		else
			askConsent();
	}

	/**
	 * What goes on once the user has agreed: the song loads, and the ad banner shows if AdCounter
	 * lets it.
	 */
	void startPlayer()
	{
		reloadSong();
		// Only reached through startPlayer, so no ad loads before consent.
		if (new AdCounter(this).shouldShowAd())
		{
			AdView banner = new AdView(this, null);
			banner.setAdListener(new AdOpenedListener(this));
			((ViewGroup)adContainer).addView(banner);
		}
	}

	/**
	 * Agree goes on with startPlayer; the policy and decline close the screen, so the next start
	 * asks again.
	 */
	private void askConsent()
	{
		new AlertDialog.Builder(this)
			.setTitle(R.string.gdpr_title)
			.setMessage(R.string.gdpr_message)
			.setCancelable(false)
			.setPositiveButton(R.string.gdpr_accept, new GdprConsentListener(this, new Runnable()
			{
				@Override
				public void run()
				{
					startPlayer();
				}
			}))
			.setNeutralButton(R.string.gdpr_policy, new PrivacyPolicyListener(this))
			.setNegativeButton(R.string.gdpr_decline, new FinishActivityListener(this))
			.show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		applyWindowSettings();
		if (GlyphPaths.reloadRequested)
		{
			// Cleared before the reload, so a request raised while it runs is kept for the next
			// resume.
			GlyphPaths.reloadRequested = false;
			reloadSong();
		}
		// The redraw flag of the settings screen: the page view's size observer acts on it only
		// when the size changes, so it is applied here too.
		if (GlyphPaths.redrawRequested)
		{
			GlyphPaths.redrawRequested = false;
			// Rebuilds the layout along the same path as a real size change.
			onScreenSizeChanged(-1, -1);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.player, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menuLibrary:
				LibraryFiles.openLibrary(this);
				return true;
			case R.id.menuSearch:
				startActivity(new Intent(this, TabSearchActivity.class));
				return true;
			case R.id.menuSettings:
				startActivity(new Intent(this, CyveNiaPlayerSettings.class));
				return true;
			case R.id.menuTracks:
				// The menu item opens the same track list as the label; onClick is handed no view.
				new TrackSelectorClickListener(this).onClick(null);
				return true;
			case R.id.menuGotoMeasure:
				showMeasureDialog();
				return true;
			case R.id.menuSaveToLibrary:
				new TextInputDialog(this, getString(R.string.menu_save_to_library), getString(R.string.input_song_name),
					new File(Settings.fileGtp).getName(), new FileLoadCallback(this, this));
				return true;
			case R.id.menuRate:
				new AlertDialog.Builder(this)
					.setMessage(R.string.rate_message)
					.setPositiveButton(R.string.rate, new RateAppListener(this))
					.setNegativeButton(R.string.later, new NoOpDismissListener(this))
					.show();
				return true;
			case R.id.menuExit:
				new AlertDialog.Builder(this)
					.setMessage(R.string.exit_message)
					.setPositiveButton(R.string.yes, new ExitActivityListener(this))
					.setNegativeButton(R.string.no, new NoOpCancelListener(this))
					.show();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A seek bar over the song's measures, starting at the current one; OK goes to the chosen
	 * measure.
	 */
	private void showMeasureDialog()
	{
		View view = getLayoutInflater().inflate(R.layout.goto_measure, null);
		TextView label = view.findViewById(R.id.measureLabel);
		SeekBar seeker = view.findViewById(R.id.measureSeeker);
		// Progress is zero-based and measures one-based: 40 measures give 0 to 39.
		seeker.setMax(TabController.getInstance().getMeasureCount() - 1);
		// E.g. measure 12 shows as progress 11.
		seeker.setProgress(Settings.currentMeasure - 1);
		MeasureSeekListener seekListener = new MeasureSeekListener(this, label);
		// Called once by hand so the label shows the starting measure before any drag.
		seekListener.onProgressChanged(seeker, seeker.getProgress(), false);
		seeker.setOnSeekBarChangeListener(seekListener);
		new AlertDialog.Builder(this)
			.setTitle(R.string.menu_goto_measure)
			.setView(view)
			.setPositiveButton(R.string.ok, new MeasureSelectListener(this))
			.setNegativeButton(R.string.label_cancel, new NoOpCancelListener(this))
			.show();
	}

	@Override
	protected void onDestroy()
	{
		// A new player screen may have taken the controller over already.
		TabController controller = TabController.getInstance();
		if (controller.activity == this)
		{
			// Playback stops first, so its caret follower does not outlive the controller.
			MidiPlayer.getInstance().pause();
			controller.release();
		}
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
		// Settings.screenOrientation must be 0 to 2, or the lookup throws.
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
		// Fetched again, since stopping the player makes a new one.
		player = MidiPlayer.getInstance();
		if (player.isPlaying())
		{
			player.pause();
			// Puts the play icon back.
			new PlayButtonRunnable(this).run();
		}
		else if (player.currentMidiReady)
			playFromCaret.onLoaded();
		else
			player.renderMidiAsync(playFromCaret);
	}

	/**
	 * Starts playback from the player's position and shows the pause icon; at the song's end the
	 * player pauses and the play icon comes back.
	 */
	void resumePlayback()
	{
		// The final local keeps the completion listener on this player even after the field points
		// to a new one.
		final MidiPlayer playing = player = MidiPlayer.getInstance();
		// Only the first track's completion counts as the song's end.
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
		TabController.getInstance().curlView.redraw();
	}

	/** After a tap moved the caret. */
	public void refresh()
	{
		// Any thread may call it; UpdateRunnable runs on the UI thread.
		runOnUiThread(new UpdateRunnable(this));
	}

	/** The page view changed size: the layout is made again for it, behind a progress dialog. */
	public void onScreenSizeChanged(int w, int h)
	{
		ProgressHelper helper = new ProgressHelper(this);
		// The dialog shows on this thread before the apply thread starts; that thread is handed
		// the helper.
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

	/** A song is loaded; stopping the player made a new one, so the button shows play again. */
	public void onSongLoaded(boolean loaded)
	{
		// Stopping made a new player, so the field is fetched again.
		player = MidiPlayer.getInstance();
		playButton.setEnabled(loaded);
		runOnUiThread(new PlayButtonRunnable(this));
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
