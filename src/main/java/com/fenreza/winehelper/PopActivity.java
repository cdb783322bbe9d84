/*
 * Alarm pop-up screen that shows the Title and Message extras, then vibrates and plays the default
 * alarm ringtone according to the VIBRATOR and RING flags in the WHDB_EXT preferences, both
 * defaulting to true. Window flags let it appear over the lock screen and switch the screen on,
 * onNewIntent wakes the screen again when the running activity is reused, and onDestroy stops the
 * sound and vibration.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenreza.winehelper.utils.StringUtils;

public class PopActivity extends Activity
{
	SharedPreferences preferences;
	MediaPlayer mediaPlayer;
	TextView tvTitle, tvMessage;
	Button btnClose;
	
	// 振動
	Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pop);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvMessage = (TextView) this.findViewById(R.id.tvMessage);
		btnClose = (Button) this.findViewById(R.id.btnClose);
		
		String title = getIntent().getStringExtra("Title");
		String msg = getIntent().getStringExtra("Message");
		// An empty or missing extra leaves the layout's default text in place.
		if (!StringUtils.isEmpty(title))
		{
			tvTitle.setText(title);
		}
		
		if (!StringUtils.isEmpty(msg))
		{
			tvMessage.setText(msg);
		}
		// MODE_MULTI_PROCESS makes the preferences file be re-read, so flags written from another
		// process are seen.
		preferences = this.getSharedPreferences("WHDB_EXT", Context.MODE_MULTI_PROCESS);
		if(preferences.getBoolean("VIBRATOR", true))
		{
			if (vibrator == null)
			{
				vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			}
			/** 
			 * 参数说明：
			 *    pattern - 一个长整形数组，这个数组中第一个数字表示等待的时间， 
			 *                         第二个数字表示震动的时间，第三个数字表示等待间断时间，第四个数字表示震动的时间...以 此类推。 
			 *      repeat - 设定pattern中哪个位置的数字开始重复（0 是开始位置，-1表示不重复）  
			 */
			long[] pattern = {200, 300, 400, 100, 400, 200, 400, 800, 44};
			vibrator.vibrate(pattern, -1);
		}
		if(preferences.getBoolean("RING", true))
		{
			mediaPlayer = new MediaPlayer();
			try
			{
				// The calls must run in this order: data source, then a blocking prepare(), then
				// start(); any failure, such as no default alarm sound, is caught and printed,
				// leaving the pop-up silent.
				mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
				mediaPlayer.setOnCompletionListener(new PopCompletionListener(this));
				mediaPlayer.prepare();
				mediaPlayer.start();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		btnClose.setOnClickListener(new PopCloseListener(this));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		PowerManager p =(PowerManager) getSystemService(Context.POWER_SERVICE);			
		PowerManager.WakeLock w = p.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK 
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, so it is released
		// at once and no lock stays held.
		w.acquire();
		w.release();
	}
	
	@Override
	protected void onDestroy()
	{
		// Player and vibrator are released in separate try blocks so a failure in one still lets
		// the other stop.
		try {
			if(mediaPlayer != null)
			{
				mediaPlayer.reset();
				mediaPlayer.release();
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		try {
			if (vibrator != null)
			{
				vibrator.cancel();
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
