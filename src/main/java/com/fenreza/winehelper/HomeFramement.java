/*
 * Drives the home screen: a looping ad pager with indicator dots and a recommendation list inside
 * a pull-to-refresh scroll view. onActivityCreated shows whatever HomeDataDao holds, then
 * scrollToTop schedules HomeRefreshRunnable 800 ms later. handleResponse caches the raw body on
 * success. It replaces ads and recommendations only when the new lists are non-empty, so an empty
 * reply leaves the earlier content on screen.
 */
package com.fenreza.winehelper;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.actionbarsherlock.app.SherlockFragment;
import com.fenreza.winehelper.component.AdPagerAdapter;
import com.fenreza.winehelper.component.ChildLoopViewPager;
import com.fenreza.winehelper.component.HomeRecommendAdapter;
import com.fenreza.winehelper.component.MyListView;
import com.fenreza.winehelper.component.PullToRefreshScrollView;
import com.fenreza.winehelper.database.HomeDataDao;
import com.fenreza.winehelper.entry.AdInfo;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.HomeRecomendInfo;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFramement extends SherlockFragment implements AbsListView.OnScrollListener {

	private ScrollView scrollView;
	private PreferenceStore preferenceHelper;

	ChildLoopViewPager adPager;
	LinearLayout adDotLayout;
	PullToRefreshScrollView pullScrollView;
	private MyListView recommendList;
	Handler responseHandler;
	private HomeDataDao homeCache;
	/**
	 * Mirrors the list last handed to the recommendation adapter, whether it came from the cache
	 * or from a response.
	 */
	ArrayList<HomeRecomendInfo> recommendInfos;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferenceHelper = PreferenceStore.getInstance(getActivity());
		// 本地缓存
		homeCache = new HomeDataDao(getActivity());

		// Built in onCreate so that requestData can pass it to RequestHelper. The callback is
		// given this fragment.
		responseHandler = new Handler(new HomeHandlerCallback(HomeFramement.this));

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frame_home, null);

		pullScrollView = (PullToRefreshScrollView) view.findViewById(R.id.svList);
		pullScrollView.disablePull();

		pullScrollView.setOnRefreshListener(new HomeRefreshListener(this));

		scrollView = (ScrollView) pullScrollView.getContentView();

		adPager = (ChildLoopViewPager) view.findViewById(R.id.pagerAd);
		adDotLayout = (LinearLayout) view.findViewById(R.id.llAdDot);
		recommendList = (MyListView) view.findViewById(R.id.lvTjList);

		recommendList.setOnItemClickListener(new HomeItemClickListener(HomeFramement.this));

		pullScrollView.requestFocus();
		pullScrollView.setFocusable(true);
		pullScrollView.setFocusableInTouchMode(true);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 获取缓存数据
		ArrayList<AdInfo> adInfos = homeCache.getHomeData().getAdList();
		// With no cached ads, a single placeholder entry with an empty title, image and link is
		// shown, so the pager has one page before the first response.
		if (adInfos == null) {
			adInfos = new ArrayList<AdInfo>();
		}
		if (adInfos.size() == 0) {
			AdInfo tmpAd = new AdInfo();
			tmpAd.setPid("M0001");
			tmpAd.setSeqNo(0);
			tmpAd.setOrd(0);
			tmpAd.setTitle("");
			tmpAd.setImageUrl("");
			tmpAd.setLinkUrl("");
			adInfos.add(tmpAd);
		}
		// Runs after onCreateView, so adDotLayout and adPager already exist and showAds does not
		// return early.
		showAds(adInfos);

		ArrayList<HomeRecomendInfo> tjList = homeCache.getHomeData().getRecommendList();
		// Without cached recommendations, the list has no adapter until a successful response
		// arrives.
		if (tjList != null && tjList.size() > 0) {
			recommendInfos = tjList;
			HomeRecommendAdapter tjAdapter = new HomeRecommendAdapter(getActivity(), tjList, recommendList);
			recommendList.setAdapter(tjAdapter);
		}

		// Besides scrolling up, this queues the first network refresh.
		scrollToTop();
	}

	// 请求首页广告与推荐数据
	void requestData() {
		// The home request carries no parameters and is posted with request type 0.
		HashMap<String, String> params = new HashMap<String, String>();
		RequestHelper.postRequest(getActivity(), AppConstants.homeDataUrl, params, responseHandler, 0, 0);
	}

	/**
	 * Gives only the dot at index selected the icon_dian02 image; all others get icon_dian01.
	 * Example: with 3 dots and selected 1, dots 0 and 2 are plain. Every child must be an
	 * ImageView, and an index out of range leaves all dots plain.
	 */
	protected static void setDotSelected(LinearLayout dotGroup, int selected) {
		int len = dotGroup.getChildCount();
		for (int j = 0; j < len; ++j) {
			if (j == selected) {
				((ImageView) dotGroup.getChildAt(j)).setImageResource(R.drawable.icon_dian02);

			} else {
				((ImageView) dotGroup.getChildAt(j)).setImageResource(R.drawable.icon_dian01);
			}
		}
	}

	/**
	 * Each call rebuilds the dots from scratch and gives the pager a new adapter and new
	 * listeners. It does nothing for an empty list or before the dot layout exists.
	 */
	private void showAds(ArrayList<AdInfo> tmpAdList) {
		if (tmpAdList == null || tmpAdList.size() == 0) {
			return;
		}

		if (adDotLayout == null) {
			return;
		} else {
			adDotLayout.removeAllViews();
			// 广告不止一张时才显示下导航
			if (tmpAdList.size() > 1) {
				// 添加广告栏目的点
				for (int i = 0; i < tmpAdList.size(); i++) {
					// One dot per ad, with 5 px side margins. A single ad leaves the dot row
					// empty.
					ImageView adDot = new ImageView(this.getActivity());
					adDot.setImageResource(R.drawable.icon_dian01);

					LinearLayout.LayoutParams lpDot = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lpDot.setMargins(5, 0, 5, 0);
					adDotLayout.addView(adDot, lpDot);
				}
				// The first dot starts selected, matching the pager's first page.
				setDotSelected(adDotLayout, 0);
			}
			AdPagerAdapter adAdap = new AdPagerAdapter(getActivity(), tmpAdList);
			adPager.setAdapter(adAdap);

			adPager.setOnPageChangeListener(new HomePageChangeListener(HomeFramement.this));
			// The tap listener receives this same list, so a tap maps to the ad the adapter is
			// showing.
			adPager.setOnTapListener(new HomeAdClickListener(HomeFramement.this, tmpAdList));
		}
	}

	/**
	 * onScroll and onScrollStateChanged are required by the interface but do nothing here.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Logs the raw body before parsing. On "000" the body is cached before anything is shown, so
	 * the cache is updated even when both lists come back empty.
	 */
	protected final void handleResponse(Object msg) {
		if (msg != null) {
			byte[] data = (byte[]) msg;
			String dataStr = new String(data);
			Bundle bundle = new Bundle();
			Log.i(AppConstants.logTag, dataStr);
			bundle = ResponseBundleParser.parseHome(dataStr);
			ArrayList<AdInfo> adList = bundle.getParcelableArrayList("ad");
			ArrayList<HomeRecomendInfo> tjInfoList = bundle.getParcelableArrayList("rd");
			String errorCode = bundle.getString("resultcode");
			String errorDesc = bundle.getString("resultdesc");
			if (errorCode.equals("000")) {
				// 加入缓存
				homeCache.saveHomeData(dataStr);
				// 显示广告
				if (adList != null && adList.size() > 0) {
					showAds(adList);
				}
				// 显示推荐
				if (tjInfoList != null && tjInfoList.size() > 0) {
					recommendInfos = tjInfoList;
					HomeRecommendAdapter tjAdapter = new HomeRecommendAdapter(getActivity(), tjInfoList, recommendList);
					recommendList.setAdapter(tjAdapter);
				}
			} else if (errorCode.equals("903")) {
				// Code 903 gets a fixed "no data" toast; any other code shows the server's
				// resultdesc.
				ToastUtils.showToast(this.getActivity(), "暂无数据");
			} else {
				ToastUtils.showToast(this.getActivity(), errorDesc);
			}
		}
	}

	/**
	 * Posts the refresh indicator and HomeRefreshRunnable 800 ms later, in that order, on the
	 * current thread's Looper. The scroll to the top happens at once and is skipped while
	 * scrollView is still null before onCreateView.
	 */
	public final void scrollToTop() {

		final Handler handler = new Handler();
		Runnable taskRefresh = new Runnable() {
			public void run() {
				pullScrollView.setRefreshing();
			}
		};
		handler.postDelayed(taskRefresh, 800);
		handler.postDelayed(new HomeRefreshRunnable(this), 800);

		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
		}
	}
}
