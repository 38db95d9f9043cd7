/*
 * Opens a tapped search result. It clears the tmp folder under the app's files directory, then
 * asks the result's provider to download the tab into tmp/, using the result's toString as the
 * file name and passing the activity along. Download errors are logged rather than shown.
 */
package cyvenia.loader;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import core.util.io.FileUtils;
import cyvenia.loader.search.TabResult;

class SearchResultClickListener implements AdapterView.OnItemClickListener
{
    final TabSearchActivity activity;

SearchResultClickListener(TabSearchActivity activity)
{
    this.activity = activity;
}

public void onItemClick(AdapterView parent, View view, int position, long id)
{
    if (TabSearchActivity.searchResults.length > 0)
    {
        TabResult result = TabSearchActivity.searchResults[position];
        try {
            // Emptied first so the folder holds only the newly chosen tab.
            FileUtils.deleteFiles(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/tmp/*");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String path = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/tmp/" + result.toString();
        try
        {
            result.provider.downloadTab(path, result, activity);

        } catch (Exception e)
        {
            Log.e("a1", String.valueOf(e.getMessage()));
        }
    }
}
}
