/* Stand-in for the Weibo SDK's WebpageObject (fields obfuscated): a = actionUrl, c = identify, d = title,
 * e = description, f = thumbData, g = defaultText. */
package com.sina.weibo.sdk.api;

public class WebpageObject
{
	public String a;
	public String c;
	public String d;
	public String e;
	public byte[] f;
	public String g;
}
