/*
 * Passes the text typed in a TextInputDialog to its PathCallback when OK is pressed.
 */
package cyvenia.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import app.glyph.PathCallback;

class OkClickListener implements android.content.DialogInterface.OnClickListener {
	final EditText input;
	final PathCallback callback;

	OkClickListener(TextInputDialog dlg, EditText input, PathCallback callback) {
		this.input = input;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The text is read at click time, so it includes the user's edits to the default text.
		callback.onFileReady(input.getText().toString());
	}
}
