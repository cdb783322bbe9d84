/* Stand-in for the Tencent QQ SDK's Tencent class. No QQ runs: there is no login session,
 * and a share to QQ or QZone is reported to its listener as complete on the main thread. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent
{
	public static Tencent createInstance(String appId, Context context)
	{
		// appId and context are neither kept nor used here, while the SDK's instance is bound to
		// them.
		return new Tencent();
	}

	/** A static call InfoDetailActivity makes on Back and in onDestroy, under its obfuscated name: which real
	 *  method it is cannot be told from the app, so the name stays. It does nothing here. */
	public static void a()
	{
	}

	/** No one is logged in. */
	public boolean isSessionValid()
	{
		return false;
	}

	public QQToken getQQToken()
	{
		return new QQToken();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener)
	{
		// Neither share method reads params, while the SDK builds the QQ or QZone share from them.
		complete(activity, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener)
	{
		complete(activity, listener);
	}

	private static void complete(Activity activity, final IUiListener listener)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onComplete(null);
			}
		});
	}
}
