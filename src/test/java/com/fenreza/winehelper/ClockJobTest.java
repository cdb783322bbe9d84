/*
 * Drives the decanting alarm screen under Robolectric. It covers picking minutes, starting and
 * stopping the countdown, the wake-up alarm that a start schedules, and the popup that firing it
 * opens. Time passes by really sleeping and then draining the main looper in 10 ms steps, not by
 * advancing a fake clock. clock() builds the screen and keeps its controller so that the @After
 * hook can destroy it. firePopup registers a playable alarm sound, sends the alarm's PendingIntent
 * and builds PopActivity from the intent that results. Vibration and player state are read through
 * Robolectric shadows.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenreza.winehelper.component.CurtainView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The decanting alarm (醒酒闹钟) and its popup. */
@RunWith(RobolectricTestRunner.class)
public class ClockJobTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The system vibrator. Its shadow reports whether any vibration is running after the popup
	 * opens or a stop is pressed.
	 */
	private final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

	/** The countdown and the picker tick on timer threads that post to the main looper. */
	private static void idle(int ms) throws InterruptedException {
		// Integer division drops the remainder: idle(25) makes two 10 ms steps, and idle(5) does
		// nothing. The sleep is real because the ticks come from other threads, and each step then
		// runs whatever they have posted.
		for (int i = 0; i < ms / 10; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * JUnit makes a fresh instance for each test, so this is null unless the test called clock().
	 */
	private ActivityController<ClockActivity> controller;

	private ClockActivity clock() throws InterruptedException {
		// setup() takes the screen through create, start and resume. The 100 ms that follow let
		// the first posted ticks run before the activity is returned.
		controller = Robolectric.buildActivity(ClockActivity.class).setup();
		idle(100);
		return controller.get();
	}

	/** The countdown state is static: a screen left running would tick on into the next test. */
	@After
	public void closeClock() {
		if (controller != null) {
			controller.destroy();
		}
	}

	private static String shown(ClockActivity activity) {
		// Joins the two fields as "MM:SS", for example "34:59", which is the form every countdown
		// assertion compares.
		return activity.minuteText.getText() + ":" + activity.secondText.getText();
	}

	private ScheduledAlarm alarm() {
		// Returns null when nothing is scheduled, which the stop test relies on to show that the
		// alarm was cancelled.
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	/** Fires the scheduled alarm and opens the popup AlarmReceiver starts; the alarm sound is playable. */
	private PopActivity firePopup(ScheduledAlarm alarm) throws Exception {
		// Without registered media info, the shadow player cannot prepare the default alarm
		// ringtone. A 3000 ms duration with a 0 ms preparation delay lets it start at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Sending the PendingIntent delivers what the alarm carries. The 50 ms idle lets the
		// resulting activity start be recorded.
		alarm.operation.send();
		idle(50);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PopActivity.class.getName(), intent.getComponent().getClassName());
		// The popup is built from the exact intent that was started, so any extras on it reach the
		// popup.
		return Robolectric.buildActivity(PopActivity.class, intent).setup().get();
	}

	@Test
	public void pickedMinutesSetTheAlarmThatCountsDownThenRingsAndVibratesUntilClosed() throws Exception {
		ClockActivity activity = clock();
		// One row up from the 30 the picker starts on (rows are 0.35 of its height apart).
		int h = activity.timePicker.getHeight();
		activity.timePicker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, h / 2f, 0));
		activity.timePicker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, h * 0.2f, 0));
		activity.timePicker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, h * 0.2f, 0));
		// The drag covers 0.5 − 0.2 = 0.3 of the height, just under one 0.35 row. The 600 ms let
		// the picker come to rest, and it shows 35.
		idle(600);
		assertEquals("35:00", shown(activity));

		// The clock is read before the click, so the trigger time minus this value is at least the
		// full 35 minutes.
		long before = System.currentTimeMillis();
		activity.findViewById(R.id.tvStart).performClick();
		idle(100);
		ScheduledAlarm alarm = alarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		long delay = alarm.triggerAtTime - before;
		// 35 × 60000 = 2,100,000 ms. The 5 s of slack covers the time between reading the clock
		// and the click scheduling the alarm.
		assertTrue(String.valueOf(delay), delay >= 35 * 60000L && delay < 35 * 60000L + 5000);
		assertEquals("停止", ((TextView) activity.findViewById(R.id.tvStart)).getText().toString());
		assertTrue(activity.curtainView.opened);
		// Within the 100 ms idle after the start, the countdown has already stepped down one
		// second from 35:00.
		assertEquals("34:59", shown(activity));
		// The curtain spans the screen, so the countdown stands on one line.
		assertEquals(activity.curtainView.getWidth(), activity.curtainView.contentView.getWidth());
		assertEquals(1, activity.secondText.getLineCount());
		// 1.1 s lets exactly one more one-second tick through, not two.
		idle(1100);
		assertEquals("34:58", shown(activity));

		PopActivity pop = firePopup(alarm);
		assertEquals("亲，你的醒酒时间已经结束了，用时35分钟，去品味你的美酒吧！", pop.tvMessage.getText().toString());
		assertEquals("提示", pop.tvTitle.getText().toString());
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(pop.mediaPlayer).getState());

		// One close must stop both the vibration and the player and also finish the popup.
		pop.findViewById(R.id.btnClose).performClick();
		assertFalse(shadowOf(vibrator).isVibrating());
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(pop.mediaPlayer).getState());
		assertTrue(pop.isFinishing());
	}

	@Test
	public void stopCancelsTheAlarmTheCountdownAndTheVibration() throws Exception {
		ClockActivity activity = clock();
		activity.findViewById(R.id.tvStart).performClick();
		idle(100);
		// The test vibrates directly, so the stop is shown to cancel any running vibration.
		vibrator.vibrate(5000);

		// A second click on the same start button stops the run.
		activity.findViewById(R.id.tvStart).performClick();
		// After 1.2 s any tick still pending would have changed the display, so 00:00 shows that
		// the countdown is truly stopped.
		idle(1200);
		assertNull(alarm());
		assertEquals("00:00", shown(activity));
		assertEquals("", ((TextView) activity.findViewById(R.id.tvStart)).getText().toString());
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void theBoxesChooseRingOrVibrationForThePopup() throws Exception {
		ClockActivity activity = clock();
		// One click on ringBox leaves the next popup with vibration but no media player.
		activity.ringBox.performClick();
		activity.findViewById(R.id.tvStart).performClick();
		// alarm() is read without idling, so the alarm must already be scheduled inside the click
		// itself.
		ScheduledAlarm alarm = alarm();
		PopActivity pop = firePopup(alarm);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertNull(pop.mediaPlayer);
		pop.findViewById(R.id.btnClose).performClick();

		// Ringing goes back on and vibration goes off, and the same scheduled alarm is sent a
		// second time.
		activity.ringBox.performClick();
		activity.vibratorBox.performClick();
		pop = firePopup(alarm);
		assertFalse(shadowOf(vibrator).isVibrating());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(pop.mediaPlayer).getState());
	}

	/** A tap on the rope opens the curtain; a short drag down on the open curtain leaves it open. */
	@Test
	public void aShortDragDownLeavesTheOpenCurtainOpen() throws Exception {
		CurtainView curtain = clock().curtainView;
		View rope = curtain.findViewById(R.id.img_curtain_rope);
		// Down and up at y=100 form the tap. The second down, a 30 px move to 130 and the up form
		// the short drag.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_UP, 100}, {MotionEvent.ACTION_DOWN, 100},
				{MotionEvent.ACTION_MOVE, 130}, {MotionEvent.ACTION_UP, 130}}) {
			rope.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
			// the frames of a move, then one that finds it settled
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
			curtain.computeScroll();
			curtain.computeScroll();
		}
		assertTrue(curtain.opened);
		// Scroll 0 means the curtain is back at rest and not left part of the way down by the
		// drag.
		assertEquals(0, curtain.getScrollY());
	}

	/** Minutes and seconds show two digits; the tick after 00:00 ends the run. */
	@Test
	public void countdownFormatsAndEndsAtZero() throws Exception {
		ClockActivity activity = clock();
		// These statics hold the run's remaining time, so the test sets them directly. One empty
		// message to the handler then counts one second off: 10:00 becomes 09:59.
		ClockActivity.alarmMinutes = 10;
		ClockActivity.alarmSeconds = 0;
		activity.handler.sendEmptyMessage(0);
		idle(20);
		assertEquals("09:59", shown(activity));

		activity.findViewById(R.id.tvStart).performClick();
		// Zeroing the time right after the start means the next tick finds 00:00. That tick ends
		// the run, clears the timer and blanks the button.
		ClockActivity.alarmMinutes = 0;
		ClockActivity.alarmSeconds = 0;
		idle(100);
		assertFalse(activity.running);
		assertNull(activity.countdownTimer);
		assertEquals("00:00", shown(activity));
		assertEquals("", ((TextView) activity.findViewById(R.id.tvStart)).getText().toString());
	}

	@Test
	public void whyDecantOpensItsArticle() throws Exception {
		ClockActivity activity = clock();
		activity.findViewById(R.id.tvWhy).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("为什么要醒酒？", intent.getStringExtra("Title"));
		// Only the path and query are checked, so the assertion holds whatever base URL the
		// article server has.
		assertTrue(intent.getStringExtra("Url").endsWith("/InfoDetail?fr=api&id=10060"));
		assertEquals("Info12", intent.getStringExtra("From"));
	}
}
