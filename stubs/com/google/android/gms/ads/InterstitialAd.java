// Stand-in for Google's ad service: loads as the banner does, and shows its "Ad" placeholder full
// screen, where Back dismisses it. No network is used.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd
{
	private final AdView ad;

	public InterstitialAd(Context context)
	{
		ad = new AdView(context);
	}

	public void setAdUnitId(String id) {}

	public void setAdListener(AdListener listener)
	{
		ad.setAdListener(listener);
	}

	public void loadAd(AdRequest request)
	{
		ad.loadAd(request);
	}

	public void show()
	{
		Dialog dialog = new Dialog(ad.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.show();
	}
}
