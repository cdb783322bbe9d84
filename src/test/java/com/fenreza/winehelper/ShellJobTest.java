/*
 * Drives the shell activity MainFramement and the older home MainActivity under Robolectric. The
 * tests cover tab switching, the sliding menu, swipe and back gestures, tile navigation, the
 * two-press exit, and the module and ad pagers. Each test builds a fresh activity and then calls
 * idle(), which starts the shared backend once and runs the main looper so that posted work and
 * server replies land before the assertions. toast() and await() poll with real sleeps because
 * some work runs on background threads that post to the main looper later. Tests that replace the
 * JVM-wide default crash handler or security manager put the previous one back in a finally block.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreza.winehelper.database.DbHelper;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.service.CommonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The main shell (tabs, sliding menu, tiles, exit) and the legacy home MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobTest {

	/**
	 * Starting the backend here means every test that idles has the server up; after the first
	 * call TestBackend.start returns at once. idle() runs the tasks that are due now and does not
	 * move the looper clock.
	 */
	static void idle() {
		TestBackend.start();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reports which drawable resource the i-th dot was created from, so a test can tell the
	 * selected dot from the others by resource id. The child must be an ImageView whose drawable
	 * was set from a resource.
	 */
	static int dotRes(LinearLayout dots, int i) {
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	/** ToastUtils posts from a thread of its own: waits for the toast it shows. */
	static String toast() throws InterruptedException {
		// Polls up to 250 times with 20 ms sleeps, about 5 s, idling between rounds. It stops at
		// the first toast text seen and returns null if none ever appeared.
		for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void tabsSwapFragmentsAndTitles() {
		// setup() runs create, start, resume and visible, so the tab group and the first fragment
		// exist before any click.
		MainFramement main = Robolectric.buildActivity(MainFramement.class).setup().get();
		idle();
		// The four arrays are parallel: entry i pairs a tab button with the fragment class and
		// title that flContent and titleText must show after it is clicked. rbHome comes last, so
		// the loop also covers returning to home from another tab.
		int[] tabs = {R.id.rbRecommend, R.id.rbTools, R.id.rbInfo, R.id.rbHome};
		Class<?>[] fragments = {RecommendFramement.class, ToolsFramement.class, InfoFramement.class, HomeFramement.class};
		String[] titles = {"推荐", "工具", "知识", "红酒助手"};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			idle();
			// The fragment transaction commits asynchronously, so the lookup must come after
			// idle().
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
			assertEquals(fragments[i], shown.getClass());
			assertEquals(titles[i], main.titleText.getText().toString());
		}
	}

	@Test
	public void sliderMenuRowsAndVersion() {
		MainFramement main = Robolectric.buildActivity(MainFramement.class).setup().get();
		idle();
		// clickMenuItem goes through the activity's options-item handling; true means the activity
		// handled menu_slider.
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_slider));
		assertEquals(View.VISIBLE, main.getSlidingMenu().getVisibility());
		assertFalse(main.menuClosed);
		assertEquals("当前版本 1.0", ((TextView) main.findViewById(R.id.tvVersion)).getText().toString());
		main.findViewById(R.id.llSetting).performClick();
		// getNextStartedActivity removes the intent from the queue, so each assertion sees only
		// the start caused by the click just before it.
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.llSuggestion).performClick();
		assertEquals(SuggestionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Closing the menu from code must also set menuClosed, so the flag follows the menu itself
		// and not only the clicks that close it.
		main.getSlidingMenu().showContent();
		assertTrue(main.menuClosed);
	}

	/** A sideways swipe at height y, in window coordinates, as the window hands it to the activity. */
	static void swipe(Activity activity, int y, int fromX, int toX) {
		// All three events share downTime t, with event times 0, 50 and 100 ms, e.g. x 250 → 150 →
		// 50 at the same y. They are sent through the activity rather than a view, so the
		// activity's own dispatchTouchEvent sees the gesture first.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void homeSwipeOpensTheMenuAndSwipeOrBackClosesIt() {
		MainFramement main = Robolectric.buildActivity(MainFramement.class).setup().get();
		idle();
		// A right-to-left swipe from x 250 to 50 at y 300 opens the menu while the home tab is
		// showing.
		swipe(main, 300, 250, 50);
		assertEquals(View.VISIBLE, main.getSlidingMenu().getVisibility());
		swipe(main, 300, 50, 250);
		assertTrue(main.menuClosed);
		swipe(main, 300, 250, 50);
		assertFalse(main.menuClosed);
		// Down and up are both sent, as the window would send them. With the menu open, back
		// closes it and is consumed before the activity's key handling.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(main.menuClosed);
		// onKeyDown, which shows the exit toast, was not reached
		assertEquals(0, main.lastBackTime);
		// On another tab the same swipe leaves the menu GONE, so the gesture opens it only on
		// home.
		main.findViewById(R.id.rbRecommend).performClick();
		idle();
		swipe(main, 300, 250, 50);
		assertEquals(View.GONE, main.getSlidingMenu().getVisibility());
	}

	@Test
	public void tilesReachTheirScreens() {
		MainFramement main = Robolectric.buildActivity(MainFramement.class).setup().get();
		idle();
		// tag, tab holding it, target, Title, Mod (0: none), InfoType
		Object[][] tiles = {
				{"tiaoma", R.id.rbTools, CaptureActivity.class, "条码识伪", 0, null},
				{"naozhong", R.id.rbTools, ClockActivity.class, "醒酒闹钟", 0, null},
				{"cesuan", R.id.rbTools, TestActivity.class, "酒精度测算", 0, null},
				{"shop", R.id.rbTools, WebViewActivity.class, "红酒卖场", 0, null},
				{"jiuzhuang", R.id.rbInfo, ChateauListActivity.class, "世界名庄", 0, null},
				{"putao", R.id.rbInfo, GrapeActivity.class, "葡萄品种", 0, null},
				{"faxian", R.id.rbInfo, InfoActivity.class, "红酒资讯", 12, "1005"},
				{"pinjian", R.id.rbInfo, InfoActivity.class, "红酒品鉴", 5, "1001"},
				{"jiuhui", R.id.rbInfo, InfoActivity.class, "酒会", 6, ""},
				{"zhanhui", R.id.rbInfo, InfoActivity.class, "展会", 7, ""},
				{"peixun", R.id.rbInfo, InfoActivity.class, "培训", 8, ""},
				{"meishi", R.id.rbInfo, InfoActivity.class, "红酒美食", 9, "1003"},
				{"jiankang", R.id.rbInfo, InfoActivity.class, "红酒健康", 10, "1002"}};
		// Intents are kept by tile tag so that extras belonging to a single tile can be checked
		// after the loop.
		Map<Object, Intent> started = new HashMap<Object, Intent>();
		for (Object[] tile : tiles) {
			// Switching to the owning tab first puts the tile inside flContent; findViewWithTag
			// only searches that container.
			main.findViewById((Integer) tile[1]).performClick();
			idle();
			main.findViewById(R.id.flContent).findViewWithTag(tile[0]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			started.put(tile[0], intent);
			assertEquals(((Class<?>) tile[2]).getName(), intent.getComponent().getClassName());
			assertEquals(tile[3], intent.getStringExtra("Title"));
			// A Mod of 0 equals getIntExtra's default, so a tile sending no Mod passes when the
			// table says 0. Likewise a null InfoType passes when the extra is absent.
			assertEquals(tile[4], intent.getIntExtra("Mod", 0));
			assertEquals(tile[5], intent.getStringExtra("InfoType"));
		}
		// This is an exact match, so the scanner intent may carry CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.get("tiaoma").getFlags());
		Intent shop = started.get("shop");
		assertEquals(AppConstants.shopUrl, shop.getStringExtra("Url"));
		assertEquals("store", shop.getStringExtra("FromId"));
		// The default of -1 tells a missing From apart from an explicit 0.
		assertEquals(0, shop.getIntExtra("From", -1));
		assertEquals(1, shop.getIntExtra("RedirectNum", 0));
		main.findViewById(R.id.rbHome).performClick();
		idle();
		// The home tile tagged tuijian switches tabs inside the shell instead of starting an
		// activity, so the fragment is checked rather than an intent.
		main.findViewById(R.id.flContent).findViewWithTag("tuijian").performClick();
		idle();
		assertEquals(RecommendFramement.class,
				main.getSupportFragmentManager().findFragmentById(R.id.flContent).getClass());
	}

	/** Blocks System.exit, which ActivityManage.exitApp calls, so the test JVM lives on. */
	static final class ExitTrap extends SecurityManager {
		/**
		 * -1 means exit was never requested; any exit code overwrites it.
		 */
		int status = -1;

		/**
		 * Records the code and throws, which makes System.exit end by exception instead of halting
		 * the JVM. The exception rises out of whatever main-looper task called exit.
		 */
		@Override
		public void checkExit(int code) {
			status = code;
			throw new SecurityException("exit " + code);
		}

		/**
		 * An empty checkPermission grants every other permission, so the test keeps running and
		 * can remove the trap with setSecurityManager(null).
		 */
		@Override
		public void checkPermission(Permission perm) {
		}
	}

	@Test
	public void backTwiceRunsTheExitPath() throws Exception {
		MainFramement main = Robolectric.buildActivity(MainFramement.class).setup().get();
		idle();
		// The database is opened before the exit so the test can see the exit path close it.
		SQLiteDatabase db = DbHelper.getDatabase(main);
		// A file in the cache directory that the exit path must delete.
		File cached = new File(main.getCacheDir(), "page.html");
		assertTrue(cached.createNewFile());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press returns true and shows only the prompt toast; the dialog stays hidden.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出红酒助手", toast());
		assertFalse(main.exitDialog.isShowing());
		// A press after 1500 ms of looper time still counts as the second press and opens the exit
		// dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.exitDialog.isShowing());
		// The trap is installed only around the idle that runs the queued exit work. It is removed
		// in finally so the test runner can later exit normally.
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try {
			// 200 ms lets the exit work started from the dialog run up to System.exit. If the
			// trap's exception surfaces here, it is the expected one and is swallowed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		// Status 0 shows exit was called with code 0. The checks that follow show the rest of the
		// exit path ran too: database closed, cache file deleted, CommonService stopped, dialog
		// dismissed and activity finishing.
		assertEquals(0, trap.status);
		assertFalse(db.isOpen());
		assertFalse(cached.exists());
		assertEquals(CommonService.class.getName(),
				shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertFalse(main.exitDialog.isShowing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void closedScreensLeaveTheListThatExitFinishes() {
		// Reads ActivityManage's private list by reflection. The reference is kept, so additions
		// and removals made by setup and destroy show through it.
		List<Activity> open = ReflectionHelpers.getField(ActivityManage.getInstance(), "activities");
		for (Class<? extends Activity> screen : Arrays.asList(TestActivity.class, WebViewActivity.class)) {
			// Each screen must join the list when set up and leave it when destroyed, so the exit
			// path never finishes a screen that is already gone.
			ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen).setup();
			assertTrue(open.contains(shown.get()));
			shown.destroy();
			assertFalse(open.contains(shown.get()));
		}
	}

	@Test
	public void aCrashGoesOnOnceToTheHandlerThatWasThereBefore() {
		// Saved so the finally block can restore the JVM-wide default handler for the tests that
		// follow.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> seen = new ArrayList<Throwable>();
		// This collecting handler plays the handler that was there before.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> seen.add(ex));
		try {
			// Two setups in a row: whatever each one installs as the default handler, a crash must
			// reach the earlier handler exactly once, not once per setup.
			Robolectric.buildActivity(TestActivity.class).setup();
			Robolectric.buildActivity(TestActivity.class).setup();
			RuntimeException crash = new RuntimeException();
			// The current default handler is called directly instead of a thread being left to
			// die, so the list can be checked at once.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(Arrays.asList(crash), seen);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/** Waits for a reply on a background thread, idling the main looper, until the check holds. */
	static void await(Callable<Boolean> check) throws Exception {
		// Uses the same 250 × 20 ms polling as toast(), but asserts at the end so that a timeout
		// fails the test.
		for (int i = 0; i < 250 && !check.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(check.call());
	}

	@Test
	public void pushScreenBackReachesLegacyHome() throws Exception {
		// The intent looks like a notification's: with OpenWay notify, Up leads to MainActivity
		// instead of only finishing the screen.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class)
				.putExtra("OpenWay", "notify").putExtra("Title", "推送").putExtra("Url", "about:blank");
		InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, push).setup().get();
		assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
		Intent back = shadowOf(detail).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The home screen is built from the exact intent that Up produced, as the system would
		// build it.
		final MainActivity home = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		idle();
		ViewPager grid = (ViewPager) home.findViewById(R.id.pagerMod);
		// Two pages fits the height rule in moduleGridPagesByScreenHeight: at the default screen
		// height, below 486, the 11 modules need two pages.
		assertEquals(2, grid.getAdapter().getCount());
		// The third module image opens the chateau list.
		home.findViewById(R.id.pagerMod).findViewWithTag("ModItemImage3").performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ChateauListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("世界名庄", started.getStringExtra("Title"));
		// The progress bar stays visible until the ad reply has been handled.
		assertEquals(View.VISIBLE, home.progressBar.getVisibility());
		// AdRefreshRunnable asks for the ads at 800 ms, UpdateChecker for the version at 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Waits for both background replies: three dots built from the ad list, and the dialog
		// from the version check.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return home.adDotLayout.getChildCount() == 3 && ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		assertEquals(View.INVISIBLE, home.progressBar.getVisibility());
		assertEquals(3, home.adPager.getAdapter().getCount());
		assertEquals("更新提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Selecting page 2 moves the selected dot to index 2 and returns index 0 to the plain dot.
		home.adPager.setCurrentItem(2);
		assertEquals(R.drawable.icon_dian02, dotRes(home.adDotLayout, 2));
		assertEquals(R.drawable.icon_dian01, dotRes(home.adDotLayout, 0));
	}

	@Test
	public void moduleGridPagesByScreenHeight() {
		// screen height in px, pages of the 11 modules, rows on the page holding the last one
		int[][] screens = {{485, 2, 1}, {486, 1, 3}, {961, 1, 3}};
		// The boundary lies between 485 and 486: at 485 the grid needs two pages with one row on
		// the second. From 486 up, one page of three rows holds all 11 modules, and 961 shows a
		// taller screen adds no page.
		for (int[] screen : screens) {
			// mdpi makes 1 dp equal 1 px, so the height in the qualifier is the pixel height the
			// code measures.
			RuntimeEnvironment.setQualifiers("w320dp-h" + screen[0] + "dp-mdpi");
			MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
			ViewPager grid = (ViewPager) home.findViewById(R.id.pagerMod);
			assertEquals(screen[1], grid.getAdapter().getCount());
			// Dots are added only when there is more than one page.
			assertEquals(screen[1] > 1 ? screen[1] : 0, home.modDotLayout.getChildCount());
			grid.setCurrentItem(screen[1] - 1);
			// Climbs three parents from the last module's image to the page, whose children are
			// counted as rows.
			View page = (View) grid.findViewWithTag("ModItemImage11").getParent().getParent().getParent();
			assertEquals(screen[2], ((ViewGroup) page).getChildCount());
		}
	}
}
