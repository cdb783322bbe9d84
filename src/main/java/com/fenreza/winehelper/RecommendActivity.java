/*
 * Paged recommendation list: onCreate first shows any list cached by RecommendDao, then requests
 * page 1 through RequestHelper with handler. handleResponse treats type 0 as a first page and any
 * other type as a following page, replacing or appending the list. Scrolling to the end while
 * hasMore is set raises pageNum and requests the next page, and the scroll callbacks record
 * firstVisible and offsetY so an appended page keeps the list in place. pageNum, totalPages,
 * hasMore and reachedEnd are shared between the scroll callbacks and handleResponse.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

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

public class RecommendActivity extends BaseActivity implements AbsListView.OnScrollListener
{
	private RecommendAdapter adapter;
	private RecommendDao recommendCache;
	ArrayList<RecommendData> recommendList;
	private ListView listView;
	PullToRefreshListView refreshListView;
	// 加载更多视图
	private View footerView; 
	ProgressBar footerProgress;

	RecommendData selectedData;

	// 当前页面页码
	private int pageNum = 1;

	// 总页码数
	private int totalPages = 1;

	/**
	 * Set when no pages remain and cleared after the "没有更早了" toast, so that toast shows once each
	 * time it is set; hasMore is set true when a first page with data arrives and cleared as soon
	 * as a next-page request is sent, so another scroll to the end does not repeat it.
	 */
	private boolean reachedEnd;
	// 當前第一個可見元素
	private int firstVisible;
	// 第一个位置Y轴坐标
	private int offsetY;
	// 是否有更多数据
	boolean hasMore;

	private PreferenceStore helper;

	// 响应消息
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_list);
		helper = PreferenceStore.getInstance(this);
		recommendCache = new RecommendDao(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = (ListView) refreshListView.getContentView();
		refreshListView.disablePull();
		refreshListView.setOnRefreshListener(new RecommendRefreshListener(this));
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		listView.setOnScrollListener(this);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		// The footer is added before any setAdapter call, which older ListView versions require
		// for a footer to appear.
		listView.addFooterView(footerView);
		// 先显示缓存数据
		ArrayList<RecommendData> cachedList = recommendCache.loadRecommends();
		// The cached list gets its own adapter; the adapter field is only set when a first page
		// arrives from the network.
		if (cachedList != null && cachedList.size() > 0)
		{
			recommendList = cachedList;
			RecommendAdapter cachedAdapter = new RecommendAdapter(this, recommendList ,listView);
			listView.setAdapter(cachedAdapter);
		}
		handler = new Handler(new RecommendMessageCallback(this));
		this.loadPage(false);
	}

	/**
	 * A first-page load always sends pagenum 1 and shows the pull-to-refresh indicator; a
	 * next-page load sends the current pageNum, already raised by onScrollStateChanged, and shows
	 * the footer spinner. For example, after page 1 the first scroll to the end sends pagenum "2".
	 */
	void loadPage(Boolean isNext)
	{
		// 传入数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagenum", String.valueOf(isNext ? pageNum : 1));
		if (isNext)
		{
			footerProgress.setVisibility(View.VISIBLE);
			RequestHelper.postRequest(this, AppConstants.recommendUrl, params,
					handler, 2,
					1);
		} else
		{
			RequestHelper.postRequest(this, AppConstants.recommendUrl, params,
					handler, 0,
					0);
			this.refreshListView.setRefreshing();
		}
	}

	protected final void handleResponse(Object response, int type)
	{
		if (response != null)
		{
			ArrayList<RecommendData> list = null;
			// The response arrives as raw bytes and is decoded with the platform default charset.
			String resStr = new String((byte[]) response);
			Bundle data = ResponseBundleParser.parseRecommends(resStr);
			list = data.getParcelableArrayList("data");
			this.totalPages = data.getInt("totalPage");
			String resultcode = data.getString("resultcode");
			String resultdesc = data.getString("resultdesc");
			String emptyMsg = type == 0 ? this
					.getString(R.string.tip_none_data) : this
					.getString(R.string.tip_none_more_data);
			// "000" is success, "903" is handled as no data, and any other code shows resultdesc.
			if (resultcode.equals("000"))
			{
				if (list != null && list.size() != 0)
				{
					// 首页数据
					if (type == 0)
					{
						recommendList = list;
						// Only a first page is cached, stored as the raw response string.
						recommendCache.saveRecommend(resStr);
						// 是否已经還有下一頁
						adapter = new RecommendAdapter(this, recommendList,
								listView);
						listView.setAdapter(adapter);
						hasMore = true;
						this.reachedEnd = false;
						this.pageNum = 1;
						// 删除页脚
						if (this.totalPages <= 1)
						{
							// With totalPages 0 or 1 there is nothing to page, so the footer is
							// removed at once.
							listView.removeFooterView(footerView);
							hasMore = false;
							this.reachedEnd = true;
						}
						// 加载下一页
					} else
					{
						// The new page is appended to the list the adapter wraps, then the saved
						// firstVisible and offsetY restore the scroll position.
						recommendList.addAll(list);
						adapter.notifyDataSetChanged();
						listView.setSelectionFromTop(this.firstVisible,
								this.offsetY);
						// 如果 没有更多就不加载隐藏脚
						if (this.totalPages <= this.pageNum)
						{
							// Example: with totalPages 3, the response for pageNum 3 removes the
							// footer.
							listView.removeFooterView(footerView);
							hasMore = false;
							this.reachedEnd = true;
						}
					}
				} else if (list != null)
				{
					// A parsed but empty list ends paging; a null list leaves the state unchanged.
					hasMore = false;
					this.reachedEnd = true;
					ToastUtils.showToastOnThread(this, emptyMsg);
				}
				// 没有数据移除脚，Toast提示
			} else if (resultcode.equals("903"))
			{
				hasMore = false;
				this.reachedEnd = true;
				// Only next-page results remove the footer here.
				if (type != 0)
				{
					listView.removeFooterView(footerView);
				}
				ToastUtils.showToastOnThread(this, emptyMsg);
				// 其他错误提示描述
			} else
			{
				hasMore = false;
				this.reachedEnd = true;
				ToastUtils.showToast(this, resultdesc);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		this.firstVisible = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			ViewGroup vg = (ViewGroup) listView.getChildAt(0);
			if (vg != null)
			{
				// Top of the first visible child, zero or negative when it is partly scrolled off;
				// setSelectionFromTop uses it to put that row back at the same offset.
				this.offsetY = vg.getTop();
				LogUtils.log("offsetY===" + this.offsetY);
			}
			LogUtils.log("visible=" + view.getLastVisiblePosition() + " count=" + view.getCount());
			// getCount includes the footer, so this holds when the last row, footer included, is
			// visible.
			if (view.getLastVisiblePosition() == (view.getCount() - 1))
			{
				LogUtils.log("最后位置---》" + view.getLastVisiblePosition());
				// 是否还有更多
				if (hasMore)
				{
					pageNum++ ;
					// 加载下一页
					loadPage(true);
					hasMore = false;
				}
				// 没有更多了
				if (this.reachedEnd)
				{
					ToastUtils.showToast(this, "没有更早了");
					this.reachedEnd = false;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// msg is null when no result data or extras came back, which falls to the default
		// handling.
		String msg = (data != null && data.getExtras() != null)
				? data.getExtras().getString("result") : null;
		// Only RESULT_OK together with a "BACK_HOME" result calls
		// doSubmit instead of the default handling.
		if ((resultCode == RESULT_OK) && ("BACK_HOME".equals(msg)))
		{
			super.doSubmit();
		} else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
