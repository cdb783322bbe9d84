/*
 * Shows a paged list of chateaus for the country passed in the "Country" intent extra. It first
 * fills the list from the ChateauDao cache, then requests page one from the server. loadPage posts
 * requests whose replies go to the Handler built on ChateauInfoHandler. handleResponse then either
 * replaces the list and cache (requestType 0) or appends a further page. Scrolling to the last row
 * while hasMore is set bumps pageNum and requests the next page with the footer spinner showing.
 * The hasMore and noMoreData flags, shared by these methods, gate those follow-up requests and the
 * end-of-list toast.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.MenuItem;
import com.fenreza.winehelper.component.ChateauAdapter;
import com.fenreza.winehelper.component.PullToRefreshListView;
import com.fenreza.winehelper.database.ChateauDao;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.ChateauInfo;
import com.fenreza.winehelper.utils.LogUtils;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChateauInfoActivity extends BaseActivity implements OnScrollListener {
	private ListView listView;
	PullToRefreshListView pullRefreshList;
	private View footerView;
	ProgressBar footerProgress;

	private ChateauAdapter chateauAdapter;
	ArrayList<ChateauInfo> chateaus;
	private ChateauDao chateauDb;
	private PreferenceStore dataManager;
	private int firstVisibleItem;
	private Handler handler;
	/**
	 * 1-based number of the last page asked for by footer loading. A successful first-page reply
	 * resets it to 1, and onScrollStateChanged increments it before each footer request.
	 */
	private int pageNum = 1;
	private int totalPage = 1;
	private String area = "";
	private String country;

	/**
	 * Set while another page may exist. It is cleared as soon as a footer request goes out, so
	 * only one is in flight. enableLoadMore or a successful first-page reply sets it again.
	 */
	boolean hasMore;
	/**
	 * When set, the next scroll to the end shows an end-of-list toast once and then clears the
	 * flag.
	 */
	private boolean noMoreData;
	/**
	 * Pixel top of the first visible child, recorded when scrolling stops. It is used with
	 * firstVisibleItem to put the list back where it was after a page is appended.
	 */
	private int listOffset;
	ChateauInfo currentChateau;

	static void enableLoadMore(ChateauInfoActivity activity) {
		activity.hasMore = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chateau_info);

		country = this.getIntent().getStringExtra("Country");
		dataManager = PreferenceStore.getInstance(this);
		chateauDb = new ChateauDao(this);

		pullRefreshList = (PullToRefreshListView) this
				.findViewById(R.id.lvList);

		listView = (ListView) pullRefreshList.getContentView();
		// The pull gesture is off; the refreshing indicator is shown only from code, by
		// loadPage(false).
		pullRefreshList.disablePull();

		pullRefreshList.setOnRefreshListener(new ChateauInfoRefreshListener(this));
		listView.setOnItemClickListener(new ChateauInfoItemClickListener(this));
		listView.setOnScrollListener(this);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);
		// The footer is added before any adapter is set, which ListView on older platform versions
		// requires.
		listView.addFooterView(footerView);

		// A non-empty cached list is shown at once; otherwise the list has no adapter until the
		// first reply arrives.
		ArrayList<ChateauInfo> temp = chateauDb.getChateaus(country, area);
		if (temp != null && temp.size() > 0) {
			chateaus = temp;
			ChateauAdapter adapter = new ChateauAdapter(this, chateaus,
					listView);
			listView.setAdapter(adapter);
		}
		handler = new Handler(new ChateauInfoHandler(this));
		// Page one is always requested from the server, even when the cache already filled the
		// list.
		loadPage(false);
	}

	static void requestPage(ChateauInfoActivity activity, Boolean isFootLoading) {
		activity.loadPage(isFootLoading);
	}

	private void loadPage(Boolean isFootLoading) {

		Map<String, String> params = new HashMap<String, String>();
		// Footer loads send the current pageNum, while a refresh always sends 1. For example,
		// after two footer loads pageNum is 3, yet a refresh still sends "1".
		params.put("pagenum", String.valueOf(isFootLoading ? pageNum : 1));
		params.put("country", country);
		params.put("area", area);
		if (isFootLoading) {
			footerProgress.setVisibility(View.VISIBLE);
			RequestHelper.postRequest(ChateauInfoActivity.this,
					AppConstants.chateauListUrl, params, handler, 2, 1);
		} else {
			RequestHelper.postRequest(this, AppConstants.chateauListUrl,
					params, handler, 0, 0);
			pullRefreshList.setRefreshing();
		}
	}

	protected final void handleResponse(Object result, int requestType) {
		if (result != null) {
			// The raw reply bytes are decoded with the platform default charset.
			String resultText = new String((byte[]) result);
			Bundle data = ResponseBundleParser.parseChateaux(resultText);

			ArrayList<ChateauInfo> list = data
					.getParcelableArrayList("data");

			// totalPage is read before the result code is checked, so an error reply can still
			// overwrite it.
			totalPage = data.getInt("totalPage");

			String resultCode = data.getString("resultcode");
			String resultDesc = data.getString("resultdesc");
			String noDataTip;
			if (requestType == 0) {
				noDataTip = getString(R.string.tip_none_data);
			} else {
				noDataTip = getString(R.string.tip_none_more_data);
			}
			if (resultCode.equals("000")) {
				if (list != null && list.size() != 0) {
					if (requestType == 0) {
						// A first-page reply replaces the list and stores the raw reply text in
						// the cache under country and area. Later footer appends reuse the adapter
						// built here.
						chateaus = list;
						chateauDb.saveChateau(resultText,
								country, area);
						chateauAdapter = new ChateauAdapter(this,
								chateaus, listView);
						listView.setAdapter(chateauAdapter);
						hasMore = true;
						noMoreData = false;
						pageNum = 1;
						// Example: with totalPage 1 the footer is removed at once and no footer
						// load can start.
						if (totalPage <= 1) {
							listView.removeFooterView(footerView);
							hasMore = false;
							noMoreData = true;
						}
					} else {
						// Rows are appended to the same list the adapter holds, and the scroll
						// position saved when scrolling stopped is restored.
						chateaus.addAll(list);
						chateauAdapter.notifyDataSetChanged();
						listView.setSelectionFromTop(firstVisibleItem,
								listOffset);
						// Example: with totalPage 3, once pageNum reaches 3 the footer goes and
						// paging stops.
						if (totalPage <= pageNum) {
							listView.removeFooterView(footerView);
							hasMore = false;
							noMoreData = true;
						}
					}
				} else {
					// A null list leaves both flags unchanged; an empty list ends paging and shows
					// noDataTip.
					if (list != null) {
						hasMore = false;
						noMoreData = true;
						ToastUtils.showToastOnThread(this, noDataTip);
					}
				}
			} else if (resultCode.equals("903")) {
				hasMore = false;
				noMoreData = true;
				// For a first-page reply the footer stays; it is removed only after a footer load.
				if (requestType != 0) {
					listView.removeFooterView(footerView);
				}
				ToastUtils.showToastOnThread(this, noDataTip);
			} else {
				hasMore = false;
				noMoreData = true;
				// Any code other than "000" or "903" shows the server's own description.
				ToastUtils.showToast(this, resultDesc);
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
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// getTop of the first visible child is negative when that row is partly scrolled off.
			ViewGroup itemView = (ViewGroup) listView.getChildAt(0);
			if (itemView != null) {
				listOffset = itemView.getTop();
				LogUtils.log("offsetY===" + listOffset);
			}
			LogUtils.log("visible=" + view.getLastVisiblePosition() + " count="
					+ view.getCount());
			// getCount includes the footer, so this matches when the footer row itself comes into
			// view.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				LogUtils.log("最后位置---》" + view.getLastVisiblePosition());
				if (hasMore) {
					// pageNum is raised before the call so loadPage sends the next page. hasMore
					// is cleared after it so further idle events send nothing until a reply sets
					// the flag again.
					pageNum++;
					loadPage(true);
					hasMore = false;
				}
				if (noMoreData) {
					ToastUtils.showToast(ChateauInfoActivity.this, "没有更早了");
					noMoreData = false;
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both the back key and the home action leave through finishWithResult("BACK") rather
			// than a plain finish.
			super.finishWithResult("BACK");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			super.finishWithResult("BACK");
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle b = data != null ? data.getExtras() : null;
		String result = b != null ? b.getString("result") : null;
		// A BACK_HOME result from a child screen triggers doSubmit; any other result goes to the
		// base class.
		if (resultCode == Activity.RESULT_OK && "BACK_HOME".equals(result)) {
			super.doSubmit();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
