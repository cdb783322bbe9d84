/* Stand-in for the old WeChat SDK's SendMessageToWX (com.tencent.mm.sdk, obfuscated) and its Req (d.a_2):
 * a = transaction, c = message, d = scene (0 chat, 1 timeline, 2 favourites). */
package com.tencent.mm.sdk.modelmsg;

public final class d
{
	public static class a_2
	{
		public String a;
		public WXMediaMessage c;
		public int d;
	}
}
