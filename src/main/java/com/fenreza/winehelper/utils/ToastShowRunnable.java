/*
 * Runs on the main looper and shows text through the single Toast shared in ToastUtils. If that
 * toast already exists it is reused, so a new message replaces the current one.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastShowRunnable implements Runnable {

	@SuppressWarnings("unused")
	final ToastPoster poster;

	ToastShowRunnable(ToastPoster aToastPoster, String aMessageText,
			int aDuration, Context aContext) {
		poster = aToastPoster;
		mMessageText = aMessageText;
		mDuration = aDuration;
		mContext = aContext;
	}

	@Override
	public final void run() {
		// The lock guards the check-then-create of the shared toast. Once created, the toast keeps
		// the context of the first caller.
		synchronized (ToastUtils.lock) {
			if (ToastUtils.toast != null) {
				ToastUtils.toast.setText(mMessageText);
				ToastUtils.toast.setDuration(mDuration);
			} else {
				ToastUtils.toast = Toast.makeText(mContext, mMessageText,
						mDuration);
			}
			ToastUtils.toast.show();
		}
	}

	/** 要显示的字符串 */
	private final String mMessageText;

	/** 显示时间 */
	private final int mDuration;

	private final Context mContext;

}
