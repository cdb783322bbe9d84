package com.fenreza.winehelper;

import android.content.Intent;

import com.fenreza.winehelper.component.ChildViewPager;
import com.fenreza.winehelper.entry.AdInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页面轮播图片点击事件实现类
 * 
 */
final class MainAdClickListener implements ChildViewPager.OnTapListener {

	final MainActivity activity;
	
	private final ArrayList<AdInfo> adList;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param adList
	 */
	MainAdClickListener(MainActivity activity, ArrayList<AdInfo> adList) {
		this.activity = activity;
		this.adList = adList;
	}
	
	@Override
	public final void onTap() {
		// The pager index is used unshifted here, unlike HomeAdClickListener. adList needs one
		// entry per pager item, or get throws.
		String url = adList.get(activity.adPager.getCurrentItem()).getLinkUrl();
		// 打开广告链接
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("Url", url);
		intent.putExtra("Mark", "");
		intent.putExtra("From", 0);
		activity.startActivity(intent);
		// 事件统计
		Map<String, String> values = new HashMap<String, String>();
		// The ad's pid, seq no and link go under pid, sid and url for the click_ad event.
		values.put("pid", adList.get(activity.adPager.getCurrentItem()).getPid());
		values.put("sid",  adList.get(activity.adPager.getCurrentItem()).getSeqNo() + "");
		values.put("url", url);
		MobclickAgent.onEvent(activity, "click_ad", values);
	}
	
}
