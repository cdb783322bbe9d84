package com.fenreza.winehelper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * @ClassName: ToastUtils
 * @Description: Toast帮助类
 */
public final class ToastUtils {

	/**
	 * Shared by the poster classes. The handler runs on the main thread, and the one toast is
	 * reused under lock so a new message replaces the text being shown.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());
	static Toast toast = null;
	static Object lock = new Object();

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            显示文字
	 */
	public static void showToast(Context context, String message) {
		showToastOnThread(context, message);
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            显示字符串对应id
	 */
	public static void showToastRes(Context context, int resId) {
		Runnable r = new ToastResPoster(resId, context);
		new Thread(r).start();
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            显示文字
	 */
	public static void showToastOnThread(Context context, String message) {
		// The worker thread only posts to mainHandler, so the toast is still built on the main
		// thread and callers may be on any thread.
		Runnable r = new ToastPoster(message, context);
		new Thread(r).start();
	}
}
