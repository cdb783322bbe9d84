/* Stand-in for the Weibo SDK's LogUtil: e writes an error line to the Android log. */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil
{
	public static void e(String tag, String message)
	{
		Log.e(tag, message);
	}
}
