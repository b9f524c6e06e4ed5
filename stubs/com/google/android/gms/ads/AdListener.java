// Stand-in for Google's ad service: callbacks that do nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener
{
	public void onAdLoaded() {}

	public void onAdFailedToLoad(int errorCode) {}
}
