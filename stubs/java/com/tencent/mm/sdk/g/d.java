/* Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, obfuscated). No WeChat runs: sending a
 * request reports it as sent the way WeChat answers, by starting the app's wxapi.WXEntryActivity with a
 * response of errCode 0, which that activity's handleIntent call hands to its handler. */
package com.tencent.mm.sdk.g;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class d
{
	static final String ERR_CODE = "_wxapi_baseresp_errcode";

	/** createWXAPI. */
	public static a a(Context context, String appId, boolean checkSignature)
	{
		return new Api(context);
	}

	private static final class Api implements a
	{
		private final Context context;

		Api(Context context)
		{
			this.context = context;
		}

		@Override
		public void a(Intent intent, b handler)
		{
			if (intent != null && intent.hasExtra(ERR_CODE))
			{
				com.tencent.mm.sdk.d.b response = new com.tencent.mm.sdk.d.b();
				response.a = intent.getIntExtra(ERR_CODE, 0);
				handler.a(response);
			}
		}

		@Override
		public void a(String appId)
		{
		}

		@Override
		public void a(com.tencent.mm.sdk.modelmsg.d.a_2 request)
		{
			final Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
					.putExtra(ERR_CODE, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					context.startActivity(intent);
				}
			});
		}
	}
}
