/* Stand-in for the Weibo SDK's WeiboMultiMessage: the media object only. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage
{
	public WebpageObject mediaObject;
}
