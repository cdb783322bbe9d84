/* Stand-in for the Tencent QQ SDK's QQToken: no one is logged in, so there is no open id. */
package com.tencent.connect.auth;

public class QQToken
{
	public String getOpenId()
	{
		return null;
	}
}
