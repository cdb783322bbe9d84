/*
 * Runs on a worker thread and posts a ToastShowRunnable with the text and LENGTH_SHORT to
 * ToastUtils' main-looper handler, so the toast appears on the main thread.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastPoster implements Runnable {

	ToastPoster(String aMessageText, Context aParent) {
		mMessageText = aMessageText;
		mDuration = Toast.LENGTH_SHORT;
		mContext = aParent;
	}

	@Override
	public final void run() {
		Runnable r = new ToastShowRunnable(this, mMessageText, mDuration,
				mContext);
		ToastUtils.mainHandler.post(r);
	}

	/** 要显示的字符串 */
	private final String mMessageText;

	/** 显示时间 */
	private final int mDuration;

	private final Context mContext;
}
