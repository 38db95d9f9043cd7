/*
 * Opens the privacy policy URL from the gdpr_privacy_url string resource with ACTION_VIEW, then
 * finishes the context, which must be an Activity. If no app can open the URL, startActivity
 * throws before the finish.
 */
package cyvenia.player;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PrivacyPolicyListener implements DialogInterface.OnClickListener
{
	final Context context;

	PrivacyPolicyListener(final Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		Uri uri = Uri.parse(context.getResources().getString(R.string.gdpr_privacy_url));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
		((Activity)context).finish();
	}
}
