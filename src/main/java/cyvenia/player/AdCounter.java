/*
 * Keeps an ad counter in the CyveNiaPlayerAd preferences. The constructor loads the three fields,
 * counts this launch and saves. shouldShowAd increments clickCount and returns true once it
 * reaches one, which from a stored zero is every call; it then stamps disabledAt and resets the
 * counters.
 */
package cyvenia.player;

import android.content.Context;
import android.content.SharedPreferences;

public class AdCounter
{
	private Context context;
	private int clickCount = 0;
	private long disabledAt = -1;
	private int launchesInDisabled = 0;

	public AdCounter(Context context)
	{
		this.context = context;
		SharedPreferences prefs = this.context.getSharedPreferences(
			"CyveNiaPlayerAd",
			Context.MODE_PRIVATE
		);
		try
		{
			disabledAt = prefs.getLong("disabledAt", disabledAt);
			clickCount = prefs.getInt("clicksNum", clickCount);
			launchesInDisabled = prefs.getInt(
				"launchesInDisabled", launchesInDisabled);
		}
		catch (Exception e)
		{
			// A stored value of the wrong type makes a getter throw, so the preferences are wiped
			// and the fields as currently held are written back.
			prefs.edit().clear().commit();
			save();
		}

		launchesInDisabled++;
		// After more than 100 launches, e.g. on the 101st launch since the last shown ad, all
		// three counters return to their start values.
		if (launchesInDisabled > 100)
		{
			launchesInDisabled = 0;
			disabledAt = -1;
			clickCount = 0;
		}
		save();
	}

	private void save()
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(
			"CyveNiaPlayerAd",
			Context.MODE_PRIVATE
		).edit();
		editor.putLong("disabledAt", disabledAt);
		editor.putInt("clicksNum", clickCount);
		editor.putInt("launchesInDisabled", launchesInDisabled);
		editor.commit();
	}

	public boolean shouldShowAd()
	{
		clickCount++;
		if (clickCount >= 1)
		{
			clickCount = 0;
			disabledAt = System.currentTimeMillis();
			launchesInDisabled = 0;
			save();
			return true;
		}
		return false;
	}
}
