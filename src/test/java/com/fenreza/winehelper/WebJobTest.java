/*
 * Tests the shop and in-app browser WebViewActivity and the ad browser AdWebActivity against
 * Robolectric's shadow WebView, which loads nothing itself. pageIn stands in for a finished load
 * by adding the last loaded URL to the history and reporting progress 100. follow calls the
 * activity's WebViewClient as a link tap would. Tests chain the two to build a two-page history,
 * then check how back, forward, refresh, the bars and close react to it.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The shop, the in-app browser, and the ad browser AdWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebJobTest {

	/**
	 * A link under the mobile base URL, used as a second page distinct from the shop URL.
	 */
	static final String LINK = ServerUrls.mobileBaseUrl + "Recommend1";

	/** What the WebView does once a page is in: the page enters the history and progress reaches 100. */
	static void pageIn(WebView web) {
		// The shadow adds no history entries on its own; without this the back and forward buttons
		// would always see an empty history.
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		// 200 ms lets delayed work that follows the progress report run before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	static boolean follow(WebView web, String link) {
		// True means the activity took over the link: the shop hands it to a browser, while the
		// in-app browser loads it itself.
		boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		shadowOf(Looper.getMainLooper()).idle();
		return handled;
	}

	@Test
	public void theShopTileOpensTheShopWhoseLinksOpenInTheBrowser() {
		WebViewActivity shop = Robolectric.buildActivity(WebViewActivity.class,
				InfoJobTest.tapTile(R.id.rbTools, "shop")).setup().get();
		InfoJobTest.idle();
		assertEquals(AppConstants.shopUrl, shadowOf(shop.webView).getLastLoadedUrl());
		assertTrue(shop.progressDialog.isShowing());
		pageIn(shop.webView);
		assertFalse(shop.progressDialog.isShowing());

		// Opened from the shop tile with FromId store, a link leaves the app through ACTION_VIEW.
		// The shop page stays loaded, so there is no history and both arrows stay off.
		assertTrue(follow(shop.webView, LINK));
		Intent browser = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(LINK, browser.getDataString());
		assertEquals(AppConstants.shopUrl, shadowOf(shop.webView).getLastLoadedUrl());
		assertFalse(shop.preView.isEnabled());
		assertFalse(shop.nextView.isEnabled());

		// Refresh reloads the same shop URL and shows the progress dialog again.
		shop.findViewById(R.id.ivRefresh).performClick();
		InfoJobTest.idle();
		assertTrue(shop.progressDialog.isShowing());
		assertEquals(AppConstants.shopUrl, shadowOf(shop.webView).getLastLoadedUrl());
		shop.findViewById(R.id.ivStop).performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void theInAppBrowserFollowsLinksAndEnablesBackAndForwardAsTheHistoryAllows() {
		// As an ad tap opens it (HomeAdClickListener): no FromId, so links stay inside.
		Intent ad = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("Url", AppConstants.shopUrl).putExtra("Mark", "").putExtra("From", 0);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, ad).setup().get();
		WebView web = page.webView;
		InfoJobTest.idle();
		pageIn(web);
		assertFalse(page.preView.isEnabled());

		// With no FromId the link loads in the same WebView and no activity starts.
		assertTrue(follow(web, LINK));
		assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(page).getNextStartedActivity() == null);
		pageIn(web);
		assertTrue(page.preView.isEnabled());
		assertFalse(page.nextView.isEnabled());

		// Back returns to the shop page in the shadow's history.
		page.preView.performClick();
		assertEquals(AppConstants.shopUrl, web.getUrl());
		// Another progress 100 makes the activity update its arrows; forward is enabled now that a
		// page lies ahead.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(page.nextView.isEnabled());
		page.nextView.performClick();
		assertEquals(LINK, web.getUrl());
	}

	@Test
	public void theProgressDialogStaysOpenWhileAnAffiliateRedirectRuns() {
		// The URL's query holds a redirect target with tp=1, so loading this page is only the
		// first step of the redirect.
		Intent buy = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("From", 1)
				.putExtra("Mark", "商家").putExtra("Url", ServerUrls.mobileBaseUrl + "?tp=1&url=http://c.duomai.com/track");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, buy).setup().get();
		InfoJobTest.idle();
		pageIn(page.webView);
		// Even after progress 100 the dialog stays up, because the redirect is still running.
		assertTrue(page.progressDialog.isShowing());
	}

	@Test
	public void theAdBrowserLoadsItsUrlAndRaisesAndLowersItsSecondBar() {
		AdWebActivity ad = Robolectric.buildActivity(AdWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				AdWebActivity.class).putExtra("url", AppConstants.shopUrl)).setup().get();
		WebView web = ad.webView;
		assertEquals(AppConstants.shopUrl, shadowOf(web).getLastLoadedUrl());
		// Progress 40 is below 100, so the page counts as still loading.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertTrue(ad.loading);
		// While a load runs, back only stops it and hides the bar; it neither goes back nor leaves
		// the screen.
		ad.backButton.performClick();
		assertFalse("back only stops a load", ad.loading);
		assertEquals(View.GONE, ad.progressBar.getVisibility());
		assertFalse(ad.isFinishing());

		pageIn(web);
		assertTrue(follow(web, LINK));
		pageIn(web);
		// up_btn swaps the first bar for the second. Its back button is clickable because the
		// history has two pages, and forward is not because the current page is the last one.
		ad.findViewById(R.id.up_btn).performClick();
		assertEquals(View.VISIBLE, ad.adsBottomLayoutTwo.getVisibility());
		assertEquals(View.GONE, ad.adsBottomLayout.getVisibility());
		assertTrue(ad.adsBackButton.isClickable());
		assertFalse(ad.adsForwardButton.isClickable());
		ad.adsBackButton.performClick();
		assertEquals(AppConstants.shopUrl, web.getUrl());

		// A touch on the page followed by 1 s of looper time brings back the first bar.
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, ad.adsBottomLayoutTwo.getVisibility());
		assertEquals(View.VISIBLE, ad.adsBottomLayout.getVisibility());

		// The second bar is raised again so that its close button can be reached.
		ad.findViewById(R.id.up_btn).performClick();
		ad.findViewById(R.id.ads_close_btn).performClick();
		assertTrue(ad.isFinishing());
	}
}
