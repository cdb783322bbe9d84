/*
 * Serves a fixed list of prebuilt views to the guide screen's ViewPager. Each page's key object is
 * the view itself, which is added to the pager when instantiated and removed when destroyed. No
 * state is saved or restored.
 */
package com.fenreza.winehelper;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 欢迎页面滑动组件适配器实现类
 * 
 */
final class IndexPagerAdapter extends PagerAdapter {

	final IndexActivity activity;
	private final ArrayList<View> items;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param items
	 */
	IndexPagerAdapter(IndexActivity activity, ArrayList<View> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the view itself as the page
		// key.
		return view == object;
	}

	@Override
	public final int getCount() {
		// The page count follows the list size, so an empty list gives no pages.
		return items.size();
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(items.get(position));
	}

	@Override
	public final void finishUpdate(View container) {

	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(items.get(position));
		// Both the same item and its add must use the same position, so destroyItem can remove the
		// matching view.
		return items.get(position);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public final Parcelable saveState() {
		// Returning null means the adapter keeps no state across recreation.
		return null;
	}

	@Override
	public final void startUpdate(View container) {
		
	}
	
	@Override 
	public final int getItemPosition(Object object){
		// POSITION_NONE意味着ViewPager调用notifyDataSetChanged销毁子项 
		return POSITION_NONE;
	}

}
