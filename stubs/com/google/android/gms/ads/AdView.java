// Stand-in for Google's ad service: a banner that shows a coloured "Ad" strip and answers each load
// as the service does on success, later, on the main thread. No network is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView
{
	private AdListener listener = new AdListener();

	public AdView(Context context)
	{
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	public void setAdSize(AdSize size) {}

	public void setAdUnitId(String id) {}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onAdLoaded();
			}
		});
	}

	public void pause() {}

	public void resume() {}

	public void destroy() {}
}
