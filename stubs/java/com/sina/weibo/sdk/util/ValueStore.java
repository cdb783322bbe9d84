/* Stand-in for the Weibo SDK's one-value preference store that WeiboUtils.getOrStoreValue calls: a string kept
 * in the app's shared preferences. */
package com.sina.weibo.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

final class ValueStore
{
	private static ValueStore instance;

	private final SharedPreferences preferences;

	private ValueStore(Context context)
	{
		preferences = context.getSharedPreferences("com_weibo_sdk_value", Context.MODE_PRIVATE);
	}

	static synchronized ValueStore getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ValueStore(context.getApplicationContext());
		}
		return instance;
	}

	String getValue()
	{
		return preferences.getString("value", "");
	}

	void setValue(String value)
	{
		preferences.edit().putString("value", value).commit();
	}
}
