/*
 * Lists the song files in the library folder and lets the user open, delete or rename them.
 * loadSongList rebuilds the songs list of name/path maps and a fresh adapter each time it runs.
 * The click, delete and rename listeners index into that same list by position, then call
 * loadSongList again after changing files. Opening from the SD card and handling the file-dialog
 * result are delegated to LibraryFiles.
 */
package cyvenia.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import core.util.io.FileUtils;
import cyvenia.dialogs.TextInputDialog;
import cyvenia.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CyveNiaLibraryActivity extends Activity
{
	/**
	 * Each entry is a HashMap with the keys name (the text shown) and path (the absolute file
	 * path), kept in the same order as the adapter rows.
	 */
	ArrayList songs = null;
	Activity activity = this;
	private ListView listView;

	final void loadSongList()
	{
		songs = new ArrayList();
		
		final String path = LibraryFiles.getLibraryPath(); 
		File libraryFolder = new File(path);
		// listFiles returns null when the folder is missing or unreadable, and the list then stays
		// empty.
		File songFiles[] = libraryFolder.listFiles();
		if (songFiles != null)
		{
			for (int i = 0; i < songFiles.length; i++)
			{
				String songName = FileUtils.displayName(songFiles[i].getName());
				HashMap song = new HashMap();
				song.put("name", songName);
				song.put("path", songFiles[i].getAbsolutePath());
				songs.add(song);
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(this,
		songs, android.R.layout.simple_list_item_1,
		new String[] { "name" }, new int[] { android.R.id.text1 });
		listView.setAdapter(adapter);
	}

	public void loadFromSd(View v)
	{
		LibraryFiles.openFileDialog(this);
	}

	@Override
	public synchronized void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LibraryFiles.onFileDialogResult(this, requestCode, resultCode, data);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		HashMap songData;
		switch (item.getItemId())
		{
			// Item ids are the indexes given in onCreateContextMenu, so 0 and 1 are the first two
			// entries of editMenuList.
			case 0:
				AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this);
				confirmBuilder.setMessage(getString(R.string.are_you_sure)).setCancelable(false)
				.setPositiveButton(getString(R.string.yes), 
					new DeleteConfirmListener(this, menuInfo))
				.setNegativeButton(getString(R.string.no), 
					new CancelDialogListener(this));
				AlertDialog confirm = confirmBuilder.create();
				confirm.show();
				break;
			case 1:
				// menuInfo.position is the long-pressed row, which matches the songs index because
				// the adapter was built from this list.
				songData = (HashMap) songs.get(menuInfo.position);
				String oldName = (String) songData.get("name");
				new TextInputDialog(this, null, 
					getString(R.string.input_song_name), oldName,
					new RenameListener(this, oldName));
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guitar_tab_library);
		listView = findViewById(R.id.libraryList);
		listView.setOnItemClickListener(new LibraryItemClickListener(this)
			);
		registerForContextMenu(listView);
		// Must run after listView is assigned, since loadSongList sets its adapter.
		loadSongList();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		if (v.getId() == R.id.libraryList)
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			String items[] = getResources().getStringArray(R.array.editMenuList);
			for (int i = 0; i < items.length; i++)
				menu.add(0, i, i, items[i]);
		}
	}
	
	public void openSongsterrSearch(View v)
	{
		startActivity(new Intent(this, TabSearchActivity.class));
	}
}
