/*
 * Maps the spinner position straight onto SearchType.values(), so the spinner entries must follow
 * the order of the enum constants.
 */
package cyvenia.loader;

import android.view.View;
import android.widget.AdapterView;

import cyvenia.loader.search.SearchType;

class SearchSpinnerListener implements AdapterView.OnItemSelectedListener
{
    SearchSpinnerListener(TabSearchActivity activity) {
    }

    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        TabSearchActivity.searchMode = SearchType.values()[pos];
    }

    public void onNothingSelected(AdapterView parent) {
      // Do nothing.
    }
}
