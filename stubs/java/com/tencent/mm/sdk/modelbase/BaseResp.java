/* Stand-in for the old WeChat SDK's BaseResp: errCode 0 sent, -2 cancelled, -4 denied. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp
{
	public int errCode;
}
