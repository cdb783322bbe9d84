/*
 * Runs a background polling loop that keeps asking the server for a token id until one is stored.
 * On creation it schedules UpdateCheckTask on the main-thread handler. MessageHandler receives
 * server replies through callbackHandler and writes the token into appSettings, which the task
 * reads to choose its next delay. Bound clients get an empty LocalBinder.
 */
package com.fenreza.winehelper.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.fenreza.winehelper.utils.PreferenceStore;

public class CommonService extends Service {
	private IBinder binder = new LocalBinder();

	PreferenceStore appSettings = PreferenceStore.getInstance(this);

	/**
	 * Created during construction, so it posts to the looper of the thread that builds the
	 * service, which is the main thread for Android services.
	 */
	Handler handler = new Handler();

	Handler callbackHandler = new Handler(new MessageHandler(this));

	Runnable updateTask = new UpdateCheckTask(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public final class LocalBinder extends Binder {

	}

	@Override
	public void onCreate() {
		Log.i("CommonService", "CommonService onCreate");
		handler.postDelayed(updateTask, 500); // 半秒
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.i("CommonService", "CommonService onDestroy");
		// Removes any pending run before appSettings is cleared, so the polling loop ends with the
		// service.
		handler.removeCallbacks(updateTask);
		appSettings= null;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("CommonService",
				"CommonService onStart.startId is "
						+ String.valueOf(startId));
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("CommonService",
				"CommonService onStartCommand.startId is "
						+ String.valueOf(startId));
		return super.onStartCommand(intent, 1, startId);
	}
}
