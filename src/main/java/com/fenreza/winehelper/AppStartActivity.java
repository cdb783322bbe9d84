/*
 * Splash screen that wakes the screen, animates the logo and starts the push and statistics
 * libraries when it is created. After 300 ms it posts AppStartInitTask. The handler field wraps an
 * AppStartCallback, and both helpers are given this activity. onResume and onPause forward the
 * lifecycle to the push library and record the page start and end under the name StartPage.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.stat.agent.StatAgent;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.PreferenceStore;

/**
 * 启动界面
 * 
 * 
 */
public class AppStartActivity extends Activity {

    /**
     * 页面名称
     */
	private final String pageName = "StartPage";

	/**
	 * Handler处理对象
	 */
	Handler              handler;
	/**
	 * 持久化对象
	 */
	PreferenceStore      helper;
	/**
	 * 开始显示时间
	 */
	long                 startTime = 0l;

	private ImageView  logoView;
	
	// 初始化以及设置控件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);

		helper = PreferenceStore.getInstance(this);
		
		logoView = (ImageView)findViewById(R.id.ivIcon);
		// 唤醒屏幕
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is taken; releasing it at once
        // keeps only that wake-up, without holding the screen lit.
        wakeLock.acquire();

        // 释放锁
        wakeLock.release();
		// 设置动画
		TranslateAnimation ta = new TranslateAnimation(logoView.getLeft(), logoView.getLeft(), 300f, logoView.getTop());
		AlphaAnimation aa = new AlphaAnimation(0.5f, 1f);
        // Before the first layout pass getLeft() and getTop() are 0, so the logo slides from 300
        // px below its place up to it while fading from half to full opacity. The set gives both
        // animations the 1100 ms duration.
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(ta);
        as.addAnimation(aa);
        as.setDuration(1100l);
        logoView.startAnimation(as);
        
        // 初始化极光推送及统计组件
        JPushInterface.setDebugMode(AppConstants.debugMode); 
        JPushInterface.init(getApplicationContext());
        StatAgent.setDebugMode(AppConstants.debugMode.booleanValue());
        StatAgent.init();
        StatAgent.onAppStart(this);
		
        // 创建消息处理对象
        handler = new Handler(new AppStartCallback(this));

		// 延迟0.3秒后执行初始化任务
        // The init task runs on the main thread 300 ms after onCreate returns.
        new Handler().postDelayed(new AppStartInitTask(this), 300);
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
		// 记录页面开始
        StatAgent.onPageStart(pageName);
        StatAgent.onResume(this.getApplicationContext());
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
		// 记录页面结束
        StatAgent.onPageEnd(pageName);
        StatAgent.onPause(this.getApplicationContext());
	}
}
