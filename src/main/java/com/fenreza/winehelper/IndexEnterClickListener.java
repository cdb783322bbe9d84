/*
 * Leaves the guide screen. A click starts MainFramement and then finishes IndexActivity, so
 * pressing back does not return to the guide.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;

/**
 * 引导页面进入按钮监听器实现类
 * 
 */
final class IndexEnterClickListener implements View.OnClickListener {

	final IndexActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	IndexEnterClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 进入主页面并关闭引导页面
		Intent intent = new Intent(activity,MainFramement.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
