/*
 * Neutral-button listener for the file-not-found alert; its click handler does nothing beyond
 * letting the dialog close.
 */
package cyvenia.holland;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener(ShowNotFoundRunnable r) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
