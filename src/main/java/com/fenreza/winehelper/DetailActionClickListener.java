package com.fenreza.winehelper;

import android.view.View;

/**
 * 详细页面action点击事件监听器
 * 
 */
final class DetailActionClickListener implements View.OnClickListener {

	final InfoDetailActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	DetailActionClickListener(InfoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The clicked view is ignored, and every click goes to handleBack.
		activity.handleBack();
	}

}
