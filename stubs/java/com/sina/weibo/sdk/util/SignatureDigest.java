/* Stand-in for the Weibo SDK's MD5 helper that WeiboUtils.getSignature calls: the lowercase hex MD5 of a
 * package's signing certificate. */
package com.sina.weibo.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class SignatureDigest
{
	static String digest(byte[] cert)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(cert))
			{
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
