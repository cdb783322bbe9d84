/*
 * Exercises the knowledge tab: each tile's list with paging and pull to refresh, the article
 * detail page, its menu and its share buttons, all against TestBackend. Static helpers carry the
 * common flow. tapTile starts the backend and returns the intent that a tile on the main screen
 * starts. openList builds InfoActivity from that intent and waits for the first page. scrollTo and
 * tapRow move through and open rows. Replies, share callbacks and toasts arrive from other
 * threads, so await drains the main looper every 20 ms for up to 10 s. The share test wraps the
 * activity's WeChat and Tencent clients so that each request is recorded before it is passed on.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreza.winehelper.component.PullToRefreshListView;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.ServerUrls;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The knowledge tiles' lists, the article detail and its share buttons, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobTest {

	/**
	 * By the first test's check, the seventh row of the faxian list opens this article. Every
	 * detail test builds on the same values.
	 */
	static final String TITLE = "开瓶器的种类", CONTENT = "海马刀、兔耳开瓶器与气压开瓶器各有所长。";
	static final String URL = AppConstants.infoDetailUrl + "?fr=api&id=10066";
	static final String IMAGE = ServerUrls.serviceBaseUrl + "img/info-10066.png";

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (HTTP, share and toast threads post to it). */
	static void await(Callable<Boolean> done) throws Exception {
		// The deadline is checked before each idle, so a condition that never holds fails with
		// "timed out" after 10 s. A condition that already holds returns without idling.
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
		}
	}

	static void awaitToast(String text) throws Exception {
		// Only the latest toast counts. A matching toast followed by another one does not end the
		// wait.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static Intent awaitStarted(Activity activity) throws Exception {
		// A one-slot array lets the lambda store the intent it found, because a lambda captures
		// only effectively final locals.
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Opens the main screen, picks the bottom tab and taps the tile with the tag; returns what it starts. */
	static Intent tapTile(int tab, String tag) {
		// The backend is started before anything here can send it a request.
		TestBackend.start();
		MainFramement main = Robolectric.buildActivity(MainFramement.class).setup().get();
		main.findViewById(tab).performClick();
		idle();
		// The tile is found by its view tag anywhere in the window's view tree.
		main.getWindow().getDecorView().findViewWithTag(tag).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	static InfoActivity openList(String tag) throws Exception {
		// The list activity is built from the very intent the tile started, with all its extras.
		InfoActivity list = Robolectric.buildActivity(InfoActivity.class, tapTile(R.id.rbInfo, tag)).setup().get();
		// infoList stays null until the first page has been handled.
		await(() -> list.infoList != null);
		return list;
	}

	static ListView rows(InfoActivity list) {
		return (ListView) list.pullListView.getContentView();
	}

	/** Shows the row and comes to rest there, as a fling does. */
	static void scrollTo(InfoActivity list, int position) {
		rows(list).setSelection(position);
		idle();
		// setSelection alone reports no scroll state, so IDLE is passed by hand to run whatever
		// the list does once scrolling has settled.
		list.onScrollStateChanged(rows(list), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Intent tapRow(InfoActivity list, int position) {
		scrollTo(list, position);
		ListView view = rows(list);
		// Child views are indexed from the first visible row, so the row's view is the child at
		// position − getFirstVisiblePosition().
		view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	static Intent article(String from) {
		// These extras have the same shape a list row's tap produces, and the first test compares
		// them key by key.
		return new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class).putExtra("Title", TITLE)
				.putExtra("Content", CONTENT).putExtra("Url", URL).putExtra("From", from).putExtra("Image", IMAGE);
	}

	static Menu menu(Activity activity) {
		// RoboMenu together with onCreatePanelMenu lets the activity fill its options menu without
		// a real action bar.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	static void select(Activity activity, Menu menu, int id) {
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}

	/** menu_share, then the button in the share dialog. */
	static void share(InfoDetailActivity detail, Menu menu, int button) {
		select(detail, menu, R.id.menu_share);
		// The share dialog has to be showing before its button is pressed. Toasts are reset
		// afterwards so that later waits see only this share's toasts.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		ShadowToast.reset();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button)
				.performClick();
	}

	@Test
	public void anArticleTileListsItsCategoryPageByPageAndATapOpensTheArticle() throws Exception {
		InfoActivity list = openList("faxian");
		assertEquals("红酒资讯", list.getSupportActionBar().getTitle());
		// Five articles plus one footer row for loading more.
		assertEquals(5 + 1, rows(list).getCount());
		View first = rows(list).getChildAt(0);
		assertEquals("为什么要醒酒？", text(first, R.id.tvTitle));
		assertEquals("醒酒让葡萄酒与空气接触，柔化单宁、释放香气，并分离沉淀。", text(first, R.id.tvContent));

		scrollTo(list, 5);
		// Coming to rest on row 5, the footer, loads page 2 with two more articles.
		await(() -> list.infoList.size() == 7);
		assertEquals("page 2 of 2, the footer gone", 7, rows(list).getCount());
		scrollTo(list, 6);
		// Resting on the last row again asks for more and gets the no-earlier toast.
		awaitToast("没有更早了");

		Intent detail = tapRow(list, 6);
		assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The extras are compared as their toString text, so the same keys with the same values
		// must be present.
		assertEquals(article("Info12").getExtras().toString(), detail.getExtras().toString());
	}

	@Test
	public void eventTilesListTheirEventsWithTimeOrganiserAndAddress() throws Exception {
		// Each row is {tile tag, number after "Info" in From, URL path, title, time, organiser,
		// address}.
		String[][] tiles = { { "jiuhui", "6", "Activity", "波尔多名庄品鉴会", "03-08 19:00", "红酒助手俱乐部", "静安区南京西路 1 号" },
				{ "zhanhui", "7", "Expo", "全国糖酒商品交易会", "03-24 至 03-26", "中国糖业酒类集团", "世纪城新国际会展中心" },
				{ "peixun", "8", "Train", "WSET 一级认证课程", "04-05 09:00", "葡萄酒学院", "徐汇区漕溪北路 18 号" } };
		for (String[] tile : tiles) {
			InfoActivity list = openList(tile[0]);
			View first = rows(list).getChildAt(0);
			assertEquals(tile[3], text(first, R.id.tvTitle));
			assertEquals(tile[4], text(first, R.id.tvTime));
			assertEquals(tile[5], text(first, R.id.tvOrg));
			assertEquals(tile[6], text(first, R.id.tvAdd));

			Intent detail = tapRow(list, 0);
			assertEquals(tile[3], detail.getStringExtra("Title"));
			// Event rows pass an empty Content to the detail page.
			assertEquals("", detail.getStringExtra("Content"));
			assertEquals(ServerUrls.mobileBaseUrl + tile[2] + "?fr=api&id=1", detail.getStringExtra("Url"));
			assertEquals("Info" + tile[1], detail.getStringExtra("From"));
			// The image name is the URL path in lower case, so Expo gives img/expo-1.png.
			assertEquals(ServerUrls.serviceBaseUrl + "img/" + tile[2].toLowerCase() + "-1.png", detail.getStringExtra("Image"));
		}
	}

	@Test
	public void aPullAfterPagingShowsPageOneAgain() throws Exception {
		InfoActivity list = openList("faxian");
		scrollTo(list, 5);
		await(() -> list.infoList.size() == 7);
		scrollTo(list, 0);

		PullToRefreshListView pull = list.pullListView;
		// The drag goes two row heights plus 10 px below its start at 100, far enough to release
		// into a refresh.
		float y = 100 + 2 * pull.getChildAt(0).getMeasuredHeight() + 10;
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 120 },
				{ MotionEvent.ACTION_MOVE, y }, { MotionEvent.ACTION_UP, y } })
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], 50, e[1], 0));
		// Five rows again means page one replaced the seven paged rows.
		await(() -> list.infoList.size() == 5);
		assertEquals("为什么要醒酒？", text(rows(list).getChildAt(0), R.id.tvTitle));
	}

	@Test
	public void aCategoryWithoutArticlesShowsTheNoDataTip() throws Exception {
		TestBackend.start();
		// Built straight from an intent for category 1004 with Mod 5, which the backend answers
		// with no articles.
		Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("InfoType", "1004").putExtra("Mod", 5)).setup();
		awaitToast("暂无数据");
	}

	@Test
	public void theDetailLoadsItsUrlHidesTheProgressWhenInAndHomeGoesBackHome() {
		InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, article("Info12")).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.wvInfo);
		idle();
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, detail.progressBar.getVisibility());
		// Progress 100 hides the bar. The 200 ms let that hiding run on the looper.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.GONE, detail.progressBar.getVisibility());

		select(detail, menu(detail), R.id.menu_home);
		assertTrue(detail.isFinishing());
		// Home finishes the detail with the result "BACK_HOME".
		assertEquals("BACK_HOME", shadowOf(detail).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void eachShareButtonSendsTheArticlesTitleUrlAndImage() throws Exception {
		TestBackend.start();
		InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, article("Info12")).setup().get();
		Menu menu = menu(detail);
		List<Object> sent = new ArrayList<Object>();
		// The real WeChat API stays behind the wrapper, so that sendReq still starts an activity
		// the test can capture.
		IWXAPI weChat = WXAPIFactory.createWXAPI(detail, "", true);
		detail.wxApi = new IWXAPI() {
			public void handleIntent(Intent intent, IWXAPIEventHandler handler) { weChat.handleIntent(intent, handler); }
			public void registerApp(String appId) { }
			public void sendReq(SendMessageToWX.Req request) { sent.add(request); weChat.sendReq(request); }
		};
		detail.tencentApi = new Tencent() {
			public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { sent.add(params); super.shareToQQ(activity, params, listener); }
			public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { sent.add(params); super.shareToQzone(activity, params, listener); }
		};

		int[] scenes = { R.id.btnWeixin, R.id.btnWXCircle, R.id.btnWXCollect };
		for (int scene = 0; scene < 3; scene++) {
			// The buttons are in scene order, so button index 0, 1 and 2 must send scene 0, 1 and
			// 2.
			share(detail, menu, scenes[scene]);
			Intent answer = awaitStarted(detail);
			SendMessageToWX.Req request = (SendMessageToWX.Req) sent.remove(0);
			assertEquals(scene, request.scene);
			assertEquals(TITLE, request.message.title);
			assertEquals(CONTENT, request.message.description);
			assertEquals(URL, request.message.mediaObject.webpageUrl);
			// Building WXEntryActivity from the captured intent delivers the answer, and that
			// answer leads to the "分享完成" toast.
			Robolectric.buildActivity(com.fenreza.winehelper.wxapi.WXEntryActivity.class, answer).setup();
			awaitToast("分享完成");
		}

		share(detail, menu, R.id.btnWeibo);
		Intent weibo = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, weibo.getAction());
		assertEquals("com.sina.weibo", weibo.getPackage());
		// The Weibo text is 【title】, the content, the URL and a fixed suffix, all separated by
		// spaces.
		assertEquals("【" + TITLE + "】 " + CONTENT + " " + URL + " (分享自 红酒助手)", weibo.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(IMAGE, weibo.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		for (int button : new int[] { R.id.btnQZone, R.id.btnQQ }) {
			share(detail, menu, button);
			await(() -> detail.shareStatus == 1);
			awaitToast("分享完成");
			Bundle params = (Bundle) sent.remove(0);
			assertEquals(TITLE, params.getString("title"));
			assertEquals(CONTENT, params.getString("summary"));
			assertEquals(URL, params.getString("targetUrl"));
			// QQ takes one imageUrl string, while QZone takes a list whose first entry is the
			// image.
			assertEquals(IMAGE, button == R.id.btnQQ ? params.getString("imageUrl")
					: params.getStringArrayList("imageUrl").get(0));
			// -9 overwrites the 1 from this share, so the next await has to wait for a new
			// completion.
			detail.shareStatus = -9;
		}

		share(detail, menu, R.id.btnSms);
		Intent sms = awaitStarted(detail);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The SMS body is the title and the URL, without the content.
		assertEquals(TITLE + " " + URL, sms.getStringExtra("sms_body"));

		share(detail, menu, R.id.btnEmail);
		Intent mail = awaitStarted(detail);
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", send.getType());
		assertEquals(TITLE, send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail body holds the content followed by "..." and the link, so contains is used
		// rather than equality.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(CONTENT + "... 链接地址：" + URL));
	}

	@Test
	public void weChatShareGoesOutWithTheAppIconWhenTheImageDoesNotLoad() throws Exception {
		TestBackend.start();
		InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class,
				article("Info12").putExtra("Image", "http://127.0.0.1:1/none.png")).setup().get();
		share(detail, menu(detail), R.id.btnWeixin);
		assertNotNull(awaitStarted(detail));
	}

	@Test
	public void weiboGetsTheContentCutToFit140Characters() {
		InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class,
				article("Info12").putExtra("Content", new String(new char[300]).replace('\0', '酒'))).setup().get();
		share(detail, menu(detail), R.id.btnWeibo);
		String text = shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		// The text is cut to exactly 140 characters, and the URL and the suffix stay whole at its
		// end.
		assertEquals(140, text.length());
		assertTrue(text.endsWith("酒 " + URL + " (分享自 红酒助手)"));
	}

	@Test
	public void shareIsOfferedExceptForGrapesChateauxAndNotifications() {
		assertNotNull(menu(Robolectric.buildActivity(InfoDetailActivity.class, article("Info6")).setup().get())
				.findItem(R.id.menu_share));
		// Grape, Chateau and notify-opened details get no share item, unlike the Info6 detail
		// above.
		for (Intent hidden : new Intent[] { article("Grape"), article("Chateau"), article("").putExtra("OpenWay", "notify") })
			assertNull(menu(Robolectric.buildActivity(InfoDetailActivity.class, hidden).setup().get()).findItem(R.id.menu_share));
	}

	@Test
	public void offlineOrALoadErrorShowsAnErrorText() throws Exception {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// A null active network makes the detail page see itself as offline.
		shadowOf(net).setActiveNetworkInfo(null);
		InfoDetailActivity offline = Robolectric.buildActivity(InfoDetailActivity.class, article("Info12")).setup().get();
		awaitToast("网络不可用，请检查网络设置");
		// Offline, the page never loads its URL.
		assertNull(shadowOf((WebView) offline.findViewById(R.id.wvInfo)).getLastLoadedUrl());

		// The saved network is put back so that the second detail starts online.
		shadowOf(net).setActiveNetworkInfo(online);
		InfoDetailActivity failing = Robolectric.buildActivity(InfoDetailActivity.class, article("Info12")).setup().get();
		WebView web = (WebView) failing.findViewById(R.id.wvInfo);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. The client answers it with a toast and by hiding
		// the WebView.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", URL);
		awaitToast("网络异常");
		assertEquals(View.GONE, web.getVisibility());
	}
}
