/*
 * Path callback that imports the current Settings.fileGtp into the library under a unique name
 * derived from the reported file name. An IOException is only printed, and the player argument is
 * not kept.
 */
package cyvenia.player;

import android.app.Activity;

import java.io.IOException;

import app.glyph.PathCallback;
import app.glyph.Settings;
import cyvenia.loader.LibraryFiles;

class FileLoadCallback implements PathCallback
{
	final Activity activity;

	FileLoadCallback(CyveNiaPlayerActivity player, Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFileReady(String fileName)
	{
		try
		{
			LibraryFiles.importFile(Settings.fileGtp, LibraryFiles.uniqueFileName(fileName, activity), activity);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
