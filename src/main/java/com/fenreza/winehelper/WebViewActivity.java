/*
 * General in-app browser screen. It reads the target URL and display options from the launching
 * intent, sets up a JavaScript-enabled WebView with its own client, chrome client and handler,
 * then loads the URL behind a spinner dialog. Every load goes through loadurl, which skips empty
 * URLs and shows a toast instead when the network is down. Back closes a showing spinner or else
 * finishes, resume and pause report page views to MobclickAgent, and the activity is registered
 * with ActivityManage while alive.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenreza.winehelper.utils.ContextHolder;
import com.fenreza.winehelper.utils.NetworkUtils;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.StringUtils;
import com.fenreza.winehelper.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

// 通用浏览器
public class WebViewActivity extends Activity {
    WebView webView;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    Handler handler;

    private PreferenceStore shareHelper;

    int loadCount = 0;
    String url;
    private String mark;
    private int from;
    String fromId;
    private int redirectNum;

    ImageView preView;
    ImageView nextView;
    private ImageView refreshView;
    private ImageView stopView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview);
        ActivityManage.getInstance().addActivity(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar = (ProgressBar) this.findViewById(R.id.pb);
        webView = (WebView) this.findViewById(R.id.wvDetail);
        preView = (ImageView) this.findViewById(R.id.ivPre);
        nextView = (ImageView) this.findViewById(R.id.ivNext);
        refreshView = (ImageView) this.findViewById(R.id.ivRefresh);
        stopView = (ImageView) this.findViewById(R.id.ivStop);
        // Back and forward start disabled; all four nav buttons share one click listener.
        preView.setEnabled(false);
        nextView.setEnabled(false);
        preView.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);
        refreshView.setOnClickListener(clickListener);
        stopView.setOnClickListener(clickListener);

        this.shareHelper = PreferenceStore.getInstance(this);
        // Constructed only for its side effect; the instance is discarded.
        new ContextHolder(this);

        Intent intent = getIntent();
        url = intent.getStringExtra("Url");
        mark = intent.getStringExtra("Mark");
        // From defaults to 1 and RedirectNum to 3 when the intent lacks them.
        from = intent.getIntExtra("From", 1);
        redirectNum = intent.getIntExtra("RedirectNum", 3);
        fromId = intent.getStringExtra("FromId");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        webView.setHapticFeedbackEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setBuiltInZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewStoreClient(this, webView));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        handler = new WebViewHandler(this);
        // A From of 1 puts the Mark extra in the spinner text. Any other value, such as the 0 sent
        // from WineHelperReceiver for shop notifications, uses the fixed text.
        switch (from) {
            case 1:
                progressDialog.setMessage("" + mark + "");
                break;
            default:
                progressDialog.setMessage("");
                break;

        }
        // The dialog is shown before loading; loadurl dismisses it itself when the URL is empty or
        // there is no network.
        progressDialog.show();
        this.loadurl(webView, url);
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener already exists
     * when the nav buttons are wired up.
     */
    View.OnClickListener clickListener = new WebViewNavClickListener(this);

    /**
     * Loads url into view unless it is empty. With no network, the WebView is hidden, the spinner
     * is dismissed and a network-disabled toast is shown; otherwise WebViewLoadTask runs the load
     * on the UI thread.
     */
    public void loadurl(final WebView view, final String url) {
        if (!StringUtils.isEmpty(url)) {
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                webView.setVisibility(View.INVISIBLE);
                progressDialog.dismiss();
                ToastUtils.showToastRes(getApplicationContext(), R.string.network_is_disabled);
            } else {
                runOnUiThread(new WebViewLoadTask(this, view, url));
            }
        } else {
            progressDialog.dismiss();
        }
    }

    // WebView 返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: a press while the spinner shows only dismisses it, and a later
        // press finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The page name is the class name with the package prefix removed; analytics
            // exceptions are caught and only printed.
            MobclickAgent.onPageStart(this.getClass().getName().replace(getPackageName(), ""));
            MobclickAgent.onResume(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd(this.getClass().getName().replace(getPackageName(), ""));
            MobclickAgent.onPause(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ActivityManage before the framework teardown, matching the add in
        // onCreate.
        ActivityManage.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
