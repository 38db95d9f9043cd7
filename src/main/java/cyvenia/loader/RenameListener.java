/*
 * Receives the new name typed in the rename dialog and renames the library file.
 */
package cyvenia.loader;

import app.glyph.PathCallback;
import app.glyph.Settings;

import java.io.IOException;

class RenameListener implements PathCallback {
	final CyveNiaLibraryActivity activity;

	final String oldName;

	RenameListener(CyveNiaLibraryActivity activity, String oldName) {
		this.activity = activity;
		this.oldName = oldName;
	}

	// override
	public void onFileReady(String newName) {
		try {
			LibraryFiles.renameLibraryFile(oldName, newName, activity);
			String libraryPath = LibraryFiles.getLibraryPath();
			// If the settings' stored file is the renamed one (library path plus old name), it is
			// pointed to the new name and saved. The list reloads only when no IOException occurs.
			if (Settings.fileGtp.equals(libraryPath + oldName)) {
				Settings.fileGtp = libraryPath + newName;
				Settings.saveSettings(activity);
			}
			activity.loadSongList();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
