/*
 * Shuts the app down in order: closes the shared database, stops the background service, tells the
 * analytics SDK the process is ending, wipes caches and WebView databases, then asks exitHandler
 * to exit.
 */
package com.fenreza.winehelper;

import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.fenreza.winehelper.database.DbHelper;
import com.fenreza.winehelper.utils.CacheCleaner;
import com.umeng.analytics.MobclickAgent;

final class ClearDataRunnable implements Runnable {
	final MainFramement fragment;

	ClearDataRunnable(MainFramement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			final SQLiteDatabase database = DbHelper.getDatabase(fragment
					.getApplicationContext());
			if (database != null) {
				database.close();
			}
			if (fragment.serviceIntent != null) {
				fragment.stopService(fragment.serviceIntent);
			}
			// Lets the analytics SDK save its session before the process is ended by the later
			// exit step.
			MobclickAgent.onKillProcess(fragment.getApplicationContext());
			CacheCleaner.clearCache(fragment.getApplicationContext());
			fragment.deleteDatabase("webview.db");
			fragment.deleteDatabase("webviewCache.db");
			
		} catch (Exception e) {
			// cleanup is best-effort; the exit message is sent regardless
		}
		// what 1 is the only code ExitHandlerCallback acts on: it dismisses the exit dialog and
		// kills the process.
		final Message message = fragment.exitHandler.obtainMessage();
		message.what = 1;
		fragment.exitHandler.sendMessage(message);
	}
}
