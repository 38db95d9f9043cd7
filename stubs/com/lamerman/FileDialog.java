/*
 * Stand-in for com.lamerman.FileDialog, a third-party file-picker activity that no package
 * registry serves. A small replacement written from its callers: it lists the folders and files
 * under the START_PATH extra, goes into a tapped folder (and up through ".."), and on a tapped
 * file returns its absolute path as the RESULT_PATH extra with RESULT_OK. Only opening an
 * existing file (SELECTION_MODE 1) is served; back cancels.
 */
package com.lamerman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileDialog extends Activity implements AdapterView.OnItemClickListener
{
	private ListView list;
	private final List<File> rows = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		list = new ListView(this);
		list.setOnItemClickListener(this);
		setContentView(list);
		// FORMAT_FILTER is not read, so every file is listed, unlike the library's dialog.
		String start = getIntent().getStringExtra("START_PATH");
		show(new File(start != null ? start : "/"));
	}

	/** Lists a folder: ".." first when it has a parent, then its folders, then its files, each by name. */
	private void show(File dir)
	{
		setTitle(dir.getAbsolutePath());
		File[] files = dir.listFiles();
		if (files == null)
			files = new File[0];
		Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
			? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
		rows.clear();
		List<String> names = new ArrayList<String>();
		if (dir.getParentFile() != null)
		{
			rows.add(dir.getParentFile());
			names.add("..");
		}
		for (File f : files)
		{
			rows.add(f);
			names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		File f = rows.get(position);
		if (f.isDirectory())
		{
			show(f);
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("RESULT_PATH", f.getAbsolutePath()));
		finish();
	}
}
