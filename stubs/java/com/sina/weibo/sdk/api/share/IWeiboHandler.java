/* Stand-in for the Weibo SDK's IWeiboHandler with its Response listener. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler
{
	interface Response
	{
		void onResponse(BaseResponse response);
	}
}
