/* Stand-in for the Weibo SDK's IWeiboShareAPI; see WeiboShareSDK for what the calls do. b() keeps its
 * obfuscated name: it is one of the SDK's Weibo client checks, and the app does not show which. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI
{
	void registerApp();

	/** The Weibo client check. */
	void b();

	/** Hands the response an intent carries to the handler. */
	void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

	void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
