/*
 * Opens a detail page for a tapped home recommendation, choosing the destination from the item's
 * recommend type.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenreza.winehelper.entry.HomeRecomendInfo;

/**
 * 推荐页面列表项点击事件实现类
 * 
 */
final class HomeItemClickListener implements AdapterView.OnItemClickListener {

	final HomeFramement fragment;
	
	/**
	 * 构造函数
	 * 
	 * @param fragment
	 */
	HomeItemClickListener(HomeFramement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on a null or empty list does nothing. position is used as a direct index, so
		// recommendInfos must match the list's rows.
		if (fragment.recommendInfos != null && fragment.recommendInfos.size() > 0) {
			HomeRecomendInfo recommendInfo = fragment.recommendInfos.get(position);
			// A null entry is skipped without feedback.
			if (recommendInfo != null) {
				Intent intent = new Intent();
				// A recommend type of exactly 1 opens the recommend detail page, with the wine
				// id sent as JoinId. Any other value opens the generic info detail page.
				if (recommendInfo.getRecommendType() == 1) {
					intent.setClass(fragment.getActivity(), RecommendDetailActivity.class);
					// JoinId and RecommendType are sent as strings, so type 1 arrives as "1".
					intent.putExtra("JoinId", String.valueOf(recommendInfo.getJoinId()));
					intent.putExtra("RecommendType", String.valueOf(recommendInfo.getRecommendType()));
					intent.putExtra("Title", recommendInfo.getTitle());
					intent.putExtra("Url", recommendInfo.getUrl());
					// Both branches use request code 1, so the result comes back to this fragment.
					fragment.startActivityForResult(intent, 1);
				} else {
					intent.setClass(fragment.getActivity(), InfoDetailActivity.class);
					intent.putExtra("Title", recommendInfo.getTitle());
					// The recommendation's reason becomes the detail page's Content, and From is
					// the literal Info.
					intent.putExtra("Content", recommendInfo.getReason());
					intent.putExtra("Url", recommendInfo.getUrl());
					intent.putExtra("From", "Info");
					intent.putExtra("Image", recommendInfo.getSubImage());
					fragment.startActivityForResult(intent, 1);
				}
			}
		}
	}
}
