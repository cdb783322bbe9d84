/*
 * When run, shows MainActivity's main content through its sliding menu.
 */
package com.fenreza.winehelper;

/**
 * 显示主内容实现类
 * 
 */
final class ShowContentRunnable implements Runnable {

	final MainActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	ShowContentRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.getSlidingMenu().showContent();
	}

}
