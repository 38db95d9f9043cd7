/*
 * Click handler that closes the dialog handed to its constructor whenever the view it is attached
 * to is clicked.
 */
package cyvenia.loader;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final Dialog dialog;

    DismissClickListener(TabSearchActivity activity, Dialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
