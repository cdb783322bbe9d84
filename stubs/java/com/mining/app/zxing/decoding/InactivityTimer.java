/* Replacement for the InactivityTimer of ZXing's Barcode Scanner client (the app's com.mining.app.zxing copy):
 * finishes the capture screen after five minutes without a scan. */
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer
{
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public InactivityTimer(final Activity activity)
	{
		finisher = new Runnable()
		{
			@Override
			public void run()
			{
				activity.finish();
			}
		};
		onActivity();
	}

	/** Starts the five minutes again. */
	public void onActivity()
	{
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void shutdown()
	{
		handler.removeCallbacks(finisher);
	}
}
