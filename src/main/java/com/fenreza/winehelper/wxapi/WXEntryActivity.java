/*
 * Handles the result of a share sent through IWXAPI. It passes the incoming intent to the API,
 * turns the response code into a short message, shows that message as a toast and then closes
 * itself.
 */
package com.fenreza.winehelper.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, AppConstants.reservedTextMa, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public final void onResp(BaseResp resp) {
		String result = "";
		// 0 means share done, -2 share cancelled and -4 authorization failed. Any other code is
		// shown after an unknown-error prefix.
		switch (resp.errCode) {
		case 0:
			result = "分享完成";
			break;
		case -2:
			result = "取消分享";
			break;
		case -4:
			result = "授权失败";
			break;
		default:
			result = "未知错误," + resp.errCode;
		}

		ToastUtils.showToast(this, result);
		// finish is called after every response. The toast is still shown because ToastUtils posts
		// it through the main handler.
		finish();
	}

}
