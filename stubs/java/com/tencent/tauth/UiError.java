/* Stand-in for the Tencent QQ SDK's UiError (obfuscated): a = errorCode. */
package com.tencent.tauth;

public class UiError
{
	public int a;
}
