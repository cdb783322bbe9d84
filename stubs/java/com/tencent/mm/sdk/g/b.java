/* Stand-in for the old WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk, obfuscated): told the response to
 * a request (onResp). */
package com.tencent.mm.sdk.g;

public interface b
{
	void a(com.tencent.mm.sdk.d.b response);
}
