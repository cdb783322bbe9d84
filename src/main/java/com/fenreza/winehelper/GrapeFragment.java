/*
 * Shows one category of grape entries as a paged list. onCreateView first fills the list from the
 * local cache for grapeType. requestData then asks for page 1 on a refresh, or for pageNum on a
 * load-more once the list settles at its last row. Responses return through responseHandler into
 * handleResponse, which replaces the list and the cache on a refresh and appends rows on a
 * load-more. The scroll callbacks and handleResponse share pageNum, totalPage, hasMore and
 * noMoreData, which decide whether another page may be requested and whether the footer stays.
 */
package com.fenreza.winehelper;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.fenreza.winehelper.component.GrapeAdapter;
import com.fenreza.winehelper.component.PullToRefreshListView;
import com.fenreza.winehelper.database.GrapeDao;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.GrapeData;
import com.fenreza.winehelper.utils.LogUtils;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GrapeFragment extends SherlockFragment implements AbsListView.OnScrollListener {
	public ListView listView;
	public PullToRefreshListView pullListView;
	ProgressBar footerProgressBar;
	private View footerView;

	private PreferenceStore preferenceHelper;
	private Handler responseHandler;
	// 当前页
	private int pageNum = 1;
	/**
	 * Every parsed response overwrites this, including failed ones, and it is compared with
	 * pageNum to detect the last page.
	 */
	private int totalPage;
	ArrayList<GrapeData> grapeList;
	GrapeData grapeData;
	// 底部刷新变量
	boolean hasMore;
	/**
	 * Set when the end is reached or a request yields nothing. The next time the list settles at
	 * its last row, it shows the "no earlier" toast once and clears itself.
	 */
	private boolean noMoreData;
	/**
	 * firstVisible and offsetY are captured by the scroll callbacks so that a load-more can put
	 * the viewport back after the adapter grows.
	 */
	private int firstVisible;
	private int offsetY;
	// 葡萄酒分类
	private int grapeType = 0;

	GrapeDao grapeCache;

	private GrapeAdapter grapeAdapter;

	public GrapeFragment() {
	}

	/**
	 * grapeType is sent as "grapetype" and also picks the cache slot, so it must be set before the
	 * first request. It is kept in the arguments too, which a fragment restored by the pager (made
	 * by the no-arg constructor) gets back.
	 */
	public GrapeFragment(int _grapeType) {
		grapeType = _grapeType;
		Bundle args = new Bundle();
		args.putInt("grapeType", _grapeType);
		setArguments(args);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments win over the field, so a fragment rebuilt with the no-arg constructor
		// still gets its category. With no arguments, grapeType stays 0.
		if (getArguments() != null) grapeType = getArguments().getInt("grapeType");
		preferenceHelper = PreferenceStore.getInstance(getActivity());
		grapeCache = new GrapeDao(getActivity());
		// Created before any view exists because requestData hands this handler to RequestHelper.
		// The callback is given a reference to this fragment.
		responseHandler = new Handler(new GrapeFragmentHandlerCallback(GrapeFragment.this));
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pull_to_refresh_listview, null);

		pullListView = (PullToRefreshListView) view.findViewById(R.id.pullLV);
		listView = (ListView) pullListView.getContentView();
		// 列表数据
		pullListView.disablePull();
		pullListView.setOnRefreshListener(new GrapeRefreshListener(this));
		listView.setOnScrollListener(this);

		footerView = inflater.inflate(R.layout.footer_loading_layout, null);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		// The footer is added before any adapter is set, so it is the last row the scroll listener
		// counts. handleResponse removes it once the last page is known.
		listView.addFooterView(footerView);

		listView.setOnItemClickListener(new GrapeItemClickListener(this));

		// 获取缓存数据
		ArrayList<GrapeData> tmpGrapeList = grapeCache.getGrapes(grapeType);
		// If the cache is empty or missing, the list has no adapter until the first successful
		// refresh; otherwise cached rows are shown at once.
		if (tmpGrapeList != null && tmpGrapeList.size() > 0) {
			grapeList = tmpGrapeList;
			if (this.getActivity() != null) {
				GrapeAdapter cacheAdapter = new GrapeAdapter(this.getActivity(), grapeList, listView);
				listView.setAdapter(cacheAdapter);
			}
		}
		return view;
	}

	/**
	 * requestType 0 means a refresh and any other value a load-more, matching the 0 and 2 that
	 * requestData passes on. The body is decoded with the platform default charset (UTF-8 on
	 * Android), and the parsed bundle is read for "data", "totalPage", "resultcode" and
	 * "resultdesc".
	 */
	protected final void handleResponse(Object msg, int requestType) {
		if (msg != null) {

			byte[] data = (byte[]) msg;
			String dataStr = new String(data);
			Bundle bundle = ResponseBundleParser.parseGrapes(dataStr);
			ArrayList<GrapeData> tmpGrapeList = bundle.getParcelableArrayList("data");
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

				// A "000" reply with an empty list stops further loading and shows the tip. A null
				// list returns early and leaves all paging state unchanged.
				if (tmpGrapeList == null || tmpGrapeList.size() == 0) {
					if (tmpGrapeList != null) {
						hasMore = false;
						noMoreData = true;
						ToastUtils.showToastOnThread(this.getActivity(), noDataTip);
					}
					return;
				}

				if (requestType == 0) {
					// 下拉刷新
					grapeList = tmpGrapeList;
					// 加入缓存
					if (getActivity() != null) {
						// Only refresh responses are cached, stored as the raw body under
						// grapeType, so the cache holds page 1 as the server last sent it.
						grapeCache.saveGrape(dataStr, grapeType);
						grapeAdapter = new GrapeAdapter(this.getActivity(), grapeList, listView);
						listView.setAdapter(grapeAdapter);

						hasMore = true;
						noMoreData = false;
						// pageNum goes back to 1, so the next load-more asks for page 2. With a
						// totalPage of 1 or 0, the footer is dropped and no load-more follows.
						pageNum = 1;

						if (totalPage <= 1) {
							listView.removeFooterView(footerView);
							hasMore = false;
							noMoreData = true;
						}
					}

				} else {
					// 滚动加载更多数据
					grapeList.addAll(tmpGrapeList);
					if (this.getActivity() != null) {
						// New rows were appended to the list the adapter already holds, so
						// notifying keeps the old rows. setSelectionFromTop then puts the row that
						// was first on screen back at its saved pixel offset.
						grapeAdapter.notifyDataSetChanged();
						listView.setSelectionFromTop(firstVisible, offsetY);

						// Example: after one load-more, pageNum is 2; a reply with totalPage 2
						// gives 2 <= 2, so the footer goes and paging ends.
						if (totalPage <= pageNum) {
							// 已到最后一页
							listView.removeFooterView(footerView);
							hasMore = false;
							noMoreData = true;
						}
					}
				}

			} else if (errorCode.equals("903")) {
				hasMore = false;
				noMoreData = true;
				if (requestType != 0) {
					listView.removeFooterView(footerView);
				}
				ToastUtils.showToastOnThread(this.getActivity(), noDataTip);

			} else {
				// Any other result code ends paging and shows the server's resultdesc.
				hasMore = false;
				noMoreData = true;
				ToastUtils.showToast(this.getActivity(), errorDesc);
			}
		}
	}

	/**
	 * Switches the category. After 800 ms it shows the refresh indicator and runs
	 * GrapeRefreshRunnable. Both are posted to one Handler with the same delay, so they run in
	 * posting order on the calling thread's Looper.
	 */
	public final void reloadByType(int _type) {
		grapeType = _type;

		final Handler handler = new Handler();
		Runnable taskRefresh = new Runnable() {
			public void run() {
				pullListView.setRefreshing();
			}
		};
		handler.postDelayed(taskRefresh, 800);
		handler.postDelayed(new GrapeRefreshRunnable(this), 800);

	}

	/**
	 * 请求葡萄酒列表数据
	 * 
	 * @param isLoadMore
	 *            是否加载更多
	 */
	void requestData(Boolean isLoadMore) {

		// A refresh always sends page "1". A load-more sends pageNum, which onScrollStateChanged
		// has already incremented.
		Map<String, String> params = new HashMap<String, String>();
		// 分页信息
		params.put("pagenum", String.valueOf(isLoadMore ? pageNum : 1));
		// 分类
		params.put("grapetype", String.valueOf(grapeType));

		// On the refresh path, the pull indicator is reset right after the request is posted, not
		// when its response arrives.
		if (isLoadMore) {
			// 底部滚动请求
			footerProgressBar.setVisibility(View.VISIBLE);
			RequestHelper.postRequest(this.getActivity(), AppConstants.grapeListUrl, params, responseHandler, 2, 1);
		} else {
			// 下拉刷新
			RequestHelper.postRequest(this.getActivity(), AppConstants.grapeListUrl, params, responseHandler, 0, 0);

			// 恢复 pull to refresh 原来状态
			pullListView.refreshComplete();
		}

	}

	/**
	 * Called repeatedly during scrolling; only the first visible position is kept, for
	 * setSelectionFromTop after a load-more.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 获取当前可见的第一项是第几行
		firstVisible = firstVisibleItem;
	}

	/**
	 * Acts only once scrolling stops. getCount includes the footer: with 20 rows plus the footer,
	 * the count is 21, so a last visible position of 20 means the footer is on screen.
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
					// hasMore is cleared right after the request is sent, so further idle events
					// at the bottom cannot ask for the same page again.
					pageNum += 1;
					requestData(true);
					hasMore = false;
				}
				// The toast shows once. Clearing the flag keeps the next arrival at the bottom
				// silent.
				if (noMoreData) {
					ToastUtils.showToast(getActivity(), "没有更早了");
					noMoreData = false;
				}
			}
		}
	}

}
