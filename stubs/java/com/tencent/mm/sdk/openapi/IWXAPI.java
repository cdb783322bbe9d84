/* Stand-in for the old WeChat SDK's IWXAPI; see WXAPIFactory for what the calls do. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI
{
	/** Hands the response an intent carries to the handler. */
	void handleIntent(Intent intent, IWXAPIEventHandler handler);

	void registerApp(String appId);

	void sendReq(SendMessageToWX.Req request);
}
