/*
 * Settings screen. onCreate fills six spinners and five checkboxes from the static Settings fields
 * and attaches listeners that write each change straight back to those fields. The listeners
 * persist nothing themselves: onPause and applyChanges call Settings.saveSettings. applyChanges
 * also passes the staves mode to Settings.updateDisplayFlags, sets GlyphPaths.redrawRequested and
 * closes the screen. A MidiCache created in onCreate backs the cache size label and the clear
 * cache dialog.
 */
package cyvenia.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import app.glyph.GlyphPaths;
import app.glyph.Settings;
import app.midi.MidiCache;

public class CyveNiaPlayerSettings extends Activity
{
	/**
	 * Created in onCreate, so updateCacheSize and ClearCacheListener must not run before it.
	 */
	protected MidiCache cache;

	/**
	 * Sets the cacheSize label to the localized prefix, a space and cache.getCacheSize(); it runs
	 * at the end of onCreate and after each cache clear.
	 */
	final void updateCacheSize()
	{
		((TextView)findViewById(R.id.cacheSize)).setText(getString(R.string.cache_now_takes).concat(" ").concat(cache.getCacheSize()));
	}

	/**
	 * Click handler for the apply button. It saves first, then passes the staves mode and whether
	 * selectedTrack is -1 (no single track) to updateDisplayFlags. It raises the redraw flag for
	 * the main screen and finishes.
	 */
	public void applyChanges(View view)
	{
		Settings.saveSettings(this);
		Settings.updateDisplayFlags(Settings.stavesMode, Settings.selectedTrack == -1);

		GlyphPaths.redrawRequested = true;
		finish();
	}

	/**
	 * Asks for confirmation first. The dialog is not cancelable, so only Yes (clear, then refresh
	 * the size) or No (cancel) closes it.
	 */
	public void clearCache(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
			.setMessage(getString(R.string.are_you_sure))
			.setCancelable(false)
			.setPositiveButton(getString(R.string.yes), new ClearCacheListener(this))
			.setNegativeButton(getString(R.string.no), new CancelDialogListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// Must exist before updateCacheSize runs at the end of onCreate.
		cache = new MidiCache();

		Spinner stavesModeSpinner = findViewById(R.id.stavesMode);
		ArrayAdapter<CharSequence> stavesModeAdapter =
			ArrayAdapter.createFromResource(
				this, R.array.stavesModeList, android.R.layout.simple_spinner_item
			);
		stavesModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// setDropDownViewTheme exists only from API 23 (M); older devices keep the default
		// drop-down theme. The same guard repeats for each spinner below.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			stavesModeAdapter.setDropDownViewTheme(this.getTheme());
		stavesModeSpinner.setAdapter(stavesModeAdapter);
		// The listener is attached before setSelection, so the initial selection may be reported
		// to it and write the same value back.
		stavesModeSpinner.setOnItemSelectedListener(new StavesModeListener(this));
		// The position equals the StavesMode ordinal; StavesModeListener maps it back through
		// StavesMode.values().
		stavesModeSpinner.setSelection(Settings.stavesMode.ordinal());

		Spinner screenOrientationSpinner = findViewById(R.id.screenOrientation);
		ArrayAdapter<CharSequence> screenOrientationAdapter =
			ArrayAdapter.createFromResource(
				this, R.array.screenOrientationList, android.R.layout.simple_spinner_item
			);
		screenOrientationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			screenOrientationAdapter.setDropDownViewTheme(this.getTheme());
		screenOrientationSpinner.setAdapter(screenOrientationAdapter);
		screenOrientationSpinner.setOnItemSelectedListener(new OrientationSelectListener(this));
		// screenOrientation, viewMode, storageType and actionBarState are stored as raw spinner
		// positions, so their array resources must keep their order.
		screenOrientationSpinner.setSelection(Settings.screenOrientation);

		Spinner viewModeSpinner = findViewById(R.id.viewMode);
		ArrayAdapter<CharSequence> viewModeAdapter =
			ArrayAdapter.createFromResource(
				this, R.array.viewModeList, android.R.layout.simple_spinner_item
			);
		viewModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			viewModeAdapter.setDropDownViewTheme(this.getTheme());
		viewModeSpinner.setAdapter(viewModeAdapter);
		viewModeSpinner.setOnItemSelectedListener(new ViewModeListener(this));
		viewModeSpinner.setSelection(Settings.viewMode);
		// The view mode spinner shows the current value but is disabled, so this screen leaves
		// Settings.viewMode unchanged.
		viewModeSpinner.setEnabled(false);

		Spinner storageTypeSpinner = findViewById(R.id.storageType);
		ArrayAdapter<CharSequence> storageTypeAdapter =
			ArrayAdapter.createFromResource(
				this, R.array.storageTypeList, android.R.layout.simple_spinner_item
			);
		storageTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			storageTypeAdapter.setDropDownViewTheme(this.getTheme());
		storageTypeSpinner.setAdapter(storageTypeAdapter);
		storageTypeSpinner.setOnItemSelectedListener(new StorageTypeListener(this));
		storageTypeSpinner.setSelection(Settings.storageType);

		Spinner zoomLevelSpinner = findViewById(R.id.zoomLevel);
		ArrayAdapter<CharSequence> zoomLevelAdapter =
			ArrayAdapter.createFromResource(
				this, R.array.zoomLevelList, android.R.layout.simple_spinner_item
			);
		zoomLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			zoomLevelAdapter.setDropDownViewTheme(this.getTheme());
		zoomLevelSpinner.setAdapter(zoomLevelAdapter);
		zoomLevelSpinner.setOnItemSelectedListener(new ZoomLevelListener(this));
		// The zoom level is found by its text. For example, 1.5f becomes "1.5", and that entry's
		// position in zoomLevelList is selected. A value with no matching entry yields position
		// -1.
		zoomLevelSpinner.setSelection(zoomLevelAdapter.getPosition(Float.toString(Settings.zoomLevel)));

		Spinner actionBarStateSpinner = findViewById(R.id.actionBarState);
		ArrayAdapter<CharSequence> actionBarStateAdapter =
			ArrayAdapter.createFromResource(
				this, R.array.actionBarStateList, android.R.layout.simple_spinner_item
			);
		actionBarStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			actionBarStateAdapter.setDropDownViewTheme(this.getTheme());
		actionBarStateSpinner.setAdapter(actionBarStateAdapter);
		actionBarStateSpinner.setOnItemSelectedListener(new ActionBarStateListener(this));
		actionBarStateSpinner.setSelection(Settings.actionBarState);

		actionBarStateSpinner.setEnabled(true);

		CheckBox keepScreenOnCheckBox = findViewById(R.id.keepScreenOn);
		keepScreenOnCheckBox.setChecked(Settings.keepScreenOn);
		keepScreenOnCheckBox.setOnCheckedChangeListener(new KeepScreenOnListener(this));

		CheckBox showChordsCheckBox = findViewById(R.id.showChords);
		showChordsCheckBox.setChecked(Settings.showChords);
		showChordsCheckBox.setOnCheckedChangeListener(new ShowChordsListener(this));

		CheckBox compactModeCheckBox = findViewById(R.id.compactMode);
		compactModeCheckBox.setChecked(Settings.compactMode);
		compactModeCheckBox.setOnCheckedChangeListener(new CompactModeListener(this));

		CheckBox addAdditionalLineCheckBox = findViewById(R.id.addAdditionalLine);
		addAdditionalLineCheckBox.setChecked(Settings.addAdditionalLine);
		addAdditionalLineCheckBox.setOnCheckedChangeListener(new AdditionalLineListener(this));

		CheckBox renderMidiOnLoadCheckBox = findViewById(R.id.renderSoundOnLoad);
		renderMidiOnLoadCheckBox.setChecked(Settings.renderMidiOnLoad);
		renderMidiOnLoadCheckBox.setOnCheckedChangeListener(new RenderSoundListener(this));

		updateCacheSize();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Saves on every pause, so choices persist even when the user leaves without pressing
		// apply. Only applyChanges raises the redraw flag.
		Settings.saveSettings(this);
	}
}
