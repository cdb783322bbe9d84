/*
 * Sets MainActivity.menuClosed to false when the sliding menu opens. It is the counterpart of
 * MainMenuClosedListener, which sets the flag back to true on close.
 */
package com.fenreza.winehelper;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 主页面侧边栏打开事件监听器实现类
 * 
 */
final class MainMenuOpenedListener implements SlidingMenu.OnOpenedListener {

	final MainActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	MainMenuOpenedListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onOpened() {
		activity.menuClosed = false;
	}

}
