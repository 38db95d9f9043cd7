/*
 * Stand-in for an ad service's listener (com.google.android.gms.ads; the service's SDK is not
 * on Maven Central). The placeholder AdView beside it calls onAdOpened when it is tapped.
 */
package com.google.android.gms.ads;

/**
 * The SDK's listener has more callbacks; only onAdOpened is here.
 */
public abstract class AdListener
{
	/** Called when the user opens the ad. */
	public void onAdOpened()
	{
	}
}
