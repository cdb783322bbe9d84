/* Stand-in for the old WeChat SDK's WXAPIFactory. No WeChat runs: sending a
 * request reports it as sent the way WeChat answers, by starting the app's wxapi.WXEntryActivity with a
 * response of errCode 0, which that activity's handleIntent call hands to its handler. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory
{
	static final String ERR_CODE = "_wxapi_baseresp_errcode";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		// The appId and checkSignature are ignored here; the SDK keeps them to register with
		// WeChat and to check its signature.
		return new Api(context);
	}

	private static final class Api implements IWXAPI
	{
		private final Context context;

		Api(Context context)
		{
			this.context = context;
		}

		@Override
		public void handleIntent(Intent intent, IWXAPIEventHandler handler)
		{
			if (intent != null && intent.hasExtra(ERR_CODE))
			{
				BaseResp response = new BaseResp();
				response.errCode = intent.getIntExtra(ERR_CODE, 0);
				handler.onResp(response);
			}
		}

		@Override
		public void registerApp(String appId)
		{
		}

		@Override
		public void sendReq(SendMessageToWX.Req request)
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
