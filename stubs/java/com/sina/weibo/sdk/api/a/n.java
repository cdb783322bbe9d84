/* Stand-in for the Weibo SDK's WeiboShareSDK (obfuscated, api.a.n). No Weibo client runs: sending a request
 * reports it as sent the way the client answers, by bringing the sending activity back with a new intent
 * holding a response of errCode 0, which its onNewIntent hands to the handler. */
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class n
{
	static final String ERR_CODE = "_weibo_resp_errcode";

	/** createWeiboAPI. */
	public static f a(Context context, String appKey)
	{
		return new Api();
	}

	private static final class Api implements f
	{
		@Override
		public void a()
		{
		}

		@Override
		public void b()
		{
		}

		@Override
		public void a(Intent intent, e.a handler)
		{
			if (intent != null && intent.hasExtra(ERR_CODE))
			{
				c response = new c();
				response.b = intent.getIntExtra(ERR_CODE, 0);
				handler.a(response);
			}
		}

		@Override
		public void a(final Activity activity, h request)
		{
			final Intent intent = new Intent(activity, activity.getClass()).putExtra(ERR_CODE, 0)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					activity.startActivity(intent);
				}
			});
		}
	}
}
