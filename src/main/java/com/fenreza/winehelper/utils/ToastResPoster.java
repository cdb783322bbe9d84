/*
 * Runs on a worker thread and posts a ToastTask with the string resource id and LENGTH_SHORT to
 * ToastUtils' main-looper handler.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastResPoster implements Runnable {

	ToastResPoster(int aMessageId, Context aParent) {
		mMessageId = aMessageId;
		mDuration = Toast.LENGTH_SHORT;
		mContext = aParent;
	}

	@Override
	public final void run() {
		Runnable r = new ToastTask(this, mMessageId, mDuration, mContext);
		ToastUtils.mainHandler.post(r);
	}

	/** 要显示的字符串资源id */
	private final int mMessageId;

	/** 显示时间 */
	private final int mDuration;

	private final Context mContext;
}
