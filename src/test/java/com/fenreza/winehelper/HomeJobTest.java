/*
 * Checks the home tab against the backend: the looping ad pager and its dots, the list of picks,
 * what each tap starts, a pull to refresh, and replies that carry no data. openHome opens the
 * shell, steps the main looper one task at a time until the pull view reaches state 2, then waits
 * for that view to fall back to 0 once the HomeData reply is handled. Helpers such as await,
 * dotRes, toast, idle and swipe are shared from ShellJobTest. The pull states 2 and 0 are compared
 * as raw numbers.
 */
package com.fenreza.winehelper;

import static com.fenreza.winehelper.ShellJobTest.await;
import static com.fenreza.winehelper.ShellJobTest.dotRes;
import static com.fenreza.winehelper.ShellJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenreza.winehelper.entry.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The home tab's ads and picks from the backend, their taps, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

	/**
	 * Kept as a field so that the anonymous Callables below can read it. A local that is assigned
	 * later could not be captured by them.
	 */
	private HomeFramement home;

	/** Opens the shell on its home tab and waits for the HomeData reply it asks for after 800 ms. */
	private HomeFramement openHome() throws Exception {
		MainFramement main = Robolectric.buildActivity(MainFramement.class).setup().get();
		// Drains the shell's startup work before the home fragment is looked up by its "home" tag.
		ShellJobTest.idle();
		home = (HomeFramement) main.getSupportFragmentManager().findFragmentByTag("home");
		// at 800 ms the refresh shows, then the request goes out; its reply ends the refresh.
		// Tasks run one by one from 700 ms, so the refresh is seen before its request goes out
		// (replies to the shell's own requests may stand in the queue before it)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		// At most 50 tasks. If the refresh state has not appeared by then, the assertion that
		// follows fails instead of the loop running on.
		for (int i = 0; i < 50 && home.pullScrollView.state != 2; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(2, home.pullScrollView.state);
		// Waits until the handled reply puts the pull view back to 0, the resting state.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return home.pullScrollView.state == 0;
			}
		});
		// a frame to lay the new pages out
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return home;
	}

	private static void tap(android.view.View view) {
		// Both events use the current uptime, 50 ms apart at the same point (10,10). That shape is
		// a short tap and not a drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void homeShowsBackendAdsAndPicksAndOpensThem() throws Exception {
		openHome();
		MainFramement main = (MainFramement) home.getActivity();
		// three ads: one page and one dot each (the loop pager adds a mirror page at each end)
		assertEquals(5, home.adPager.getAdapter().getCount());
		assertEquals(3, home.adDotLayout.getChildCount());
		// each ad's page shows the picture at its ad_image
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < home.adPager.getChildCount(); i++) {
					Drawable shown = ((ImageView) home.adPager.getChildAt(i)).getDrawable();
					// A missing drawable, or one still made from ads_bg, means that page's picture
					// has not loaded yet.
					if (shown == null || shadowOf(shown).getCreatedFromResId() == R.drawable.ads_bg) {
						return false;
					}
				}
				// The wait ends only when three page views are present and every one shows a
				// loaded picture.
				return home.adPager.getChildCount() == 3;
			}
		});
		// The memory cache is keyed by what was loaded, so the joined key list is searched with
		// contains for each ad's URL.
		String images = ImageLoader.getInstance().getMemoryCache().keys().toString();
		for (int i = 1; i <= 3; i++) {
			assertTrue(images.contains(System.getProperty("winehelper.serviceBaseUrl") + "img/ad-M0001-" + i + ".png"));
		}
		ListView picks = (ListView) main.findViewById(R.id.lvTjList);
		ListAdapter rows = picks.getAdapter();
		// Five picks come back. Row 0 is a wine and row 3 is an article, which the next checks
		// use.
		assertEquals(5, rows.getCount());
		// wines (type 1) in home_rd_item, articles (type 2) in home_rd_item2
		assertNotNull(rows.getView(0, null, picks).findViewById(R.id.tvNumber));
		assertNull(rows.getView(0, null, picks).findViewById(R.id.tvReason));
		assertNotNull(rows.getView(3, null, picks).findViewById(R.id.tvReason));

		// The view is null, and the position and id 1 pick the second row, a wine whose JoinId is
		// "2".
		picks.performItemClick(null, 1, 1);
		Intent wine = shadowOf(main).getNextStartedActivity();
		assertEquals(RecommendDetailActivity.class.getName(), wine.getComponent().getClassName());
		assertEquals("2", wine.getStringExtra("JoinId"));
		assertEquals(AppConstants.recommendMobileUrl + "2", wine.getStringExtra("Url"));
		picks.performItemClick(null, 3, 3);
		Intent article = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(AppConstants.infoDetailUrl + "?fr=api&id=10060", article.getStringExtra("Url"));

		// the second ad: loop page 2, dot 1
		home.adPager.setCurrentItem(2, false);
		assertEquals(R.drawable.icon_dian02, dotRes(home.adDotLayout, 1));
		// A tap on the pager opens the ad on the current page, here the second.
		tap(home.adPager);
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(AppConstants.infoDetailUrl + "?fr=api&id=10060", ad.getStringExtra("Url"));
		// a swipe over the ads turns to the next one and leaves the menu closed
		int[] at = new int[2];
		home.adPager.getLocationInWindow(at);
		// The swipe starts 10 px below the pager's top in window coordinates, so it falls on the
		// ads and not on the content above them.
		ShellJobTest.swipe(main, at[1] + 10, 300, 50);
		// From loop page 2 the swipe moves on to 3, the third ad.
		assertEquals(3, home.adPager.getCurrentItem());
		assertEquals(View.GONE, main.getSlidingMenu().getVisibility());
	}

	@Test
	public void loopPagerMirrorPagesLandOnTheRealPageAndDot() throws Exception {
		openHome();
		// Each row is {page turned to, page it must settle on, dot lit}. Mirror page 4 lands on
		// real page 1 with dot 0, and mirror page 0 lands on page 3 with dot 2.
		for (int[] swipe : new int[][] {{4, 1, 0}, {0, 3, 2}}) {
			home.adPager.setCurrentItem(swipe[0]);
			// Without false, setCurrentItem scrolls smoothly. One second of looper time lets that
			// scroll run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			// the frames that slide the page and then find it settled
			home.adPager.computeScroll();
			home.adPager.computeScroll();
			assertEquals(swipe[1], home.adPager.getCurrentItem());
			assertEquals(R.drawable.icon_dian02, dotRes(home.adDotLayout, swipe[2]));
		}
		// the wrapped adapter hears only real positions: a page goes by the one it was made at; none are asked of no pages
		final List<String> wrong = new ArrayList<String>();
		class Pages extends PagerAdapter {
			final int count;
			Pages(int count) { this.count = count; }
			public int getCount() { return count; }
			public boolean isViewFromObject(View view, Object page) { return view == page; }
			public Object instantiateItem(ViewGroup pager, int position) {
				// Records any position outside 0 to count−1 that the wrapper forwards.
				if (position < 0 || position >= count) wrong.add("made " + position);
				View page = new View(pager.getContext());
				page.setTag(position);
				pager.addView(page);
				return page;
			}
			public void destroyItem(ViewGroup pager, int position, Object page) {
				// The tag holds the position the page was made at, so a page destroyed under any
				// other position is recorded.
				if (!((View) page).getTag().equals(position)) wrong.add("destroyed " + ((View) page).getTag() + " as " + position);
				pager.removeView((View) page);
			}
		}
		home.adPager.setAdapter(new Pages(3));
		// With three real pages, loop position 3 is real page 2. Swapping to an empty adapter then
		// has to destroy it under 2 and make no page at all.
		home.adPager.setCurrentItem(3, false);
		home.adPager.setAdapter(new Pages(0));
		// The list stays empty only if every made and destroyed position was in range and matched.
		assertEquals("[]", wrong.toString());
	}

	@Test
	public void pullFetchesAgainAndTheReplyEndsTheRefresh() throws Exception {
		openHome();
		final ListAdapter before = ((ListView) home.getView().findViewById(R.id.lvTjList)).getAdapter();
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 220}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 400},
				{MotionEvent.ACTION_UP, 400}}) {
			// Each event is stamped 20 ms after the one before it. The 180 px drag from 220 to 400
			// releases into the refreshing state 2.
			home.pullScrollView.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, e[0], 100, e[1], 0));
		}
		assertEquals(2, home.pullScrollView.state);
		// 800 ms covers the same wait before the request goes out that openHome passes through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return home.pullScrollView.state == 0;
			}
		});
		// A different adapter object shows that the reply rebuilt the list.
		assertNotSame(before, ((ListView) home.getView().findViewById(R.id.lvTjList)).getAdapter());
	}

	@Test
	public void noDataAndErrorRepliesShowTheirTexts() throws Exception {
		openHome();
		// code, resultdesc, toast
		String[][] replies = {{"903", "nothing", "暂无数据"}, {"901", "签名错误", "签名错误"}};
		for (String[] reply : replies) {
			// Clears earlier toasts so that toast() reports the one this reply raises.
			ShadowToast.reset();
			String body = "{\"resultcode\":\"" + reply[0] + "\",\"resultdesc\":\"" + reply[1] + "\"}";
			// The body goes straight to the response handler as UTF-8 bytes in obj with what 0, so
			// no request is made.
			home.responseHandler.obtainMessage(0, 0, 0, body.getBytes("UTF-8")).sendToTarget();
			assertEquals(reply[2], toast());
		}
		// the picks already shown stay
		assertEquals(5, ((ListView) home.getView().findViewById(R.id.lvTjList)).getAdapter().getCount());
	}
}
