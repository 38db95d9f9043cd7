package cyvenia.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page through a market URI, which needs an app that handles that scheme.
 */
class RateAppListener implements DialogInterface.OnClickListener
{
	final CyveNiaPlayerActivity activity;

	RateAppListener(CyveNiaPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// Opens this app's store page.
		Uri uri = Uri.parse("market://details?id=cyvenia.player");
		Intent rate = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(rate);
	}
}
