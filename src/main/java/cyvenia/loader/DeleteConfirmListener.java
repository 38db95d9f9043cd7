/*
 * Positive-button handler of the delete confirmation; it deletes the long-pressed song's file and
 * reloads the list.
 */
package cyvenia.loader;

import android.content.DialogInterface;
import android.widget.AdapterView;

import java.io.IOException;
import java.util.HashMap;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CyveNiaLibraryActivity activity;

	final AdapterView.AdapterContextMenuInfo menuInfo;

	DeleteConfirmListener(
			CyveNiaLibraryActivity activity,
			AdapterView.AdapterContextMenuInfo menuInfo
	) {
		this.activity = activity;
		this.menuInfo = menuInfo;
	}

	// override
	public void onClick(DialogInterface dialog, int which) {
		// The row position is looked up when Yes is pressed. If deletion throws IOException, the
		// trace is printed and the list is not reloaded.
		HashMap songData = (HashMap) activity.songs
			.get(menuInfo.position);
		String songPath = (String) songData.get("path");
		try {
			LibraryFiles.deleteFile(songPath);
			activity.loadSongList();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
