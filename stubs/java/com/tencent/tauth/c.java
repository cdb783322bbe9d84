/* Stand-in for the Tencent QQ SDK's Tencent class (obfuscated, tauth.c). No QQ runs: there is no login session,
 * and a share to QQ or QZone is reported to its listener as complete on the main thread. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class c
{
	/** createInstance. */
	public static c a(String appId, Context context)
	{
		return new c();
	}

	/** Releases the SDK's resources. */
	public static void a()
	{
	}

	/** isSessionValid: no one is logged in. */
	public boolean b()
	{
		return false;
	}

	/** getQQToken. */
	public QQToken c()
	{
		return new QQToken();
	}

	/** shareToQQ. */
	public void a(Activity activity, Bundle params, b listener)
	{
		complete(activity, listener);
	}

	/** shareToQzone. */
	public void b(Activity activity, Bundle params, b listener)
	{
		complete(activity, listener);
	}

	private static void complete(Activity activity, final b listener)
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
