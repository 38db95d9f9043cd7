/*
 * Opens the tapped library song through LibraryFiles, using the path stored in its row map.
 */
package cyvenia.loader;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class LibraryItemClickListener implements AdapterView.OnItemClickListener
{
	final CyveNiaLibraryActivity activity;

	LibraryItemClickListener(CyveNiaLibraryActivity activity)
	{

		this.activity = activity;
	}

	//override
	public void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		// Guards the empty list; otherwise position indexes songs directly.
		if (activity.songs.size() <= 0)
			return;
		HashMap song = (HashMap) activity.songs.get(position);
		String songPath = (String) song.get("path");
		LibraryFiles.openTabFile(activity.activity, songPath);
	}
}
