/*
 * Handles the like button on the detail page. A click only shows a toast and changes no state.
 */
package com.fenreza.winehelper;

import android.view.View;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 详细页面点赞事件监听器
 * 
 */
final class LikeClickListener implements View.OnClickListener {

	final InfoDetailActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	LikeClickListener(InfoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// 点赞功能
		ToastUtils.showToast(activity, "点赞");
	}

}
