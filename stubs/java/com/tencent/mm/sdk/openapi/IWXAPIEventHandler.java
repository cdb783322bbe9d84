/* Stand-in for the old WeChat SDK's IWXAPIEventHandler: told the response to a request. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler
{
	void onResp(BaseResp response);
}
