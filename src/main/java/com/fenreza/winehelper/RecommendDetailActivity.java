/*
 * Shows a recommended wine's web page in a WebView and, beneath it, a paged strip of sellers
 * fetched from the server. onCreate configures the WebView, reads the JoinId and Url extras, posts
 * the wine id to the seller endpoint with responseHandler as the callback, and loads the page when
 * a URL was passed. handleResponse turns the raw reply bytes into pages of up to three seller
 * rows, adds one indicator dot per page when there is more than one page, and gives the pages to
 * the ViewPager. setDotSelected highlights a single dot. Both the action bar home item and the
 * back key end the activity with the "BACK" result.
 */
package com.fenreza.winehelper;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.SellerData;
import com.fenreza.winehelper.utils.DensityUtils;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.StringUtils;
import com.fenreza.winehelper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendDetailActivity extends BaseActivity {

	private WebView webView;
	private String url = "";
	String wineId = "";
	LinearLayout dotLayout;
	private LinearLayout bottomLayout;
	private ViewPager viewPager;
	int pageIndex = 0;
	PreferenceStore prefs;
	ProgressBar progressBar;
	/**
	 * Starts at 1 and is recomputed from the seller count on each successful reply.
	 */
	private int pageCount = 1;
	Handler responseHandler;
	int loadedCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_detail);
		progressBar = (ProgressBar) this.findViewById(R.id.pbLoad);
		// Prepare WebView View
		webView = (WebView) this.findViewById(R.id.wvDetail);
		bottomLayout = (LinearLayout) this.findViewById(R.id.llBottom);
		dotLayout = (LinearLayout) this.findViewById(R.id.llDot);

		viewPager = (ViewPager) findViewById(R.id.pager);

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		// Network images are blocked when the page starts loading. The same WebSettings object is
		// handed to the chrome client below, so that client can change these settings later.
		ws.setBlockNetworkImage(true);
		ws.setGeolocationEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// No zooming of the web page is allowed.
		ws.setBuiltInZoomControls(false);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebViewClient(new RecommendDetailWebViewClient(this, webView));
		webView.setWebChromeClient(new RecommendDetailChromeClient(this, ws));

		progressBar.setVisibility(View.VISIBLE);
		prefs = PreferenceStore.getInstance(this);
		// The "JoinId" extra becomes the "wineid" request parameter. If the extra is absent it is
		// null.
		wineId = super.getIntent().getStringExtra("JoinId");
		super.getIntent().getStringExtra("RecommendType");
		url = super.getIntent().getStringExtra("Url");
		responseHandler = new RecommendDetailHandler(this);
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("wineid", wineId);
		// The seller request is sent before the page load starts. Its reply comes back through
		// responseHandler rather than as a return value.
		RequestHelper.postRequest(this, AppConstants.sellerUrl, parameterMap,
				responseHandler, 0, 0);
		// The page is loaded only when StringUtils.isEmpty rejects the Url extra as non-empty.
		// Otherwise the WebView stays blank while the seller strip can still appear.
		if (!StringUtils.isEmpty(url)) {
			loadurl(webView, url);
		}

	}

	/**
	 * Wraps the load in a LoadUrlTask and passes it to runOnUiThread. runOnUiThread runs the task
	 * at once when called on the UI thread and queues it otherwise.
	 */
	public void loadurl(final WebView view, final String url) {
		runOnUiThread(new LoadUrlTask(this, view, url));
	}

	/**
	 * Decodes the reply bytes with the platform default charset and parses them into a Bundle of
	 * sellers plus a result code and description. The seller strip is only rebuilt when the code
	 * is "000" and at least one seller came back. A null msg does nothing.
	 */
	protected final void handleResponse(Object msg) {
		if (msg != null) {
			byte[] dataObj = (byte[]) msg;
			String response = new String(dataObj);
			Bundle bundle = ResponseBundleParser.parseSellers(response);
			ArrayList<SellerData> sellerList = bundle
					.getParcelableArrayList("data");
			String responseCode = bundle
					.getString("resultcode");
			String responseDesc = bundle
					.getString("resultdesc");
			if (responseCode.equals("000")) {
				if (sellerList != null && sellerList.size() > 0) {
					// three sellers per page
					if (sellerList.size() % 3 == 0) {
						pageCount = sellerList.size() / 3;
					} else {
						pageCount = sellerList.size() / 3 + 1;
					}

					// The pager height is 50dp per seller row, capped at three rows. So 2 sellers
					// give 100dp, and 3 or more give 150dp on every page, even when the last page
					// is short.
					final int bottomHeight = DensityUtils.dip2px(this,
							sellerList.size() >= 3 ? 150 : sellerList.size() * 50);
					LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight);
					viewPager.setLayoutParams(layout);
					ArrayList<View> views = new ArrayList<View>();
					// Old dots are cleared so that a second reply doesn't add a second set.
					dotLayout.removeAllViews();
					int pos = 0;
					for (int i = 0; i < pageCount; i++) {
						LinearLayout subLayout = new LinearLayout(this);
						LinearLayout.LayoutParams itemLayout = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1);
						subLayout.setLayoutParams(itemLayout);
						subLayout.setOrientation(LinearLayout.VERTICAL);
						subLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						// Each page has three slots. pos advances even for empty slots, so with 7
						// sellers the third page holds only seller index 6 and its other two slots
						// are skipped.
						for (int j = 0; j < 3; j++) {
							if (pos < sellerList.size()) {
								final LinearLayout itemView = (LinearLayout) View
										.inflate(this, R.layout.seller_item,
												null);
								TextView txtSeller = (TextView) itemView
										.findViewById(R.id.tvSeller);
								TextView txtPrice = (TextView) itemView
										.findViewById(R.id.tvPrice);
								TextView txtBuy = (TextView) itemView
										.findViewById(R.id.tvBuy);
								ImageView ivChart = (ImageView) itemView
										.findViewById(R.id.ivChart);
								int trend = sellerList.get(pos).getTrend();
								String supplierId = String.valueOf(sellerList.get(pos)
										.getSupplierId());
								String seller = sellerList.get(pos).getName();
								String sellerUrl = sellerList.get(pos)
										.getBuyUrl();
								// The price text comes from getPrice and is shown after the yuan
								// sign.
								String price = sellerList.get(pos).getPrice();
								String priceLog = sellerList.get(pos)
										.getPriceLog();
								String orderTime = sellerList.get(pos)
										.getOrderTime();
								txtSeller.setText(seller);
								txtPrice.setText("￥" + price);
								// Trend -1 shows a falling chart and 1 a rising chart. Any other
								// value shows a bar chart.
								switch (trend) {
								case -1:
									ivChart.setImageResource(R.drawable.chart_area_down);
									break;
								case 1:
									ivChart.setImageResource(R.drawable.chart_area_up);
									break;
								default:
									ivChart.setImageResource(R.drawable.chart_bar);
									break;
								}
								// Both listeners capture this seller's values at build time. Later
								// list changes don't reach rows already shown.
								txtBuy.setOnClickListener(new BuyClickListener(this, sellerUrl, seller, supplierId, price));
								ivChart.setOnClickListener(new PriceChartClickListener(this, supplierId, seller, price, priceLog, orderTime));
								subLayout.addView(itemView);
							}
							pos++;

						}
						views.add(subLayout);
						// Dots are added only for multi-page results. With one page, dotLayout
						// stays empty and the setDotSelected call below loops over nothing.
						if (pageCount > 1) {
							ImageView img = new ImageView(this);
							img.setImageResource(R.drawable.icon_dian00);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins(5, 0, 5, 0);
							dotLayout.addView(img, lp);
						}
						
					}
					// The first dot is highlighted to match the pager's initial page 0.
					setDotSelected(dotLayout, 0);
					RecommendDetailPagerAdapter adapter = new RecommendDetailPagerAdapter(this, views);
					viewPager.setAdapter(adapter);
					viewPager
							.setOnPageChangeListener(new RecommendDetailPageListener(this));
					bottomLayout.setVisibility(View.VISIBLE);
				}
			} else if (!responseCode.equals("903")) {
				ToastUtils.showToast(this, responseDesc);
			}
		}

	}

	/**
	 * Gives the dot at selectedIndex the selected image and every other dot the plain one. Every
	 * child of dotLayout must be an ImageView. An index outside the child range leaves all dots
	 * plain.
	 */
	protected static void setDotSelected(LinearLayout dotLayout,
			int selectedIndex) {
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			if (i == selectedIndex) {
				((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.icon_dian02);
			} else {
				((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.icon_dian00);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu); // 为ActionBar填充菜单资源
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The home item finishes with "BACK", menu_home calls doSubmit, and anything else is left to
	 * the superclass. Handled items return true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean toReturn = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			super.finishWithResult("BACK");
			break;
		case R.id.menu_home: // 菜单id
			doSubmit();
			break;
		default:
			toReturn = super.onOptionsItemSelected(item);
			break;
		}
		return toReturn;
	}

	/**
	 * The back key is consumed here. It finishes with the same "BACK" result as the home item
	 * instead of the default back behaviour, and other keys fall through to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean toReturn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.finishWithResult("BACK");
		} else {
			toReturn = super.onKeyDown(keyCode, event);
		}
		return toReturn;
	}

}
