/*
 * Opens InfoDetailActivity for a tapped row in InfoActivity's list, reading the row with the entry
 * type that matches the activity's infoMod.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenreza.winehelper.entry.ActivityData;
import com.fenreza.winehelper.entry.ExpoData;
import com.fenreza.winehelper.entry.InfoData;
import com.fenreza.winehelper.entry.TrainData;

/**
 * 资讯列表项点击事件实现类
 * 
 */
final class InfoItemClickListener implements AdapterView.OnItemClickListener {

	final InfoActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	InfoItemClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String title;
		// Only InfoData has content, so other modes send an empty Content extra.
		String content = "";
		String url;
		String imageUrl;
		// Modes 6, 7 and 8 hold ActivityData, ExpoData and TrainData. Any other mode is read as
		// InfoData, so a list whose entries don't match the mode fails the cast.
		if (activity.infoMod == 6) {
			ActivityData activityData = (ActivityData)activity.infoList.get(position);
			title = activityData.getTitle();
			url = activityData.getUrl();
			imageUrl = activityData.getImageUrl();
		} else if (activity.infoMod == 7) {
			ExpoData expoData = (ExpoData)activity.infoList.get(position);
			title = expoData.getTitle();
			url = expoData.getUrl();
			imageUrl = expoData.getImageUrl();
		} else if (activity.infoMod == 8) {
			TrainData trainData = (TrainData)activity.infoList.get(position);
			title = trainData.getTitle();
			url = trainData.getUrl();
			imageUrl = trainData.getImageUrl();
		} else {
			InfoData infodata = (InfoData)activity.infoList.get(position);
			title = infodata.getTitle();
			content = infodata.getContent();
			url = infodata.getUrl();
			imageUrl = infodata.getImageUrl();
		}
		Intent intent = new Intent();
		intent.setClass(activity, InfoDetailActivity.class);
		intent.putExtra("Title", title);
		intent.putExtra("Content", content);
		intent.putExtra("Url", url);
		// From joins Info with the mode, so infoMod 7 gives Info7.
		intent.putExtra("From", "Info" + activity.infoMod);
		intent.putExtra("Image", imageUrl);
		// Request code 1 returns the result to InfoActivity.
		activity.startActivityForResult(intent, 1);
	}
	
}
