/* Stand-in for the Weibo SDK's BaseResponse (obfuscated, api.a.c): b = errCode (0 sent, 1 cancelled, 2 failed),
 * c = errMsg. */
package com.sina.weibo.sdk.api.a;

public class c
{
	public int b;
	public String c;
}
