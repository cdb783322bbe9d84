/* Stand-in for the Weibo SDK's LogUtil (obfuscated, c.e): c = an error line, written to the Android log. */
package com.sina.weibo.sdk.c;

import android.util.Log;

public final class e
{
	public static void c(String tag, String message)
	{
		Log.e(tag, message);
	}
}
