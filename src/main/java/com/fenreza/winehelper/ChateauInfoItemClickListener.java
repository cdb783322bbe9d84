/*
 * Opens the detail screen for the tapped chateau, passing its name, English name, logo,
 * description and URL as intent extras.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ChateauInfoItemClickListener implements AdapterView.OnItemClickListener {

	final ChateauInfoActivity activity;
	
	ChateauInfoItemClickListener(ChateauInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes chateaus directly, and the chosen chateau is stored on the activity so
		// it is still known after the detail screen returns.
		activity.currentChateau = activity.chateaus.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, InfoDetailActivity.class);
		intent.putExtra("Title", activity.currentChateau.getName());
		intent.putExtra("SubTitle", activity.currentChateau.getNameEn());
		intent.putExtra("From", "Chateau");
		intent.putExtra("Image", activity.currentChateau.getLogo());
		intent.putExtra("Content", activity.currentChateau.getChateauDesc());
		intent.putExtra("Url", activity.currentChateau.getUrl());
		activity.startActivityForResult(intent, 1);
	}
}
