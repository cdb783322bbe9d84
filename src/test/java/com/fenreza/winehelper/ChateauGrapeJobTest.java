/*
 * Exercises the chateau and grape screens against TestBackend, which setUp starts before every
 * test along with the shared ImageLoader. Replies come from request threads, so tests poll with
 * waitFor, which alternates real sleeps with advancing the main looper. A row is compared as the
 * bar-joined texts of its TextViews, and paging is triggered through scrollToEnd. A click is
 * checked through the next started Intent, and its result is then delivered as a cancelled return.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreza.winehelper.component.PullToRefreshListView;
import com.fenreza.winehelper.entry.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** 世界名庄 and 葡萄品种 against the backend replacement, and ChateauDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChateauGrapeJobTest {

	@Before
	public void setUp() {
		TestBackend.start();
		// MainFramement does this before any tile opens these screens.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
	}

	/** Runs the main looper until the condition holds (replies come from request threads). */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Runs at most 200 rounds of a 20 ms real sleep plus 100 ms of looper time, about 4 s of
		// wall time. The assert afterwards fails the test if the condition still does not hold.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(condition.call());
	}

	/** The texts of a row, joined by "|". */
	private static String texts(View view) {
		StringBuilder text = new StringBuilder();
		// Depth-first: a TextView adds its text and a bar, then any children are visited in order.
		// A row with three labels therefore yields three bar-ended parts.
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	private static String row(ListView list, int position) {
		// Selecting and idling lays the position out. ListView keeps children only for visible
		// rows, so the child index is the position minus the first visible one.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return texts(list.getChildAt(position - list.getFirstVisiblePosition()));
	}

	/** The user scrolls to the last row (the footer while there is one) and lets go. */
	private static void scrollToEnd(ListView list, AbsListView.OnScrollListener screen) {
		// setSelection reports no scroll-state change, so the screen's listener is given IDLE
		// directly to run its next-page check.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static Intent clickRow(Activity activity, ListView list, int position) {
		// Passes no view, and the position doubles as the row id.
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static ChateauInfoActivity openCountry(int tile) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ChateauListActivity.class).putExtra("Title", "世界名庄");
		ChateauListActivity countries = Robolectric.buildActivity(ChateauListActivity.class, start).setup().get();
		ViewGroup rows = (ViewGroup) countries.findViewById(R.id.llList);
		// Nine rows of two tiles give 18 countries. Tile n is in row n/2, column n%2, so tile 13
		// is the second tile of row 6.
		assertEquals(9, rows.getChildCount());
		ViewGroup row = (ViewGroup) rows.getChildAt(tile / 2);
		assertEquals(2, row.getChildCount());
		((ViewGroup) row.getChildAt(tile % 2)).getChildAt(0).performClick();
		Intent opened = shadowOf(countries).getNextStartedActivity();
		assertEquals(ChateauInfoActivity.class.getName(), opened.getComponent().getClassName());
		// Settles the list screen's pending start as a cancelled return before the country screen
		// is built from the same Intent.
		shadowOf(countries).receiveResult(opened, Activity.RESULT_CANCELED, null); // Back, no result intent
		return Robolectric.buildActivity(ChateauInfoActivity.class, opened).setup().get();
	}

	private static ListView listOf(View screen) {
		// The list inside the pull-to-refresh view carries the framework list id.
		return (ListView) screen.findViewById(android.R.id.list);
	}

	@Test
	public void countryTileListsItsChateauxPageByPageAndARowOpensItsPage() throws Exception {
		ChateauInfoActivity france = openCountry(0);
		assertEquals("法国", france.subTitle);
		final ListView list = listOf(france.getWindow().getDecorView());
		waitFor(() -> list.getAdapter() != null);
		// Five chateaux plus the paging footer.
		assertEquals(5 + 1, list.getCount());
		assertEquals("拉菲|Chateau Lafite Rothschild|产区：波雅克\n等级：一级庄|", row(list, 0));
		final String logo = france.chateaus.get(0).getLogo();
		assertTrue(logo.endsWith("chateau-1.png"));
		// The logo counts as loaded once ImageLoader's memory cache holds a bitmap for its URI.
		waitFor(() -> !MemoryCacheUtil.findCachedBitmapsForImageUri(logo, ImageLoader.getInstance().getMemoryCache()).isEmpty());

		scrollToEnd(list, france);
		// The second page adds one chateau and the footer is removed, leaving 6 rows.
		waitFor(() -> list.getFooterViewsCount() == 0);
		assertEquals(6, list.getCount());
		assertEquals("柏图斯|Petrus|产区：波美侯\n等级：名庄|", row(list, 5));

		Intent detail = clickRow(france, list, 5);
		assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("柏图斯", detail.getStringExtra("Title"));
		assertEquals("Chateau", detail.getStringExtra("From"));
		// baseMobileUrl plus the Chateau page and the row's id, 6 for the sixth chateau.
		assertEquals(AppConstants.baseMobileUrl + "Chateau?id=6", detail.getStringExtra("Url"));
		shadowOf(france).receiveResult(detail, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void eachGrapeTabLoadsItsOwnTypeWhenFirstShownAndARowOpensItsPage() throws Exception {
		GrapeActivity grapes = Robolectric.buildActivity(GrapeActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) grapes.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals("红葡萄|白葡萄|", texts(tabs));
		final ListView red = grapes.firstFragment.listView;
		final ListView white = grapes.secondFragment.listView;
		waitFor(() -> red.getAdapter() != null);
		assertEquals("赤霞珠|Cabernet Sauvignon|种植区域：法国、智利、澳大利亚、美国|", row(red, 0));
		// The white tab has not been shown yet, so nothing has been loaded for it.
		assertNull(white.getAdapter());

		tabs.getChildAt(1).performClick();
		waitFor(() -> white.getAdapter() != null);
		assertEquals(4, white.getCount());
		assertEquals("霞多丽|Chardonnay|种植区域：法国、美国、澳大利亚|", row(white, 0));

		Intent detail = clickRow(grapes, white, 0);
		assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("霞多丽", detail.getStringExtra("Title"));
		assertEquals("Grape", detail.getStringExtra("From"));
		// Grape pages are addressed by code rather than by id.
		assertEquals(AppConstants.baseMobileUrl + "Grape?code=CH", detail.getStringExtra("Url"));
		shadowOf(grapes).receiveResult(detail, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void aRecreatedGrapeScreenLoadsEachTabsOwnType() throws Exception {
		ActivityController<GrapeActivity> screen = Robolectric.buildActivity(GrapeActivity.class).setup();
		waitFor(() -> screen.get().firstFragment.listView.getAdapter() != null);
		screen.recreate(); // e.g. a rotation: the pager restores its fragments
		final GrapeActivity grapes = screen.get();
		// After recreate the pager restores the fragments, and firstFragment may be null for a
		// moment, hence the null check.
		waitFor(() -> grapes.firstFragment != null && grapes.firstFragment.listView.getAdapter() != null);
		assertEquals("赤霞珠|Cabernet Sauvignon|种植区域：法国、智利、澳大利亚、美国|", row(grapes.firstFragment.listView, 0));
		((ViewGroup) ((ViewGroup) grapes.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
		waitFor(() -> grapes.secondFragment.listView.getAdapter() != null);
		assertEquals("霞多丽|Chardonnay|种植区域：法国、美国、澳大利亚|", row(grapes.secondFragment.listView, 0));
	}

	@Test
	public void aPullAfterPagingReloadsTheFirstPage() throws Exception {
		ChateauInfoActivity france = openCountry(0);
		final ListView list = listOf(france.getWindow().getDecorView());
		waitFor(() -> list.getAdapter() != null);
		scrollToEnd(list, france);
		waitFor(() -> list.getFooterViewsCount() == 0);

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The finger goes down at the top of the list, pulls 1000 px and lets go.
		PullToRefreshListView pull = (PullToRefreshListView) france.findViewById(R.id.lvList);
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 120, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 1100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 1100, 0));
		// The count drops from 6 back to 5, so the refresh replaced both pages with the first page
		// instead of appending to them.
		waitFor(() -> list.getCount() == 5);
		assertEquals("拉菲|Chateau Lafite Rothschild|产区：波雅克\n等级：一级庄|", row(list, 0));
	}

	@Test
	public void aCountryWithoutChateauxShowsTheNoDataTip() throws Exception {
		ChateauInfoActivity greece = openCountry(13);
		assertEquals("希腊", greece.subTitle);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(greece.getString(R.string.tip_none_data), ShadowToast.getTextOfLatestToast());
		// No rows arrive, so no adapter is ever set.
		assertNull(listOf(greece.getWindow().getDecorView()).getAdapter());
	}

	@Test
	public void aTabShownAgainKeepsThePagesItLoaded() throws Exception {
		GrapeActivity grapes = Robolectric.buildActivity(GrapeActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) grapes.findViewById(R.id.tabs)).getChildAt(0);
		final ListView red = grapes.firstFragment.listView;
		waitFor(() -> red.getAdapter() != null);
		scrollToEnd(red, grapes.firstFragment);
		waitFor(() -> red.getFooterViewsCount() == 0);
		assertEquals(7, red.getCount());

		tabs.getChildAt(1).performClick();
		tabs.getChildAt(0).performClick();
		// Two seconds of looper time and half a second of real time give any reload the tab switch
		// might start a chance to finish before the count is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// Still 7 rows: showing the tab again neither resets nor reloads its pages.
		assertEquals(7, red.getCount());
		assertEquals("赤霞珠|Cabernet Sauvignon|种植区域：法国、智利、澳大利亚、美国|", row(red, 0));
	}

	@Test
	public void chateauDetailShowsItsListAndPageTabs() throws Exception {
		// Where it is now 15:xx, the request's time stamp (printed) says 15, on the 24-hour clock.
		TimeZone zone = TimeZone.getDefault();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Makes local time read 15. With UTC hour 10, (39-10)%24 = 5, and 10+5 = 15. At UTC hour 0
		// the zone becomes GMT+15.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (39 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24));
		// The request's parameters appear on standard output, so the output is captured to read
		// the timestamp.
		System.setOut(new PrintStream(printed, true));
		final ChateauDetailActivity detail;
		try {
			detail = Robolectric.buildActivity(ChateauDetailActivity.class).setup().get();
		} finally {
			System.setOut(out);
			TimeZone.setDefault(zone);
		}
		// Eight digits, then hour 15 (or 16 if the clock rolled over after the zone was set), then
		// four more digits.
		assertTrue(printed.toString().matches("(?s).*timestamp=\\d{8}1[56]\\d{4}\\s.*"));
		assertEquals(2, detail.actionBar.getTabCount());
		assertEquals(2, detail.pager.getAdapter().getCount());
		waitFor(() -> detail.listView.getAdapter() != null);
		assertEquals(20, detail.listView.getCount());
		detail.actionBar.selectTab(detail.actionBar.getTabAt(1));
		// Tabs and pager are linked: choosing tab 1 turns the pager to item 1.
		assertEquals(1, detail.pager.getCurrentItem());
	}
}
