/*
 * Shows the page whose address arrives in the intent extra "url" inside a WebView. A top bar holds
 * back and up buttons, and the up button swaps the bottom bar for a second bar with back, forward,
 * refresh and close. Page events, touches and the closing animation go to separate helper classes,
 * each built with this activity. The loading flag, progress bar and buttons are package-visible
 * fields. Leaving the screen wipes session cookies, cache and history.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenreza.winehelper.utils.Logger;

public class AdWebActivity extends Activity {
	/**
	 * True while a page load may be stopped; this class only reads it and sets it back to false
	 * after stopLoading.
	 */
	protected boolean loading;
	/**
	 * 广告网页控件
	 */
	WebView webView;
	/**
	 * 底部菜单区域
	 */
	LinearLayout adsBottomLayout;
	LinearLayout adsBottomLayoutTwo;
	/**
	 * 返回按钮
	 */
	Button backButton;
	/**
	 * 向上按钮
	 */
	private Button upButton;
	/**
	 * 向后按钮
	 */
	Button adsBackButton;
	/**
	 * 向前按钮
	 */
	Button adsForwardButton;
	/**
	 * 刷新按钮
	 */
	Button adsRefreshButton;
	/**
	 * 关闭按钮
	 */
	private Button adsCloseButton;
	/**
	 * 加载网页过程的进度条
	 */
	ProgressBar progressBar;
	/**
	 * 向上动画
	 */
	private Animation upAnimation;
	/**
	 * 向下动画
	 */
	Animation downAnimation;
	/**
	 * 第二底部菜单已展开标识
	 */
	public boolean twoLookFlag;

	/**
	 * 日志处理器
	 */
	Logger logger = new Logger();

	// 初始化以及设置控件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the framework throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.ad_webview);

		// 取得传递过来的显示内容
		String url = getIntent().getStringExtra("url");

		// 取得控件
		this.webView = ((WebView) findViewById(R.id.webview));
		progressBar = ((ProgressBar) findViewById(R.id.pbar));
		adsBottomLayout = (LinearLayout) findViewById(R.id.ads_bottom_ll);
		adsBottomLayoutTwo = (LinearLayout) findViewById(R.id.ads_bottom_ll_two);

		backButton = (Button) findViewById(R.id.back_btn);
		upButton = (Button) findViewById(R.id.up_btn);
		adsBackButton = (Button) findViewById(R.id.ads_back_btn);
		adsForwardButton = (Button) findViewById(R.id.ads_forward_btn);
		adsRefreshButton = (Button) findViewById(R.id.ads_refresh_btn);
		adsCloseButton = (Button) findViewById(R.id.ads_close_btn);

		// 绑定事件监听器
		backButton.setOnClickListener(new ButtonClickListener());
		upButton.setOnClickListener(new ButtonClickListener());
		adsBackButton.setOnClickListener(new ButtonClickListener());
		adsForwardButton.setOnClickListener(new ButtonClickListener());
		adsRefreshButton.setOnClickListener(new ButtonClickListener());
		adsCloseButton.setOnClickListener(new ButtonClickListener());

		// 设置WebView支持JavaScript
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Pages may run scripts but cannot read local files through file URLs.
		webSettings.setAllowFileAccess(false);
		// 设置支持访问地理位置
		webSettings.setGeolocationEnabled(true);
		// 设置触模反馈不可用
		webView.setHapticFeedbackEnabled(false);
		// 设置加载进来的页面自适应手机屏幕
		webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// An initial scale of 10 asks for 10 percent zoom, used together with the wide viewport
		// and built-in zoom controls set above.
		webView.setInitialScale(10);
		// 将WebViewClient绑定到主界面
		webView.setWebViewClient(new AdWebViewClient(this));
		// 绑定WebChromeClient
		webView.setWebChromeClient(new AdWebChromeClient(this));
		// 触控事件监听
		webView.setOnTouchListener(new AdTouchListener(this));
		webView.setOnClickListener(new AdWebClickListener(this));

		upAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_up_in);
		downAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_down_out);
		downAnimation.setAnimationListener(new AdAnimationListener(this)); // 设置向下动画的监听器

		// 加载内容显示
		loadurl(webView, url);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// When the screen is closing, loading a blank page replaces the current page's content
		// before the WebView goes away.
		if (isFinishing()) {
			webView.loadUrl("about:blank");
		}

		// CookieSyncManager.getInstance throws unless createInstance ran first, so this order
		// matters; session cookies are then removed on every pause, not only when finishing.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();

		// Cache and back/forward history are cleared on each pause, so after the user comes back
		// the WebView cannot go back and the back key closes the screen.
		webView.clearCache(true);
		webView.clearHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 功能描述：在网页控件中加载指定URL
	 * 
	 * @param webView
	 *            网页控件
	 * @param url
	 *            访问URL字符串
	 * 
	 */
	public void loadurl(WebView webView, String url) {

		// Logs the address, then hands it to the WebView unchanged.
		logger.i("loadurl--->" + url);

		webView.loadUrl(url);
	}

	/**
	 * 返回键监听方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听到返回按钮按下时
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
			// The hardware back key walks back through page history first and closes the screen
			// only when there is nothing left to go back to; other keys keep the default handling.
			this.webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**********************************************
	 * 按钮监听器
	 * 
	 * 
	 */
	final class ButtonClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			// top返回按钮
			case R.id.back_btn: {
				// 如果正在加载页面，点击返回停止加载
				if (AdWebActivity.this.loading) {
					// While loading, back acts as a stop: it halts the load, hides the progress
					// bar and resets the back button background; otherwise it goes back in history
					// or closes the screen.
					AdWebActivity.this.webView.stopLoading();
					AdWebActivity.this.loading = false;
					AdWebActivity.this.progressBar.setVisibility(View.GONE);
					AdWebActivity.this.backButton
							.setBackgroundResource(R.drawable.back_bg);
				} else if (AdWebActivity.this.webView.canGoBack()) {
					AdWebActivity.this.webView.goBack();
				} else {
					AdWebActivity.this.finish();
				}
				break;
			}
			// top菜单上按钮
			case R.id.up_btn: {
				progressBar.setVisibility(View.VISIBLE);
				// Marks the second bottom bar as open and swaps it in for the first with the
				// push-up animation.
				twoLookFlag = true;
				adsBottomLayout.setVisibility(View.GONE);
				adsBottomLayoutTwo.setVisibility(View.VISIBLE);
				adsBottomLayoutTwo.startAnimation(upAnimation);

				// 如果网页可返回，按钮背景显示为可点击状态，否则显示默认背景
				if (AdWebActivity.this.webView.canGoBack()) {
					// Back and forward availability is read once, when the bar opens; later
					// navigation does not update these backgrounds or clickable states.
					adsBackButton.setBackgroundResource(R.drawable.goback_bg);
					adsBackButton.setClickable(true);
				} else {
					adsBackButton.setBackgroundResource(R.drawable.icon_z02);
					adsBackButton.setClickable(false);
				}

				// 如果网页可向前，按钮背景显示为可点击状态，否则显示默认背景
				if (AdWebActivity.this.webView.canGoForward()) {
					adsForwardButton
							.setBackgroundResource(R.drawable.goforward_bg);
					adsForwardButton.setClickable(true);
				} else {
					adsForwardButton.setBackgroundResource(R.drawable.icon_y02);
					adsForwardButton.setClickable(false);
				}
				break;
			}
			// 底部菜单向后按钮
			case R.id.ads_back_btn: {
				if (AdWebActivity.this.webView.canGoBack()) {
					AdWebActivity.this.webView.goBack();
				}
				break;
			}
			// 底部菜单向前按钮
			case R.id.ads_forward_btn: {
				if (AdWebActivity.this.webView.canGoForward()) {
					AdWebActivity.this.webView.goForward();
				}
				break;
			}
			// 底部刷新按钮
			case R.id.ads_refresh_btn: {
				// Refresh toggles: during a load it stops and resets the same indicators as the
				// back button plus its own background, otherwise it reloads the page.
				if (AdWebActivity.this.loading) {
					AdWebActivity.this.webView.stopLoading();
					AdWebActivity.this.loading = false;
					AdWebActivity.this.progressBar.setVisibility(View.GONE);
					AdWebActivity.this.backButton
							.setBackgroundResource(R.drawable.back_bg);
					AdWebActivity.this.adsRefreshButton
							.setBackgroundResource(R.drawable.refresh_bg);
				} else {
					AdWebActivity.this.webView.reload();
				}
				break;
			}
			// 关闭按钮
			case R.id.ads_close_btn: {
				finish();
				break;
			}
			default:
				break;
			}
		}
	}
}
