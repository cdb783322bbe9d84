/* Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk, obfuscated): a = errCode (0 sent, -2
 * cancelled, -4 denied). */
package com.tencent.mm.sdk.d;

public class b
{
	public int a;
}
