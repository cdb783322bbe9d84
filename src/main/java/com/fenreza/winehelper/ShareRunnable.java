package com.fenreza.winehelper;

import android.os.Bundle;

import com.fenreza.winehelper.utils.ToastUtils;
import com.fenreza.winehelper.wxapi.WebShareHelper;

/**
 * 详细页面分享实现类
 * 
 */
final class ShareRunnable implements Runnable {

	final InfoDetailActivity activity;
	
	private final int viewId;
	
	private final Bundle extras;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param id
	 * @param b
	 */
	ShareRunnable(InfoDetailActivity activity, int id, Bundle b) {
		this.activity = activity;
		this.viewId = id;
		this.extras = b;
	}
	
	@Override
	public final void run() {
		try {
			// The three WeChat buttons share one path. The scene comes from activity.shareTarget,
			// not from viewId.
			if (viewId == R.id.btnWeixin || viewId == R.id.btnWXCircle || viewId == R.id.btnWXCollect) {
				//调用微信分享
				new WebShareHelper(activity, activity.wxApi).shareWebpage(activity.shareTarget,
						activity.title, activity.content, activity.imageUrl, activity.url);
			} else if (viewId == R.id.btnQZone) {
				//调用空间分享
				activity.tencentApi.shareToQzone(activity, extras, activity.qqListener);
			} else if (viewId == R.id.btnQQ) {
				//调用QQ分享
				activity.tencentApi.shareToQQ(activity, extras, activity.qqListener);
			} else if (viewId == R.id.btnWeibo) {
				// 微博分享不做处理
			} else if (viewId == R.id.btnSms) {
				//调用短信分享
				activity.shareBySms();
			} else if (viewId == R.id.btnEmail) {
				//调用邮件分享
				activity.shareByMail();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.shareStatus = 9;
			ToastUtils.showToast(activity, "分享异常");
		}
	}
}
