/*
 * Lists wine recommendations page by page, showing a cached copy first and appending later pages
 * as the user scrolls to the bottom. onActivityCreated fills the list from RecommendDao, then
 * requests page 1. Replies reach handleResponse through a Handler whose callback is built with
 * this fragment. A type of 0 replaces the list and rewrites the cache, while any other type
 * appends and restores the scroll position. hasMore gates the next page request, noMoreShown lets
 * the end-of-list toast appear once, and the footer spinner is removed once the last page has
 * arrived.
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
import com.fenreza.winehelper.component.PullToRefreshListView;
import com.fenreza.winehelper.component.RecommendAdapter;
import com.fenreza.winehelper.database.RecommendDao;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.RecommendData;
import com.fenreza.winehelper.utils.LogUtils;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendFramement extends SherlockFragment implements AbsListView.OnScrollListener {

	private ListView listView;
	ArrayList<RecommendData> recommendList;
	ProgressBar footerProgress;
	private RecommendAdapter wineAdapter;
	/**
	 * Number of the last page requested. It is reset to 1 after each first-page reply and raised
	 * by one before each further request.
	 */
	private int pageNum = 1;
	private int totalPage = 1;
	/**
	 * Together with scrollOffset, this records the scroll position so the list can be put back
	 * where it was after an append.
	 */
	private int firstVisibleItem;
	private int scrollOffset;
	private boolean noMoreShown;
	private View footerView;
	/**
	 * True while another page may be requested. It is cleared as soon as a request is sent.
	 */
	boolean hasMore;
	private PreferenceStore prefs;
	private RecommendDao recommendCache;
	RecommendData selectedData;
	private Handler responseHandler;
	PullToRefreshListView refreshView;

	/**
	 * Besides a first-page reply, this is the only code that sets hasMore back to true.
	 */
	static void markHasMore(RecommendFramement framement) {
		framement.hasMore = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceStore.getInstance(getActivity());
		recommendCache = new RecommendDao(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.recommend_list, null);

		refreshView = (PullToRefreshListView) v.findViewById(R.id.lvList);
		listView = (ListView) refreshView.getContentView();
		// Pull to refresh is turned off for this list, although a refresh listener is still
		// attached below.
		refreshView.disablePull();
		refreshView.setOnRefreshListener(new RecommendFramementRefreshListener(this));
		listView.setOnItemClickListener(new RecommendFramementItemClickListener(this));
		listView.setOnScrollListener(this);

		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);
		// The footer is added before any adapter is set, which older ListView versions require for
		// addFooterView.
		listView.addFooterView(footerView);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cached recommendations are shown at once, before the network reply, when the cache holds
		// at least one entry.
		ArrayList<RecommendData> list = recommendCache.loadRecommends();
		if (list != null && list.size() > 0) {
			recommendList = list;
			RecommendAdapter cachedAdapter = new RecommendAdapter(getActivity(), recommendList,
					listView);
			listView.setAdapter(cachedAdapter);
		}

		responseHandler = new Handler(new RecommendFramementMessageCallback(this));
		
		requestPage(false);
	}

	/**
	 * A refresh request sends the current pageNum, shows the footer spinner and uses the (2, 1)
	 * request options. A non-refresh request always asks for page 1.
	 */
	final void requestPage(Boolean refresh) {
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("pagenum",
				String.valueOf(refresh ? pageNum : 1));
		if (refresh) {
			footerProgress.setVisibility(View.VISIBLE);
			RequestHelper.postRequest(getActivity(),
					AppConstants.recommendUrl, parameterMap,
					responseHandler, 2, 1);
		} else {
			RequestHelper.postRequest(getActivity(),
					AppConstants.recommendUrl, parameterMap,
					responseHandler, 0, 0);
			// refreshComplete is called right after posting, without waiting for the reply.
			refreshView.refreshComplete();
		}
	}

	/**
	 * type 0 is treated as a first-page load and anything else as an appended page. The reply text
	 * is decoded with the platform default charset, and totalPage is overwritten from every reply.
	 */
	protected final void handleResponse(Object msg, int type) {
		if (msg != null) {
			byte[] dataObj = (byte[]) msg;
			String response = new String(dataObj);
			Bundle bundle = ResponseBundleParser.parseRecommends(response);
			ArrayList<RecommendData> recommendList = bundle
					.getParcelableArrayList("data");
			totalPage = bundle.getInt("totalPage");
			String responseCode = bundle
					.getString("resultcode");
			String responseDesc = bundle
					.getString("resultdesc");
			// The empty-result tip differs between a first load and a later page.
			String nodata_tip = type == 0 ? getString(R.string.tip_none_data)
					: getString(R.string.tip_none_more_data);
			if (responseCode.equals("000")) {
				if (recommendList != null && recommendList.size() != 0) {
					if (type == 0) {
						this.recommendList = recommendList;
						// The raw response text is cached, not the parsed list, so the DAO parses
						// it again on the next start.
						recommendCache.saveRecommend(response);
						wineAdapter = new RecommendAdapter(getActivity(), this.recommendList, listView);
						listView.setAdapter(wineAdapter);
						hasMore = true;
						noMoreShown = false;
						pageNum = 1;
						// With a single page there is nothing more to fetch, so the footer goes
						// and the next bottom scroll shows the end toast.
						if (totalPage <= 1) {

							listView.removeFooterView(footerView);
							hasMore = false;
							noMoreShown = true;
						}
					} else {
						this.recommendList.addAll(recommendList);
						wineAdapter.notifyDataSetChanged();
						// Restores the item index saved by onScroll and the pixel offset saved
						// when scrolling went idle.
						listView.setSelectionFromTop(firstVisibleItem,
								scrollOffset);
						// For example, with totalPage 3 the scroll requests pages 2 and then 3.
						// After page 3 arrives, 3 <= 3 removes the footer and stops further
						// requests.
						if (totalPage <= pageNum) {
							listView.removeFooterView(footerView);
							hasMore = false;
							noMoreShown = true;
						}
					}
				} else if (recommendList != null) {
					hasMore = false;
					noMoreShown = true;
					ToastUtils.showToastOnThread(getActivity(), nodata_tip);
				}
			} else if (responseCode.equals("903")) {
				hasMore = false;
				noMoreShown = true;
				if (type != 0) {
					listView.removeFooterView(footerView);
				}
				ToastUtils.showToastOnThread(getActivity(), nodata_tip);
			} else {
				hasMore = false;
				noMoreShown = true;
				ToastUtils.showToast(getActivity(), responseDesc);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The first child's top is saved only when scrolling stops, and it can be negative when
		// that row is partly scrolled off.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (listView.getChildAt(0) != null) {
				scrollOffset = ((ViewGroup) listView.getChildAt(0)).getTop();
				LogUtils.log("offsetY===" + scrollOffset);
			}

			LogUtils.log("visible=" + view.getLastVisiblePosition() + " count="
					+ view.getCount());
			// The footer view counts in getCount, so the footer itself being visible is what
			// triggers the next page.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				LogUtils.log("最后位置---》" + view.getLastVisiblePosition());
				if (hasMore) {
					pageNum++;
					requestPage(true);
					// hasMore stays false until a first-page reply or markHasMore sets it again,
					// so repeated bottom scrolls don't send duplicate requests.
					hasMore = false;
				}
				// The end-of-list toast appears once. It is shown again only after a reply sets
				// noMoreShown back to true.
				if (noMoreShown) {
					ToastUtils.showToast(getActivity(), "没有更早了");
					noMoreShown = false;
				}

			}
		}
	}
}
