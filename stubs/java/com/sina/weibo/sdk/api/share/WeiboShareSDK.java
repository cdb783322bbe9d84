/* Stand-in for the Weibo SDK's WeiboShareSDK. No Weibo client runs: sending a request
 * reports it as sent the way the client answers, by bringing the sending activity back with a new intent
 * holding a response of errCode 0, which its onNewIntent hands to the handler. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class WeiboShareSDK
{
	static final String ERR_CODE = "_weibo_resp_errcode";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey)
	{
		// The context and appKey are ignored here; the SDK uses the key to identify the app to the
		// Weibo client.
		return new Api();
	}

	private static final class Api implements IWeiboShareAPI
	{
		@Override
		public void registerApp()
		{
		}

		@Override
		public void b()
		{
		}

		@Override
		public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler)
		{
			if (intent != null && intent.hasExtra(ERR_CODE))
			{
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(ERR_CODE, 0);
				handler.onResponse(response);
			}
		}

		@Override
		public void sendRequest(final Activity activity, SendMultiMessageToWeiboRequest request)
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
