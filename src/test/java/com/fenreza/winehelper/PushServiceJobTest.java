/*
 * Tests the push side of the app. CommonService must register the device once and keep its token.
 * WineHelperReceiver must turn pushed intents into either a relay broadcast for the home screen or
 * a started activity chosen by the payload's type value. push() builds an intent with message,
 * alert and extras JSON, and opened() broadcasts it as a notification-opened event and returns the
 * activity it started. The tests share the Robolectric application, whose recorded broadcasts and
 * started intents are consumed in order.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.service.CommonService;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The token service and push intents sent to WineHelperReceiver with the push stand-in's names. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceJobTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void serviceRegistersTheDeviceOnceAndStoresTheToken() throws Exception {
		TestBackend.start();
		PreferenceStore.getInstance(app);
		PreferenceStore.setTokenId(null);
		// Only create() runs and no start command is delivered, so registration must begin from
		// the service's creation alone.
		Robolectric.buildService(CommonService.class).create();

		// Gives the service's delayed main-thread work half a second of looper time, then polls
		// until the HTTP thread has stored a token.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		SettingJobTest.await(() -> !StringUtils.isEmpty(PreferenceStore.getTokenId()));
		String token = PreferenceStore.getTokenId();
		// Three rounds of one looper second plus real sleep give any repeated registration time to
		// run; the token must still be the first one.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(token, PreferenceStore.getTokenId());
	}

	private Intent push(String action, String extras) {
		return new Intent(action).putExtra(JPushInterface.EXTRA_MESSAGE, "新酒上架")
				.putExtra(JPushInterface.EXTRA_ALERT, "本周推荐").putExtra(JPushInterface.EXTRA_EXTRA, extras);
	}

	@Test
	public void messageWhileHomeIsInFrontReachesItsReceiver() {
		ActivityController<MainFramement> home = Robolectric.buildActivity(MainFramement.class).setup();
		// Setting up home starts CommonService; reading it here consumes that record, so later
		// checks see only what follows.
		assertEquals(CommonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent message = push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"\":\"01\"}");
		new WineHelperReceiver().onReceive(app, message);
		// While home is resumed, the receiver relays the message as an app broadcast; index 0
		// holds because nothing else was broadcast in this test.
		Intent relayed = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.fenreza.winehelper.MESSAGE_RECEIVED_ACTION", relayed.getAction());
		assertEquals("新酒上架", relayed.getStringExtra("message"));
		assertTrue(shadowOf(app).getReceiversForIntent(relayed).get(0) instanceof MainFramement.MessageReceiver);

		// After a pause, the same message must produce no broadcast at all, so the relay depends
		// on home being in front.
		home.pause();
		shadowOf(app).clearBroadcastIntents();
		new WineHelperReceiver().onReceive(app, message);
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	private Intent opened(String type) {
		// Goes through sendBroadcast rather than onReceive, so it reaches whichever receiver the
		// app registers for this action.
		app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"\":\"" + type + "\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		// Every screen started from a notification carries OpenWay "notify".
		assertEquals("notify", started.getStringExtra("OpenWay"));
		return started;
	}

	@Test
	public void notificationOpenedStartsTheScreenItsTypeNames() {
		// Type 03 opens an info page whose Url is expoUrl with fr=api and the type value as id.
		// Type 05 opens the wine detail keyed by that value, 06 opens the web view, and an unknown
		// value such as 99 falls back to home.
		Intent info = opened("03");
		assertEquals(InfoDetailActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(AppConstants.expoUrl + "?fr=api&id=03", info.getStringExtra("Url"));
		assertEquals("本周推荐", info.getStringExtra("Title"));

		Intent wine = opened("05");
		assertEquals(RecommendDetailActivity.class.getName(), wine.getComponent().getClassName());
		assertEquals("05", wine.getStringExtra("JoinId"));
		assertEquals(AppConstants.recommendMobileUrl + "05", wine.getStringExtra("Url"));
		assertEquals(WebViewActivity.class.getName(), opened("06").getComponent().getClassName());
		assertEquals(MainFramement.class.getName(), opened("99").getComponent().getClassName());

		InfoDetailActivity page = Robolectric.buildActivity(InfoDetailActivity.class, info).setup().get();
		// Back on a page opened from a notification starts MainActivity and finishes the page,
		// instead of only closing it.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(page.isFinishing());
		// MainActivity must also set up from that intent without throwing.
		Robolectric.buildActivity(MainActivity.class, back).setup();
	}
}
