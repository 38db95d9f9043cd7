/*
 * Receives a file through an intent URI and copies it into the temp directory. It then makes that
 * file the current song: it stores the path in Settings.fileGtp and the fileGtp preference and
 * raises GlyphPaths.reloadRequested. On failure it shows a toast instead. In every case it then
 * brings CyveNiaPlayerActivity forward with FLAG_ACTIVITY_CLEAR_TOP and finishes.
 */
package cyvenia.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.glyph.GlyphPaths;
import app.glyph.Settings;
import core.util.io.FileUtils;

public class ImportDataActivity extends Activity
{
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		Intent intent = getIntent();
		Uri data = intent.getData();

		if (null != data)
		{
			String path = Settings.getTempDir(this);
			String fileName = path + "/" + data.getLastPathSegment();

			try
			{
				FileUtils.createDirectory(path);
				File target = new File(fileName);
				// The target's canonical parent must equal the temp directory, so a segment such
				// as "../x" that resolves outside it is rejected before any copying.
				if (!new File(path).getCanonicalFile().equals(target.getCanonicalFile().getParentFile()))
					throw new IOException("Invalid file name: " + data.getLastPathSegment());
				FileUtils.copy(getContentResolver().openInputStream(data), target);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A null name marks the failure for the check below.
				fileName = null;
			}

			if (null == fileName)
			{
				Toast t = Toast.makeText(
					ImportDataActivity.this,
					"Can't import file.",
					Toast.LENGTH_LONG
				);
				t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);

				// For text toasts on newer Android, getView() can return null, so the message is
				// centered only when its view exists.
				TextView v = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
				if (v != null)
					v.setGravity(Gravity.CENTER);

				t.show();
			}
			else
			{
				Settings.fileGtp = fileName;
				getSharedPreferences("CyveNiaPlayerSettings", MODE_PRIVATE).edit().putString("fileGtp", Settings.fileGtp).commit();

				GlyphPaths.reloadRequested = true;
				intent.setData(null);
			}
		}

		intent = new Intent(this, CyveNiaPlayerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// It shows nothing (Theme.NoDisplay), so it must finish before it resumes.
		finish();
	}
}
