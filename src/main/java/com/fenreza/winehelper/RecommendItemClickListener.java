/*
 * Opens RecommendDetailActivity for the tapped row of the activity's recommend list, storing the
 * row in selectedData and passing its join id, recommend type, wine name and URL.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendActivity activity;

	RecommendItemClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The row index is used as-is into recommendList, which therefore has to line up with the
		// list's rows.
		activity.selectedData = activity.recommendList.get(position);

		final Intent intent = new Intent();
		intent.setClass(activity, RecommendDetailActivity.class);
		intent.putExtra("JoinId", String.valueOf(activity.selectedData.getJoinId()));
		intent.putExtra("RecommendType", String.valueOf(activity.selectedData.getRecommendType()));
		intent.putExtra("Title", activity.selectedData.getWineNameCh());
		intent.putExtra("Url", activity.selectedData.getUrl());
		// Request code 1 returns the detail screen's result to this activity's onActivityResult.
		activity.startActivityForResult(intent, 1);
	}
}
