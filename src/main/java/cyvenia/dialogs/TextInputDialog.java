/*
 * Builds and at once shows an alert dialog with one text field prefilled with defaultText. OK
 * hands the field's text to the callback, Cancel does nothing more, and both buttons close the
 * dialog.
 */
package cyvenia.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import app.glyph.PathCallback;

/**
 * Displays a dialog containing a text input control.
 */
public class TextInputDialog {

	public TextInputDialog(Activity activity, String title, String msg, String defaultText, PathCallback callback) {
		EditText input = new EditText(activity);
		input.setText(defaultText);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		// Puts the cursor after the default text, so typing appends to it.
		input.setSelection(input.getText().length());
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		// A null title or message is simply left out of the dialog.
		if (title != null) {
			alert.setTitle(title);
		}
		if (msg != null) {
			alert.setMessage(msg);
		}
		alert.setView(input);
		alert.setPositiveButton(activity.getString(android.R.string.ok), new OkClickListener(this, input, callback)).
			setNegativeButton(activity.getString(android.R.string.cancel), new CancelClickListener(this)).show();
	}
}
