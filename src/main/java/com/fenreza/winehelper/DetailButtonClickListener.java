package com.fenreza.winehelper;

import android.view.View;

/**
 * 详细页面按钮点击事件监听器
 * 
 */
final class DetailButtonClickListener implements View.OnClickListener {

	final InfoDetailActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	DetailButtonClickListener(InfoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Every click, from whichever view, goes to prepareShare.
		activity.prepareShare();
	}

}
