/*
 * Opens InfoDetailActivity for a tapped grape variety, first storing the chosen item in the
 * fragment's grapeData.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 葡萄品种列表项点击事件实现类
 * 
 */
final class GrapeItemClickListener implements AdapterView.OnItemClickListener {

	final GrapeFragment fragment; 
	
	/**
	 * 构造函数
	 * 
	 * @param fragment
	 */
	GrapeItemClickListener(GrapeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes grapeList directly, so the list's rows must line up one-to-one with
		// grapeList.
		fragment.grapeData = fragment.grapeList.get(position);
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), InfoDetailActivity.class);
		intent.putExtra("Title", fragment.grapeData.getName());
		intent.putExtra("SubTitle", fragment.grapeData.getNameEn());
		intent.putExtra("Url", fragment.grapeData.getUrl());
		// From is the literal Grape and FromId is the variety's code. Request code 1 returns the
		// result to this fragment.
		intent.putExtra("From", "Grape");
		intent.putExtra("FromId", fragment.grapeData.getCode());
		fragment.startActivityForResult(intent, 1);
	}
	
}
