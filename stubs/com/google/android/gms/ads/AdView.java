/*
 * Stand-in for an ad service's banner view (com.google.android.gms.ads; the service's SDK is not
 * on Maven Central). It shows a plain placeholder banner, the word "Ad" on a solid colour, loads
 * nothing from any network, and tells its listener onAdOpened() when it is tapped.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The SDK's AdView is a ViewGroup that loads ads; this loads none.
 */
public class AdView extends TextView
{
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFFFE082);
		setTextColor(Color.BLACK);
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onAdOpened();
			}
		});
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}
}
