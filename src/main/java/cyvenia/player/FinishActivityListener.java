/*
 * Dialog button handler that finishes the given context; the context must be an Activity, or the
 * cast throws ClassCastException.
 */
package cyvenia.player;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener
{
	final Context context;

	FinishActivityListener(final Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((Activity)context).finish();
	}
}
