/*
 * Click handler that opens TrackSelectorDialogActivity. The application context only names the
 * package for the intent; the launch itself goes through the activity.
 */
package cyvenia.player;

import android.content.Intent;
import android.view.View;

import cyvenia.dialogs.TrackSelectorDialogActivity;

class TrackSelectorClickListener implements View.OnClickListener
{
	final CyveNiaPlayerActivity activity;

	TrackSelectorClickListener(CyveNiaPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(
			activity.getApplicationContext(),
			TrackSelectorDialogActivity.class
		);
		activity.startActivity(i);
	}
}
