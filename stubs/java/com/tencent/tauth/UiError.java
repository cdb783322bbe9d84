/* Stand-in for the Tencent QQ SDK's UiError. */
package com.tencent.tauth;

/**
 * Only errorCode is declared in this stub; the SDK's UiError also carries errorMessage and
 * errorDetail.
 */
public class UiError
{
	public int errorCode;
}
