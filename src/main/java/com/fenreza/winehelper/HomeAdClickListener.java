/*
 * Handles a tap on the home ad carousel. It maps the pager's current item to an ad, opens the ad's
 * link in WebViewActivity and logs a click_ad analytics event with the ad's pid, seq no and URL.
 */
package com.fenreza.winehelper;

import android.content.Intent;

import com.fenreza.winehelper.component.ChildLoopViewPager;
import com.fenreza.winehelper.entry.AdInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告页面点击事件实现类
 * 
 */
final class HomeAdClickListener implements ChildLoopViewPager.OnTapListener {
	final HomeFramement fragment;
	private final ArrayList<AdInfo> adList;
	
	/**
	 * 构造函数
	 * 
	 * @param fragment
	 * @param adList
	 */
	HomeAdClickListener(HomeFramement fragment, ArrayList<AdInfo> adList) {
		this.fragment = fragment;
		this.adList = adList;
	}
	
	@Override
	public final void onTap() {
		int position = fragment.adPager.getCurrentItem();
		// Every item above 0 is shifted down by one. For example, item 3 reads adList entry 2, and
		// items 0 and 1 both read entry 0.
		if (position > 0) {
			position = position - 1;
		}
		String url = adList.get(position).getLinkUrl();
		// 打开广告链接
		Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
		intent.putExtra("Url", url);
		// Ad links open with an empty Mark and a From of 0.
		intent.putExtra("Mark", "");
		intent.putExtra("From", 0);
		fragment.startActivity(intent);
		// 事件统计
		Map<String, String> values = new HashMap<String, String>();
		// The ad's pid, seq no and link go under pid, sid and url for the click_ad event.
		values.put("pid", adList.get(position).getPid());
		values.put("sid", adList.get(position).getSeqNo() + "");
		values.put("url", url);
		// The event is reported through the Umeng MobclickAgent with the fragment's activity as
		// context.
		MobclickAgent.onEvent(fragment.getActivity(), "click_ad", values);
	}
}
