/*
 * Searches online tab providers and shows the results. The query, search type, results and
 * show-provider flag are static, so they survive the activity being recreated, for example on
 * rotation, which picks a landscape or portrait layout. onCreate and onResume call refreshResults
 * to put them back on screen. Provider enable flags live in providersByName and are loaded from
 * and saved to the CyveNiaPlayerSearch preferences. startSearch stores the query, shows a blocking
 * progress dialog and starts a SearchThread, while searchProviders tries the static providers
 * array in order.
 */
package cyvenia.loader;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.widget.ProviderSetting;
import app.widget.TabProvider;
import cyvenia.loader.search.GtpTabsProvider;
import cyvenia.loader.search.GtpTabsRuProvider;
import cyvenia.loader.search.ProviderOption;
import cyvenia.loader.search.SearchType;
import cyvenia.loader.search.TabResult;
import cyvenia.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TabSearchActivity extends Activity
{
	private static String searchQuery;
	static SearchType searchMode = SearchType.BY_SONG;
	static TabResult[] searchResults = null;
	static boolean showProviderInfo = true;
	/**
	 * Keyed by the preference names gtptabs and Gtp-Tabs.ru; these instances are separate from the
	 * ones held in providers.
	 */
	HashMap<String, ProviderOption> providersByName;
	private ListView resultsList;
	private EditText searchInput;
	private Spinner searchTypeSpinner;

	/**
	 * searchProviders tries these in this order.
	 */
	final static ProviderOption providers[] = {
		new GtpTabsProvider(), new GtpTabsRuProvider()};

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(getResources().getConfiguration().orientation ==
			Configuration.ORIENTATION_LANDSCAPE ? R.layout.web_search :
			R.layout.web_search_port);
		providersByName = new HashMap();
		providersByName.put("gtptabs", new GtpTabsProvider());
		providersByName.put("Gtp-Tabs.ru", new GtpTabsRuProvider());
		SharedPreferences sharedPreferences = getSharedPreferences(
			"CyveNiaPlayerSearch", Context.MODE_PRIVATE);
		Set enabledProviders = new LinkedHashSet();
		try
		{
			showProviderInfo = sharedPreferences.getBoolean("showProviderInfo",
				showProviderInfo);
			enabledProviders = sharedPreferences.getStringSet("enabledProviders",
				enabledProviders);
			// First every provider is disabled, then only those named in the stored set are
			// enabled; stored names with no matching provider are skipped.
			Iterator iterator = providersByName.entrySet().iterator();
			do
			{
				if(!iterator.hasNext())
					break;
				((ProviderOption)((java.util.Map.Entry)iterator.next()).getValue()).enabled = false;
			} while(true);
			for(iterator = enabledProviders.iterator(); iterator.hasNext();)
			{
				ProviderOption providerOption = providersByName.get(iterator.next());
				if(providerOption != null)
					providerOption.enabled = true;
			}

		}
		catch (Exception e)
		{
			// A stored value of the wrong type makes the read throw; the preferences are then
			// wiped and the current in-memory state is written back.
			sharedPreferences.edit().clear().commit();
			saveSettings();
		}
		// When no providers are stored, or a failed read left the set empty, gtptabs is enabled as
		// the default.
		if (enabledProviders.isEmpty())
			providersByName.get("gtptabs").enabled = true;
		ArrayAdapter searchTypeAdapter = ArrayAdapter.createFromResource(this, R.array.searchTypeList, 
			android.R.layout.simple_spinner_item);
		searchTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// setDropDownViewTheme exists only from API 23.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			searchTypeAdapter.setDropDownViewTheme(getTheme());
		searchTypeSpinner = findViewById(R.id.searchType);
		searchTypeSpinner.setAdapter(searchTypeAdapter);
		searchTypeSpinner.setOnItemSelectedListener(new SearchSpinnerListener(this));
		// Assumes the searchTypeList entries are in the same order as the SearchType constants.
		searchTypeSpinner.setSelection(searchMode.ordinal());
		resultsList = findViewById(R.id.resultsList);
		resultsList.setOnItemClickListener(new SearchResultClickListener(this));
		searchInput = findViewById(R.id.songsterrSearchEditText);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.btnSettings).setEnabled(false);
		refreshResults();
	}

	/**
	 * Writes the show-provider flag and the set of keys of enabled providers; commit writes
	 * synchronously.
	 */
	final void saveSettings()
	{
		SharedPreferences.Editor editor = getSharedPreferences("CyveNiaPlayerSearch", Context.MODE_PRIVATE).edit();
		editor.putBoolean("showProviderInfo", showProviderInfo);
		Set enabledProviders = new LinkedHashSet();

		ProviderOption providerOption;
		for(Iterator iterator = providersByName.entrySet().iterator(); iterator.hasNext();)
		{
			java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
			providerOption = (ProviderOption)entry.getValue();
			if(providerOption.enabled)
				enabledProviders.add(entry.getKey());
		}
		editor.putStringSet("enabledProviders", enabledProviders);

		editor.commit();
	}

	/**
	 * Returns the first result that does not throw. A provider is tried only when every earlier
	 * one threw, and a bare Exception signals that all of them failed.
	 */
	final List searchProviders() throws Exception
	{
		for (int i = 0; i < providers.length; i++)
		{
			ProviderOption providerOption = providers[i];
			try
			{
				return providerOption.search(searchQuery, searchMode);
			}
			catch (Exception exception)
			{
				// fall through to the next provider
			}
		}
		throw new Exception();
	}

	public void startSearch()
	{
		// The query goes into the static field before the thread starts, since searchProviders
		// reads it from there.
		searchQuery = searchInput.getEditableText().toString();
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the back key does not close it while the search runs.
		progressDialog.setCancelable(false);
		progressDialog.show();
		(new SearchThread(this, this, progressDialog)).start();
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void refreshResults()
	{
		if(searchQuery != null)
			searchInput.setText(searchQuery);
		// Null means no search has run yet, so the views are left as laid out; an empty array
		// shows the no-results text instead of the list.
		if(searchResults == null)
			return;
		if(searchResults.length == 0)
		{
			findViewById(R.id.txtNoResults).setVisibility(View.VISIBLE);
			resultsList.setVisibility(View.GONE);
		} else
		{
			findViewById(R.id.txtNoResults).setVisibility(View.GONE);
			resultsList.setVisibility(View.VISIBLE);
			SearchResultAdapter searchResultAdapter = new SearchResultAdapter(this, searchResults, showProviderInfo);
			resultsList.setAdapter(searchResultAdapter);
		}
	}

	public void doSeacrhButtonAction(View view)
	{
		startSearch();
	}

	public void doShowSettingsAction(View view)
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.web_search_settings_dialog);
		CheckBox showProviderCheckBox = dialog.findViewById(R.id.showProviderInfo);
		showProviderCheckBox.setChecked(showProviderInfo);
		ListView providersListView = dialog.findViewById(R.id.providersList);
		List providerSettingList = new ArrayList();
		Iterator iterator = providersByName.entrySet().iterator();
		do
		{
			if(!iterator.hasNext())
				break;
			java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
			ProviderOption providerOption = (ProviderOption)entry.getValue();
			// Only visible providers get a row. A non-empty note is appended in parentheses, so a
			// title Tabs with the note ru becomes Tabs (ru). Row order follows HashMap iteration.
			if(providerOption.visible)
			{
				ProviderSetting providerSetting = new ProviderSetting();
				providerSetting.enabled = providerOption.enabled;
				providerSetting.title = providerOption.title;
				if(providerOption.note.length() != 0)
					providerSetting.title = (new StringBuilder()).append(providerSetting.title).append(" (").append(providerOption.note).append(")").toString();
				providerSetting.key = providerOption.key;
				providerSettingList.add(providerSetting);
			}
		} while(true);
		ProviderSetting providerSettings[] = new ProviderSetting[providerSettingList.size()];
		providerSettingList.toArray(providerSettings);
		// The OK listener receives the adapter, the checkbox and the dialog, while the cancel
		// listener receives only the dialog.
		final TabProvider settingsAdapter = new TabProvider(this, R.layout.checkbox_row, providerSettings);
		providersListView.setAdapter(settingsAdapter);
		((Button)dialog.findViewById(R.id.ok)).setOnClickListener(new FilterApplyListener(this, settingsAdapter, showProviderCheckBox, dialog));
		((Button)dialog.findViewById(R.id.cancel)).setOnClickListener(new DismissClickListener(this, dialog));
		dialog.show();
	}

	public void onResume()
	{
		super.onResume();
		// Redisplays the static query and results each time the activity returns to the
		// foreground.
		refreshResults();
	}
}
