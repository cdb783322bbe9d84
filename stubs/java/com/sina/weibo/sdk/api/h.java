/* Stand-in for the Weibo SDK's WeiboMultiMessage (obfuscated, api.h): c = the media object. */
package com.sina.weibo.sdk.api;

public class h
{
	public WebpageObject c;
}
