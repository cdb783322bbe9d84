/*
 * Lists one module's items in pages: the Mod extra selects 6, 7, 8, or the general info list for
 * any other value. It follows the grape list's flow: cached rows first, an immediate refresh in
 * onCreate, then load-more when the list settles at its footer. infoMod picks the request URL and
 * the response parser, and keys the local cache; the InfoType extra is sent as the category.
 * onActivityResult intercepts a child's BACK_HOME result.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fenreza.winehelper.component.ListDataAdapter;
import com.fenreza.winehelper.component.PullToRefreshListView;
import com.fenreza.winehelper.database.InfoDao;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.LogUtils;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InfoActivity extends BaseActivity implements AbsListView.OnScrollListener {

	PullToRefreshListView pullListView;
	ProgressBar footerProgressBar;
	private ListView listView;
	private View footerView;
	private PreferenceStore preferenceHelper;

	private InfoDao infoCache;
	private Handler responseHandler;
	/**
	 * Fixed once in onCreate from infoMod.
	 */
	private String requestUrl;
	// 当前页
	private int pageNum = 1;
	/**
	 * Starts at 1, but every response overwrites it.
	 */
	private int totalPage = 1;
	ArrayList<Parcelable> infoList;
	// 底部刷新变量
	boolean hasMore;
	private boolean noMoreData;
	private int firstVisible;
	private int offsetY;

	private ListDataAdapter infoAdapter;

	/**
	 * Taken from the InfoType extra and sent unchanged as "category"; it is null when the extra is
	 * absent.
	 */
	private String infoType;
	/**
	 * Defaults to 0 without a Mod extra, which falls into the general info branch.
	 */
	int infoMod;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chateau_info);

		preferenceHelper = PreferenceStore.getInstance(this);
		// 本地缓存
		infoCache = new InfoDao(this);

		pullListView = (PullToRefreshListView) this.findViewById(R.id.lvList);
		listView = (ListView) pullListView.getContentView();

		// 列表数据
		pullListView.disablePull();
		pullListView.setOnRefreshListener(new InfoRefreshListener(this));
		listView.setOnItemClickListener(new InfoItemClickListener(this));
		listView.setOnScrollListener(this);

		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		// Added before any adapter, so the footer is the last row the scroll listener counts.
		listView.addFooterView(footerView);

		// 获取栏目、模块参数
		infoType = this.getIntent().getStringExtra("InfoType");
		infoMod = this.getIntent().getIntExtra("Mod", 0);

		// This chain must stay in step with the parser chain in handleResponse: the same infoMod
		// has to pick the matching URL and parser.
		if (infoMod == 6) {
			requestUrl = AppConstants.activityListUrl;

		} else if (infoMod == 7) {
			requestUrl = AppConstants.expoListUrl;

		} else if (infoMod == 8) {
			requestUrl = AppConstants.trainListUrl;

		} else {
			requestUrl = AppConstants.infoListUrl;
		}

		// 本地数据
		ArrayList<Parcelable> tmpInfoList = infoCache.getInfos(infoMod);
		// Cached rows are looked up by infoMod alone; the category is not part of the key.
		if (tmpInfoList != null && tmpInfoList.size() > 0) {
			infoList = tmpInfoList;
			ListDataAdapter cacheAdapter = new ListDataAdapter(this, infoList, listView, infoMod);
			listView.setAdapter(cacheAdapter);
		}

		// 请求数据
		responseHandler = new Handler(new InfoHandlerCallback(InfoActivity.this));
		// The handler must be assigned before this call, which passes it to RequestHelper. The
		// refresh is sent on every creation, even when cached rows are already shown.
		requestData(false);
	}

	void requestData(Boolean isLoadMore) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("category", infoType);
		// A refresh asks for page 1 again, also after the footer has loaded later pages.
		params.put("pagenum", String.valueOf(isLoadMore ? pageNum : 1));

		// On a refresh, the pull indicator is reset as soon as the request is posted, not when its
		// response arrives.
		if (isLoadMore) {
			// 底部滚动请求
			footerProgressBar.setVisibility(View.VISIBLE);
			RequestHelper.postRequest(this, requestUrl, params, responseHandler, 2, 1);
		} else {
			// 下拉刷新
			RequestHelper.postRequest(this, requestUrl, params, responseHandler, 0, 0);
			// 恢复 pull to refresh 原来状态
			pullListView.refreshComplete();
		}

	}

	/**
	 * requestType 0 means a refresh and any other value a load-more. The parser is chosen by
	 * infoMod, mirroring the URL choice in onCreate.
	 */
	protected final void handleResponse(Object msg, int requestType) {
		if (msg != null) {

			byte[] data = (byte[]) msg;
			String dataStr = new String(data);
			Bundle bundle;
			if (infoMod == 6) {
				bundle = ResponseBundleParser.parseActivities(dataStr);
			} else if (infoMod == 7) {
				bundle = ResponseBundleParser.parseExpos(dataStr);
			} else if (infoMod == 8) {
				bundle = ResponseBundleParser.parseTrains(dataStr);
			} else {
				bundle = ResponseBundleParser.parseInfos(dataStr);
			}

			ArrayList<Parcelable> tmpInfoList = bundle.getParcelableArrayList("data");
			totalPage = bundle.getInt("totalPage");
			String errorCode = bundle.getString("resultcode");
			String errorDesc = bundle.getString("resultdesc");
			String noDataTip = "";
			if (requestType == 0) {
				// 刷新
				noDataTip = getString(R.string.tip_none_data);
			} else {
				// 更多
				noDataTip = getString(R.string.tip_none_more_data);
			}

			if (errorCode.equals("000")) {

				// A "000" reply with an empty list stops loading and shows the tip. A null list
				// returns early with the paging state unchanged.
				if (tmpInfoList == null || tmpInfoList.size() == 0) {
					if (tmpInfoList != null) {
						hasMore = false;
						noMoreData = true;
						ToastUtils.showToastOnThread(this, noDataTip);
					}
					return;
				}

				if (requestType == 0) {
					// 下拉刷新
					infoList = tmpInfoList;
					// Only refresh pages are cached, stored as the raw body under infoMod.
					infoCache.saveInfo(dataStr, infoMod);
					infoAdapter = new ListDataAdapter(this, infoList, listView, infoMod);
					listView.setAdapter(infoAdapter);

					hasMore = true;
					noMoreData = false;
					// Resets paging so the next load-more asks for page 2. With a totalPage of 1
					// or 0, the footer is dropped at once.
					pageNum = 1;

					if (totalPage <= 1) {
						listView.removeFooterView(footerView);
						hasMore = false;
						noMoreData = true;
					}

				} else {
					// 滚动加载更多数据
					infoList.addAll(tmpInfoList);
					// New rows were appended to the adapter's own list, so notifying keeps the
					// existing rows. The saved first row and its pixel offset are then restored.
					infoAdapter.notifyDataSetChanged();
					listView.setSelectionFromTop(firstVisible, offsetY);

					// Example: after one load-more, pageNum is 2; a reply with totalPage 2 removes
					// the footer and ends paging.
					if (totalPage <= pageNum) {
						// 已到最后一页
						listView.removeFooterView(footerView);
						hasMore = false;
						noMoreData = true;
					}
				}

			} else if (errorCode.equals("903")) {
				// Code 903 ends paging. The footer is removed only after a load-more.
				hasMore = false;
				noMoreData = true;
				if (requestType != 0) {
					listView.removeFooterView(footerView);
				}
				ToastUtils.showToastOnThread(this, noDataTip);

			} else {
				// Any other code ends paging and shows the server's resultdesc.
				hasMore = false;
				noMoreData = true;
				ToastUtils.showToast(this, errorDesc);
			}
		}
	}

	/**
	 * Keeps only the first visible position, for the viewport restore after a load-more.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 获取当前可见的第一项是第几行
		firstVisible = firstVisibleItem;
	}

	/**
	 * Acts only when scrolling stops. getCount includes the footer: with 10 rows plus the footer,
	 * a last visible position of 10 triggers the next page.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 获得以当前的item文字显示位置为基准的偏移量
			ViewGroup itemView = (ViewGroup) listView.getChildAt(0);
			if (itemView != null) {
				offsetY = itemView.getTop();
				LogUtils.log("offsetY===" + offsetY);
			}

			LogUtils.log("visible=" + view.getLastVisiblePosition() + " count=" + view.getCount());
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				LogUtils.log("最后位置---》" + view.getLastVisiblePosition());
				if (hasMore) {
					pageNum += 1;
					requestData(true);
					// Cleared right after sending, so repeated idle events at the bottom cannot
					// request the same page twice.
					hasMore = false;
				}
				if (noMoreData) {
					ToastUtils.showToast(this, "没有更早了");
					// Clearing the flag makes the "no earlier" toast show only once.
					noMoreData = false;
				}
			}
		}
	}

	/**
	 * A child that finishes with RESULT_OK and a "result" extra equal to "BACK_HOME" makes this
	 * activity call BaseActivity's doSubmit. A null intent, missing extras or any other result
	 * falls through to the default handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		Bundle b = returnedIntent != null ? returnedIntent.getExtras() : null;
		String result = b != null ? b.getString("result") : null;
		
		// 直接返回首页
		if (resultCode == RESULT_OK && "BACK_HOME".equals(result)) {			
			super.doSubmit();
		} else {
			super.onActivityResult(requestCode, resultCode, returnedIntent);
		}
	}
}
