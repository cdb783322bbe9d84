/* Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk, obfuscated), as WXEntryActivity and
 * WebShareHelper name it (g.a_2); see g.d for what the calls do. */
package com.tencent.mm.sdk.g;

import android.content.Intent;

public interface a_2
{
	/** handleIntent: hands the response an intent carries to the handler. */
	void a(Intent intent, b handler);

	/** registerApp. */
	void a(String appId);

	/** sendReq. */
	void a(com.tencent.mm.sdk.modelmsg.d.a_2 request);
}
