/* Stand-in for the old WeChat SDK's SendMessageToWX and its Req: scene 0 chat, 1 timeline, 2 favourites. */
package com.tencent.mm.sdk.modelmsg;

public final class SendMessageToWX
{
	public static class Req
	{
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
