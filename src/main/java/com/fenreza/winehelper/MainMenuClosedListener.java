/*
 * Sets MainActivity.menuClosed to true when the sliding menu closes. MainMenuOpenedListener clears
 * the same flag when the menu opens.
 */
package com.fenreza.winehelper;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 主页面侧边栏关闭事件监听器实现类
 * 
 */
final class MainMenuClosedListener implements SlidingMenu.OnClosedListener {

	final MainActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	MainMenuClosedListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClosed() {
		activity.menuClosed = true;
	}

}
