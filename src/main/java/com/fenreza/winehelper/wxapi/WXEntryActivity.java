package com.fenreza.winehelper.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.ToastUtils;
import com.tencent.mm.sdk.g.b;
import com.tencent.mm.sdk.g.d;

public class WXEntryActivity extends Activity implements b {
	com.tencent.mm.sdk.g.a_2 api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = d.a(this, AppConstants.reservedTextMa, false);
		api.a(getIntent(), this);
	}

	/**
	 * Values 0, -2 and -4 get fixed texts, and any other value is shown with the raw number
	 * appended. The activity finishes after the toast in every case.
	 */
	@Override
	public final void a(com.tencent.mm.sdk.d.b resp) {
		String result = "";
		switch (resp.a) {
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
			result = "未知错误," + resp.a;
		}

		ToastUtils.showToast(this, result);
		finish();
	}

}
