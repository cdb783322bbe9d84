/*
 * Countdown alarm screen. The PickerView sets the minutes, "30" by default. startAlarm schedules
 * an AlarmReceiver broadcast through AlarmManager that many minutes ahead. It also seeds the
 * static alarmMinutes and alarmSeconds and starts a Timer that runs CountdownTask once a second.
 * The ring and vibrate checkboxes start from the "WHDB_EXT" preferences. onDestroy stops the timer
 * and resets both statics to -1.
 */
package com.fenreza.winehelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenreza.winehelper.component.CurtainView;
import com.fenreza.winehelper.component.PickerView;
import com.fenreza.winehelper.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ClockActivity extends BaseActivity {
	/**
	 * Kept as the picker's string and parsed in startAlarm; it starts at the same "30" the picker
	 * is set to.
	 */
	String selectedMinutes = "30";
	TextView startButton;
	CheckBox ringBox;
	CheckBox vibratorBox;
	Handler handler;
	TextView whyButton;
	TextView minuteText;
	TextView secondText;
	Timer countdownTimer;
	TimerTask countdownTask;
	private int defaultMinutes = 10;
	PickerView timePicker;
	CurtainView curtainView;
	SharedPreferences prefs;

	boolean running = false;

	/**
	 * -1 means no countdown; startAlarm sets real values and onDestroy puts -1 back.
	 */
	static int alarmMinutes = -1;
	static int alarmSeconds = -1;

	static void stopRunning(ClockActivity activity) {
		activity.running = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock);

		// MODE_MULTI_PROCESS makes the platform reload the file, so values written by another
		// process are seen.
		prefs = getSharedPreferences("WHDB_EXT",
				Context.MODE_MULTI_PROCESS);

		startButton = (TextView) findViewById(R.id.tvStart);
		whyButton = (TextView) this.findViewById(R.id.tvWhy);
		timePicker = (PickerView) findViewById(R.id.pvTime);
		vibratorBox = (CheckBox) findViewById(R.id.cbVibrator);
		ringBox = (CheckBox) findViewById(R.id.cbRing);
		curtainView = (CurtainView) findViewById(R.id.cvHead);

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.clock_time, null);
		minuteText = (TextView) contentView.findViewById(R.id.tvMinute);
		secondText = (TextView) contentView.findViewById(R.id.tvSecond);
		curtainView.setContent(contentView);
		curtainView.bringToFront();

		// 加载Picker数据
		String[] items = getResources().getStringArray(R.array.time);
		List<String> lists = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			lists.add(items[i]);
		}
		timePicker.setData(lists);
		timePicker.setSelected("30");

		// Both options default to on when nothing has been stored yet.
		ringBox.setChecked(prefs.getBoolean("RING", true));
		vibratorBox.setChecked(prefs.getBoolean("VIBRATOR", true));

		timePicker.setOnSelectListener(new ClockPickerListener(this));
		startButton.setOnClickListener(new AlarmToggleClickListener(this));
		whyButton.setOnClickListener(new WhyDrinkClickListener(this));
		ringBox.setOnCheckedChangeListener(new RingCheckedListener(this));
		vibratorBox
				.setOnCheckedChangeListener(new VibratorCheckedListener(this));

		handler = new Handler(new CountdownHandlerCallback(this));

	}

	// Schedules the alarm broadcast and starts the one-second countdown timer
	static void startAlarm(ClockActivity activity) {
		if (!StringUtils.isEmpty(activity.selectedMinutes)) {
			// Example: "30" gives a countdown starting at 30 minutes and 0 seconds.
			alarmMinutes = Integer.parseInt(activity.selectedMinutes);
		}
		alarmSeconds = 0;
		activity.running = true;
		activity.startButton.setText("停止");
		// The curtain opens with a 2-second animation, but only when it is closed.
		if (activity.curtainView != null && !activity.curtainView.opened) {
			activity.curtainView.toggleDuration = 2000;
			activity.curtainView.toggle();
		}
		// Request code 0 and the same AlarmReceiver intent are also used by cancelAlarm, so both
		// calls refer to one PendingIntent.
		PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0,
				new Intent(activity, AlarmReceiver.class), 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The alarm fires the chosen number of minutes from now; RTC_WAKEUP wakes the device for
		// it.
		calendar.add(Calendar.MINUTE, Integer.parseInt(activity.selectedMinutes));
		((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(
				AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
		activity.countdownTask = new CountdownTask(activity);
		activity.countdownTimer = new Timer();
		// The first tick runs at once, then every 1000 ms, on the Timer's own background thread.
		activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
	}

	static void cancelAlarm(ClockActivity activity) {
		PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0,
				new Intent(activity, AlarmReceiver.class), 0);
		((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.cancel(broadcast);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onDestroy() {
		// Cancelling the timer stops ticks from reaching a destroyed activity. The statics are
		// reset so a new instance starts with no countdown.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask = null;
		}

		ClockActivity.alarmMinutes = -1;
		ClockActivity.alarmSeconds = -1;
		super.onDestroy();
	}

}
