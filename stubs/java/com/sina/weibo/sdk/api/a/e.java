/* Stand-in for the Weibo SDK's IWeiboHandler (obfuscated, api.a.e) with its Response listener (e.a). */
package com.sina.weibo.sdk.api.a;

public interface e
{
	interface a
	{
		/** onResponse. */
		void a(c response);
	}
}
