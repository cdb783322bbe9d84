/*
 * Shows a web page passed in through the launching intent in a WebView, with a popup toolbar, an
 * options menu and a share dialog. onCreate reads the page's URL, image, content and origin from
 * the intent extras, sets up the WebView and toolbar, and loads the URL only when one was given.
 * The share flow goes from the menu through prepareShare and openShareDialog to doShare, which
 * checks the share fields, picks the target from the clicked button's id and hands the work to a
 * ShareRunnable on a new thread. Back-key handling and the menu's home item both end the activity
 * through finishWithResult("BACK").
 */
package com.fenreza.winehelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenreza.winehelper.component.SharePopupWindow;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.NetworkUtils;
import com.fenreza.winehelper.utils.StringUtils;
import com.fenreza.winehelper.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class InfoDetailActivity extends BaseActivity {

	private WebView webView;
	ProgressBar progressBar;
	private String from;
	String url, imageUrl, content;
	Handler handler;
	private ImageView backButton, likeButton, shareButton;
	private View toolbarView;
	Tencent tencentApi;
	public final static int SHARE_CLIENT = 1;
	public final static int SHARE_ALL_IN_ONE = 2;
	private PopupWindow toolbarPopup, sharePopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_detail);
		from = getIntent().getStringExtra("From");
		url = getIntent().getStringExtra("Url");
		imageUrl = getIntent().getStringExtra("Image");
		content = getIntent().getStringExtra("Content");

		// The progress bar is made visible near the end of this method, before any load starts, so
		// it also shows while the URL is empty.
		progressBar = (ProgressBar) findViewById(R.id.pbLoad);

		webView = (WebView) findViewById(R.id.wvInfo);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(true);
		settings.setGeolocationEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		settings.setBuiltInZoomControls(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new DetailWebViewClient(this, webView));
		webView.setWebChromeClient(new DetailWebChromeClient(this, settings));

		toolbarView = LayoutInflater.from(this).inflate(
				R.layout.info_toolbar, null);
		toolbarPopup = new PopupWindow(toolbarView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		toolbarPopup.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.transparent))); // 设置背景透明
		toolbarPopup.setOutsideTouchable(false);
		toolbarPopup.setAnimationStyle(R.style.am_toolbar_style);

		backButton = (ImageView) toolbarView.findViewById(R.id.ivBack);
		likeButton = (ImageView) toolbarView.findViewById(R.id.ivLike);
		shareButton = (ImageView) toolbarView.findViewById(R.id.ivShare);
		backButton.setOnClickListener(new DetailActionClickListener(this));
		likeButton.setOnClickListener(new LikeClickListener(this));
		shareButton.setOnClickListener(new DetailButtonClickListener(this));
		progressBar.setVisibility(View.VISIBLE);
		handler = new DetailHandler(this);
		// With no URL nothing is loaded, and the page stays blank under the visible progress bar.
		if (!StringUtils.isEmpty(url)) {
			this.loadurl(webView, url);
		}

	}

	/**
	 * With no network this hides the activity's own webView field, not the view that was passed
	 * in, and shows a toast; otherwise the load is posted to the UI thread through a
	 * LoadUrlRunnable.
	 */
	public void loadurl(final WebView view, final String url) {
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			webView.setVisibility(View.INVISIBLE);
			ToastUtils.showToastRes(getApplicationContext(),
					R.string.network_is_disabled);
		} else {
			runOnUiThread(new LoadUrlRunnable(this, view, url));
		}
	}

	/**
	 * Steps back through the WebView's history first and only finishes the activity once that
	 * history is empty.
	 */
	protected final void handleBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.finishWithResult("BACK");
		}
	}

	/**
	 * Fills content with a default built from the app name so that doShare's non-empty check on
	 * content cannot stop the share.
	 */
	protected final void prepareShare() {
		if (StringUtils.isEmpty(content)) {
			content = "来自"+ getResources().getString(R.string.app_name);;
		}
		openShareDialog();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.info_detail_menu, menu);

		// The share item is dropped for pages opened from "Grape" or "Chateau", and again when the
		// inherited openWay is "notify".
		if (!StringUtils.isEmpty(from)
				&& (from.equals("Grape") || from.equals("Chateau"))) {
			menu.removeItem(R.id.menu_share);
		}
		if (!StringUtils.isEmpty(openWay) && openWay.equals("notify")) {
			menu.removeItem(R.id.menu_share);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			super.finishWithResult("BACK");
			break;
		// Share also passes the item to the superclass, and its return value becomes this method's
		// result.
		case R.id.menu_share:
			prepareShare();
			ret = super.onOptionsItemSelected(item);
			break;
		case R.id.menu_home:
			super.doSubmit();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The back key is always consumed here. Unlike handleBack it never steps through the
		// WebView's history; it closes an open share popup or else finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareStatus == 0) {
				if (tencentApi != null) {
					Tencent.a();
				}
			}
			if (sharePopup != null && sharePopup.isShowing()) {
				sharePopup.dismiss();
			}else{
				super.finishWithResult("BACK");
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (tencentApi != null) {
			Tencent.a();
		}
	};

	/** 将QQ返回的结果交给分享监听器 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of -1 equals Activity.RESULT_OK. Only then, for request code 10103, is the
		// returned intent passed to the library together with qqListener.
		if (requestCode == 10104) {
		} else if (requestCode == 10103) {
			if (resultCode == -1) {
				com.tencent.connect.common.a.a(data, qqListener);
			}
		}
	}

	private SharePopupWindow shareDialog;

	/**
	 * Starts at -9 and is set to 0 by doShare; onKeyDown checks for 0 before its Tencent call.
	 */
	int shareStatus = -9;

	/**
	 * Set to 0, 1 or 2 only by the three WeChat buttons; any other button leaves the earlier value
	 * in place.
	 */
	int shareTarget;

	/**
	 * Created on the first WeChat share and registered with the same key, then reused for later
	 * shares.
	 */
	IWXAPI wxApi = null;

	/**
	 * Built when the activity is constructed, so it is ready before onActivityResult can pass it
	 * on.
	 */
	IUiListener qqListener = new ShareListener(this);

	/** 打开分享对话框 */
	public void openShareDialog() {
		if (shareDialog == null) {
			shareDialog = new SharePopupWindow(this);
		}
		shareDialog.show();
	}

	/** 分享到微信，腾讯，导入微博 */
	public void doShare(View v) {
		// If title, content, image URL or page URL is empty, this returns silently, with no toast,
		// and the share dialog stays open.
		if (StringUtils.isEmpty(title) || StringUtils.isEmpty(content)
				|| StringUtils.isEmpty(imageUrl) || StringUtils.isEmpty(url)) {
			return;
		}
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		int id = v.getId();
		switch (id) {
		case R.id.btnWeixin:
		case R.id.btnWXCircle:
		case R.id.btnWXCollect:
			if (this.wxApi == null) {
				wxApi = WXAPIFactory.createWXAPI(this,
						AppConstants.reservedTextMa, true);
				wxApi.registerApp(AppConstants.reservedTextMa);
			}
			if (id == R.id.btnWeixin) {
				shareTarget = 0;
			} else if (id == R.id.btnWXCircle) {
				shareTarget = 1;
			} else if (id == R.id.btnWXCollect) {
				shareTarget = 2;
			} else {
				shareTarget = 1; // 0-send message, 1-Timeline, 2-Collect
			}
			break;
		case R.id.btnWeibo:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setPackage("com.sina.weibo");
			intent.setType("*/*");
			String text = "【" + title + "】 " + content + " " + url
					+ " (分享自 红酒助手)";
			// Keeps the post within 140 characters by cutting only the content. For example, a
			// 10-character title and a 30-character URL make oldText 55 characters long, so limit
			// is 85; a 200-character content is then cut to 85 characters, and the full text comes
			// to exactly 140.
			if (text.length() > 140) {
				String oldText = "【" + title + "】  " + url + " (分享自 红酒助手)";
				int limit = Math.max(0, 140 - oldText.length());
				if (content.length() > limit) {
					text = "【" + title + "】 " + content.substring(0, limit)
							+ " " + url + " (分享自 红酒助手)";
				}
			}
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
			// The code after the switch still runs for this button, so the toast appears and a
			// ShareRunnable starts with an empty Bundle.
			startActivityForResult(intent, 1003);
			break;
		case R.id.btnQZone:
			if (tencentApi == null) {
				tencentApi = Tencent.createInstance(AppConstants.reservedTextOa,
						this);
			}
			break;
		case R.id.btnQQ:
			if (tencentApi == null) {
				tencentApi = Tencent.createInstance(AppConstants.reservedTextOa,
						this);
			}
			break;
		default:
			break;
		}
		ToastUtils.showToast(getApplicationContext(), "分享中...");
		shareStatus = 0;

		Bundle params = new Bundle();
		// Both QQ targets use req_type 1. QZone takes its image as a one-item list, while QQ takes
		// it as a single string together with the app name and cflag 2.
		if (id == R.id.btnQZone) {
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", content);
			params.putString("targetUrl", url);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imageUrl);
			params.putStringArrayList("imageUrl", imageUrls);
		} else if (id == R.id.btnQQ) {
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", content);
			params.putString("targetUrl", url);
			params.putString("imageUrl", imageUrl);
			params.putString("appName", getResources().getString(R.string.app_name));
			params.putInt("cflag", 2);
		}
		// The share runs on a new thread that is not the UI thread, given the button id and the
		// Bundle built above.
		new Thread(new ShareRunnable(this, id, params)).start();
	}

	/**
	 * Returns false without a toast while no Tencent instance exists. Otherwise it needs a valid
	 * session and a non-null open id, and it shows a toast when either is missing.
	 */
	public boolean ready(Context context) {
		boolean ready = false;
		if (tencentApi != null) {
			ready = tencentApi.isSessionValid() && tencentApi.getQQToken().getOpenId() != null;
			if (!ready) {
				ToastUtils.showToast(context,
						"login and get openId first, please!");
			}
		}
		return ready;
	}

	/** 通过短信分享标题和链接 */
	void shareBySms() {
		// The "smsto:" URI names no recipient, so the user picks one; the message body is the
		// title and the URL, separated by a space.
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.putExtra("sms_body", title + " " + url);
		intent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(intent, 1007);
	}

	/** 通过邮件分享 */
	void shareByMail() {
		// The chooser lets the user pick a mail app. The result comes back under request code
		// 1008, while SMS uses 1007.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		String subject = title;
		String text = "【" + title + "】" + content + "... 链接地址：" + url
				+ " (分享自 @红酒助手)";
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivityForResult(Intent.createChooser(intent, "请选择邮件发送软件"),
				1008);
	}

}
