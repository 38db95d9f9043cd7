/*
 * Starts a search when the keyboard's search action is pressed in the query field.
 */
package cyvenia.loader;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final TabSearchActivity activity;

    SearchEditorActionListener(TabSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if(actionId== EditorInfo.IME_ACTION_SEARCH) {
            activity.startSearch();
            // Returning true marks the action as handled; any other action returns false so
            // default handling goes on.
            return true;
        }
        return false;
    }
}
