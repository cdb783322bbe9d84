/* Stand-in for the Tencent QQ SDK's QQToken: d() = getOpenId, null as no one is logged in. */
package com.tencent.connect.auth;

public class QQToken
{
	public String d()
	{
		return null;
	}
}
