/*
 * Shows a toast from a string resource through one shared ToastUtils.toast. Under ToastUtils.lock
 * it creates the toast on first use and afterwards only changes its text and duration, so a new
 * message replaces the one on screen instead of queuing behind it.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastTask implements Runnable {
	final ToastResPoster owner;
	private final int messageResId;
	private final int duration;
	private final Context context;

	ToastTask(ToastResPoster poster, int messageResourceId, int toastDuration,
			Context currentContext) {
		this.owner = poster;
		this.messageResId = messageResourceId;
		this.duration = toastDuration;
		this.context = currentContext;
	}

	@Override
	public final void run() {
		synchronized (ToastUtils.lock) {
			if (ToastUtils.toast != null) {
				ToastUtils.toast.setText(this.messageResId);
				ToastUtils.toast.setDuration(this.duration);
			} else {
				ToastUtils.toast = Toast.makeText(this.context,
						this.messageResId, this.duration);
			}
			ToastUtils.toast.show();
		}
	}
}
