/*
 * OK button handler that does nothing; the alert closes through the button's default behaviour.
 */
package cyvenia.loader;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    NoOpClickListener(NetworkErrorAlertRunnable r)
    {
    }

    public void onClick(DialogInterface dialog, int which) {
        //do nothing

    }
}
