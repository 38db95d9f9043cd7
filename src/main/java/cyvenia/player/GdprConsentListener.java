/*
 * On the dialog button, records gdpr_comply_ok = true in the CyveNiaPlayerGDPR preferences,
 * written synchronously with commit. Only after that does it run the supplied onConsent action.
 */
package cyvenia.player;

import android.content.Context;
import android.content.DialogInterface;

final class GdprConsentListener implements DialogInterface.OnClickListener
{
	final Context context;
	final Runnable onConsent;

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		context.getSharedPreferences(
			"CyveNiaPlayerGDPR",
			Context.MODE_PRIVATE
		).edit().putBoolean(
			"gdpr_comply_ok", true
		).commit();

		onConsent.run();
	}

	GdprConsentListener(final Context context, final Runnable onConsent)
	{
		this.context = context;
		this.onConsent = onConsent;
	}
}
