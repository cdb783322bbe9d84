/* Stand-in for the Weibo SDK's IWeiboShareAPI (obfuscated, api.a.f); see api.a.n for what the calls do. */
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Intent;

public interface f
{
	/** registerApp. */
	void a();

	/** The Weibo client check. */
	void b();

	/** handleWeiboResponse: hands the response an intent carries to the handler. */
	void a(Intent intent, e.a handler);

	/** sendRequest. */
	void a(Activity activity, h request);
}
