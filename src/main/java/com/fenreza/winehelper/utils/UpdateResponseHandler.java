/*
 * Handles the version reply for UpdateChecker. Both outcomes first dismiss the spinner if it is
 * showing. On success, a resultcode of "000" with a server versioncode above the installed one
 * opens a dialog whose buttons are DownloadClickListener and CancelClickListener; every other case
 * counts as up to date.
 */
package com.fenreza.winehelper.utils;

import android.app.AlertDialog;

import com.fenreza.winehelper.entry.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final UpdateChecker updateChecker;

	UpdateResponseHandler(UpdateChecker checker) {
		this.updateChecker = checker;
	}

	@Override
	public final void onFailure(Throwable error, JSONObject errorResponse) {
		super.onFailure(error, errorResponse);
		if (updateChecker.progressDialog != null
				&& updateChecker.progressDialog.isShowing()) {
			updateChecker.progressDialog.dismiss();
		}
	}

	@Override
	public final void onSuccess(JSONObject response) {
		super.onSuccess(response);
		if (updateChecker.progressDialog != null
				&& updateChecker.progressDialog.isShowing()) {
			updateChecker.progressDialog.dismiss();
		}
		try {
			if (response.getString("resultcode").equals("000")) {
				JSONObject version = response.getJSONObject("version");
				String content = "有新版本哦~\n" + "版本号：" + version.getString("versionshow")
						+ "\n" + "更新内容:\n" + version.getString("content")
						+ "\n" + "更新时间：" + version.getString("updatetime");
				int versionCode = version.getInt("versioncode");

				// Example: a server value of 5 against an installed "4" opens the dialog, while
				// equal values take the up-to-date branch. The toast shows only when showProgress
				// is set, so checks started without a spinner stay silent.
				if (versionCode <= Integer.parseInt(new DeviceInfo(
						updateChecker.context).getVersionCode())) {
					if (updateChecker.showProgress)
						ToastUtils.showToast(updateChecker.context, "已经是最新版本啦");
				} else {
					final String downloadurl = version
							.getString("downloadurl");
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							updateChecker.context);
					alertDialog.setTitle("更新提示");
					alertDialog.setMessage(content);
					// 设置“确定”按钮的点击事件

					alertDialog.setPositiveButton("确定",
							new DownloadClickListener(this, downloadurl));
					alertDialog.setNegativeButton("取消",
							new CancelClickListener(this));
					alertDialog.create().show();
				}
			} else {
				if (updateChecker.showProgress)
					ToastUtils.showToast(updateChecker.context, "已经是最新版本啦");

			}
		} catch (JSONException e) {
			// A missing key such as version or downloadurl ends up here, so neither a dialog nor a
			// toast is shown.
			e.printStackTrace();
		}
	}

}
