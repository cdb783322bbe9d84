/*
 * Opens RecommendDetailActivity for the tapped row of the fragment's recommend list, keeping that
 * row in selectedData and passing its join id, recommend type, wine name and URL as extras.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RecommendFramementItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendFramement fragment;

	RecommendFramementItemClickListener(RecommendFramement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// position indexes recommendList directly, so the list must line up with the adapter's
		// rows one for one.
		fragment.selectedData = fragment.recommendList.get(position);
		final Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), RecommendDetailActivity.class);
		// Numeric ids are sent as strings, so the receiver must read them with getStringExtra.
		intent.putExtra("JoinId", String.valueOf(fragment.selectedData.getJoinId()));
		intent.putExtra("RecommendType", String.valueOf(fragment.selectedData.getRecommendType()));
		intent.putExtra("Title", fragment.selectedData.getWineNameCh());
		intent.putExtra("Url", fragment.selectedData.getUrl());
		// Started from the fragment, so the result for request code 1 comes to the fragment's
		// onActivityResult.
		fragment.startActivityForResult(intent, 1);
	}
}
