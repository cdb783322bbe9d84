/* Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest (obfuscated, api.a.h): a = transaction,
 * b = the message. */
package com.sina.weibo.sdk.api.a;

public class h
{
	public String a;
	public com.sina.weibo.sdk.api.h b;
}
