/*
 * Ends the app on a what-1 message: closes the exit dialog if one exists, calls ActivityManage's
 * exitApp, then kills this process.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

final class ExitHandlerCallback implements Handler.Callback {
	final MainFramement fragment;

	ExitHandlerCallback(MainFramement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (fragment.exitDialog != null) {
				fragment.exitDialog.dismiss();
			}
			ActivityManage.getInstance().exitApp();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}

}
