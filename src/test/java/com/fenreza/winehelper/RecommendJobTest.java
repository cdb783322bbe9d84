/*
 * Tests the weekly recommendation flow against TestBackend. The home tab and RecommendActivity
 * both show a paged list that asks for the next page when a scroll stops on the last row. The
 * detail screen loads a web page and a sellers request, and PriceChartActivity plots the price log
 * passed in its intent. The helpers poll the main looper while replies arrive on other threads.
 * reachEnd feeds the scroll-idle event by hand because no real fling happens, and setUp starts the
 * backend before every test.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreza.winehelper.component.PullToRefreshListView;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.ServerUrls;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.charts.BarLineChartBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The weekly list, the wine detail with its sellers and the price chart, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class RecommendJobTest
{
	@Before
	public void setUp()
	{
		TestBackend.start();
	}

	/**
	 * Polls at most 500 times at 20 ms, about 10 s, running posted main-thread work between
	 * checks; the final assert fails the test if the condition is still false.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void waitForToast(final String text) throws InterruptedException
	{
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity activity)
	{
		// PullToRefreshListView wraps the real ListView, which is what holds the adapter and the
		// rows.
		return (ListView) ((PullToRefreshListView) activity.findViewById(R.id.lvList)).getContentView();
	}

	/** Scrolls to the last row and ends the fling there, as the list reports it. */
	private static void reachEnd(ListView list, AbsListView.OnScrollListener screen)
	{
		// Puts the last row, the footer, in view; idle lays it out before the screen is told the
		// scroll has stopped.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Called directly on the screen, as its OnScrollListener, since Robolectric performs no
		// fling that would report this state.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static RecommendFramement openTab(MainFramement main) throws InterruptedException
	{
		// Clicking the radio button switches home to the recommend tab, whose fragment is then
		// found by its "recommend" tag.
		main.findViewById(R.id.rbRecommend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = list(main);
		waitFor(() -> list.getCount() == 6); // page 1: five wines and the footer
		return (RecommendFramement) main.getSupportFragmentManager().findFragmentByTag("recommend");
	}

	@Test
	public void weeklyTabShowsPageOneThenTwoAndOpensTheWine() throws Exception
	{
		MainFramement main = Robolectric.buildActivity(MainFramement.class).setup().get();
		RecommendFramement tab = openTab(main);
		final ListView list = list(main);
		View row = list.getChildAt(0);
		assertEquals("2014-03-03", text(row, R.id.tvDate));
		assertEquals("Chateau Lafite Rothschild 2008", text(row, R.id.tvTitle));
		assertEquals("波雅克一级名庄", text(row, R.id.tvSelling));
		assertEquals("4980", text(row, R.id.tvPrice));
		assertEquals("结构宏大，单宁细腻，适合收藏。", text(row, R.id.tvContent));
		// The like count is shown with 人喜欢 appended, so 86 becomes "86人喜欢".
		assertEquals("86人喜欢", text(row, R.id.tvLike));
		// A drawable is present because no-image mode is off.
		assertNotNull(((ImageView) row.findViewById(R.id.ivIcon)).getDrawable());

		// The intent uses the wine's id as JoinId and in the Url, while Title is the Chinese name
		// rather than the row's English title text.
		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("JoinId"));
		assertEquals("1", detail.getStringExtra("RecommendType"));
		assertEquals("拉菲古堡干红 2008", detail.getStringExtra("Title"));
		assertEquals(AppConstants.recommendMobileUrl + "1", detail.getStringExtra("Url"));

		reachEnd(list, tab);
		// Page 2 appends five wines before the footer, so 5 + 5 + footer = 11, and position 5 is
		// the first wine of page 2.
		waitFor(() -> list.getCount() == 11);
		assertEquals("Torres Sangre de Toro", text(list.getAdapter().getView(5, null, list), R.id.tvTitle));
	}

	@Test
	public void legacyListAsksForPageTwoThenThreeThenTellsTheEnd() throws Exception
	{
		// No-image mode is static preference state shared across tests, so the finally block
		// resets it.
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setNoImgMode(true);
		try
		{
			RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
			final ListView list = list(activity);
			waitFor(() -> list.getCount() == 6);
			// With no-image mode on, rows get no icon drawable.
			assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.ivIcon)).getDrawable());
			reachEnd(list, activity);
			waitFor(() -> list.getCount() == 11);
			assertEquals("Torres Sangre de Toro", text(list.getAdapter().getView(5, null, list), R.id.tvTitle));
			reachEnd(list, activity);
			waitFor(() -> list.getCount() == 12); // page 3 holds the last two wines; the footer goes
			// 12 rows = 5 + 5 + 2 wines and no footer, so position 11 is the last wine.
			assertEquals("Moet & Chandon Brut Imperial", text(list.getAdapter().getView(11, null, list), R.id.tvTitle));
			reachEnd(list, activity);
			// Reaching the end once more after the last page only shows the end-of-list toast.
			waitForToast("没有更早了");
		}
		finally
		{
			PreferenceStore.setNoImgMode(false);
		}
	}

	@Test
	public void noDataEndsPagingWithItsTip() throws Exception
	{
		MainFramement main = Robolectric.buildActivity(MainFramement.class).setup().get();
		RecommendFramement tab = openTab(main);
		// Calls handleResponse directly. With 1 as the second argument, a 903 reply ends paging
		// with its tip and drops the footer.
		tab.handleResponse("{\"resultcode\":\"903\",\"resultdesc\":\"暂无数据\"}".getBytes(), 1);
		waitForToast("没有更多数据了");
		// Five wines remain after the footer row goes: 6 - 1 = 5.
		assertEquals(5, list(main).getCount()); // the footer is gone
		// With 0 as the second argument, an ok reply whose data array is empty shows the no-data
		// toast instead.
		tab.handleResponse("{\"resultcode\":\"000\",\"resultdesc\":\"ok\",\"totalpage\":1,\"data\":[]}".getBytes(), 0);
		waitForToast("暂无数据");
	}

	@Test
	public void detailShowsTheWinesSellersAndStartsBuyAndChart() throws Exception
	{
		Intent open = new Intent(RuntimeEnvironment.getApplication(), RecommendDetailActivity.class)
				.putExtra("JoinId", "1").putExtra("RecommendType", "1").putExtra("Title", "拉菲古堡干红 2008")
				.putExtra("Url", AppConstants.recommendMobileUrl + "1");
		// Built step by step so progress can be reported between create() and start().
		ActivityController<RecommendDetailActivity> screen = Robolectric.buildActivity(RecommendDetailActivity.class, open);
		final RecommendDetailActivity detail = screen.create().get();
		WebView web = (WebView) detail.findViewById(R.id.wvDetail);
		// the page reaches 100 % (Robolectric's WebView reports no progress itself), mostly before the sellers
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		final View bottom = detail.findViewById(R.id.llBottom);
		View loading = detail.findViewById(R.id.pbLoad);
		// Either order of arrival passes: while the bottom bar is still hidden, the loading bar
		// must show.
		if (bottom.getVisibility() != View.VISIBLE)
		{
			assertEquals(View.VISIBLE, loading.getVisibility()); // page in, sellers not yet
		}
		screen.start().resume().visible();
		assertEquals(AppConstants.recommendMobileUrl + "1", shadowOf(web).getLastLoadedUrl());
		// Once the sellers arrive and the bottom bar shows, the loading bar must be gone.
		waitFor(() -> bottom.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, loading.getVisibility());

		// wine 1 has four sellers: three on the first page, one on the second
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		String[] names = {"酒仙网", "也买酒", "中粮我买网", "京东"};
		String[] prices = {"￥4980.00", "￥5080.00", "￥5020.00", "￥4999.00"};
		int[] icons = {R.drawable.chart_area_down, R.drawable.chart_area_up, R.drawable.chart_bar,
				R.drawable.chart_area_down}; // trend -1, 1, 0, -1
		for (int i = 0; i < 4; i++)
		{
			// i / 3 picks the pager page and i % 3 the slot, so seller index 3 lands on page 1,
			// slot 0.
			View seller = ((ViewGroup) pager.getChildAt(i / 3)).getChildAt(i % 3);
			assertEquals(names[i], text(seller, R.id.tvSeller));
			assertEquals(prices[i], text(seller, R.id.tvPrice));
			ImageView chart = (ImageView) seller.findViewById(R.id.ivChart);
			assertEquals(icons[i], shadowOf(chart.getDrawable()).getCreatedFromResId());
		}
		ViewGroup dots = (ViewGroup) detail.findViewById(R.id.llDot);
		// Selecting page 1 switches dot 1 to icon_dian02 and dot 0 back to icon_dian00.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.icon_dian02, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_dian00, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

		View first = ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		first.findViewById(R.id.tvBuy).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
		// The buy link goes through baseMobileUrl with the stored token, tp and jid, and embeds
		// the shop URL with the seller and wine ids; every id here is 1.
		assertEquals(AppConstants.baseMobileUrl + "?tk=" + PreferenceStore.getTokenId() + "&tp=1&jid=1&url="
				+ ServerUrls.mobileBaseUrl + "Shop?sid=1&wid=1", buy.getStringExtra("Url"));
		assertEquals("酒仙网", buy.getStringExtra("Mark"));
		assertEquals(1, buy.getIntExtra("From", 0));

		// The chart intent passes the seller's history as two comma-separated strings, whose
		// prices and dates pair by position.
		first.findViewById(R.id.ivChart).performClick();
		Intent chart = shadowOf(detail).getNextStartedActivity();
		assertEquals(PriceChartActivity.class.getName(), chart.getComponent().getClassName());
		assertEquals("酒仙网", chart.getStringExtra("sname"));
		assertEquals("拉菲古堡干红 2008", chart.getStringExtra("wname"));
		assertEquals("4980.00", chart.getStringExtra("Price"));
		assertEquals("5380,5200,5100,4980", chart.getStringExtra("PriceLog"));
		assertEquals("20131101,20131201,20140101,20140201", chart.getStringExtra("OrderTime"));

		// The home menu item finishes the detail with result BACK_HOME for the screen that opened
		// it.
		shadowOf(detail).clickMenuItem(R.id.menu_home);
		assertTrue(detail.isFinishing());
		assertEquals("BACK_HOME", shadowOf(detail).getResultIntent().getStringExtra("result"));
	}

	private static LineData chartData(PriceChartActivity activity) throws Exception
	{
		// Reads the data field declared in BarLineChartBase by reflection, from the view with id
		// chart.
		Field data = BarLineChartBase.class.getDeclaredField("data");
		data.setAccessible(true);
		return (LineData) data.get(activity.findViewById(R.id.chart));
	}

	private static PriceChartActivity openChart(String priceLog, String orderTime)
	{
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PriceChartActivity.class)
				.putExtra("sid", "1").putExtra("sname", "酒仙网").putExtra("wname", "拉菲古堡干红 2008")
				.putExtra("Price", "4980.00").putExtra("PriceLog", priceLog).putExtra("OrderTime", orderTime);
		return Robolectric.buildActivity(PriceChartActivity.class, open).setup().get();
	}

	@Test
	public void chartGetsThePriceLogOverItsDates() throws Exception
	{
		PriceChartActivity activity = openChart("5380,5200,5100,4980", "20131101,20131201,20140101,20140201");
		assertEquals("拉菲古堡干红 2008", text(activity.getWindow().getDecorView(), R.id.tvName));
		// The price header shows the Price extra with a ￥ prefix.
		assertEquals("￥4980.00", text(activity.getWindow().getDecorView(), R.id.tvPirce));
		LineData data = chartData(activity);
		// Each eight-digit date becomes an MM.dd label, e.g. 20131101 gives 11.01. Entry i takes
		// PriceLog value i, so 4980 sits at x index 3.
		assertEquals(Arrays.asList("11.01", "12.01", "01.01", "02.01"), data.xValues);
		assertEquals("酒仙网", data.dataSets.get(0).label);
		assertEquals(4, data.dataSets.get(0).entries.size());
		assertEquals(5380f, data.dataSets.get(0).entries.get(0).value, 0);
		assertEquals(4980f, data.dataSets.get(0).entries.get(3).value, 0);
		assertEquals(3, data.dataSets.get(0).entries.get(3).xIndex);
	}

	@Test
	public void onlyEightDigitDatesBecomeMonthDotDay() throws Exception
	{
		// Only 20140315 becomes 03.15; 0315 and 2014-03-15 stay as they are.
		assertEquals(Arrays.asList("03.15", "0315", "2014-03-15"),
				chartData(openChart("1,2,3", "20140315,0315,2014-03-15")).xValues);
	}
}
