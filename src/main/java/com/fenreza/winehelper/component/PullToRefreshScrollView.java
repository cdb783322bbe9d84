/*
 * Hosts a MyScrollView as the pull content. It reports a pull start at scroll position 0 and a
 * pull end once the scroll reaches the bottom of its first child.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉刷新ScrollView. The scroll view is a MyScrollView made in code; the children written inside
 * this view in a layout are moved into it.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ScrollView createContentView(Context context, AttributeSet attrs) {
		return new MyScrollView(context, attrs);
	}

	/**
	 * The header, footer and scroll view stay in this layout; any other child goes into the
	 * scroll view.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// While contentView is null, children are added here directly. A ScrollView takes only one
		// direct child, so a layout should nest a single child.
		if (contentView == null || child == contentView || child instanceof PullToRefreshHeader) {
			super.addView(child, index, params);
		} else {
			((ScrollView) contentView).addView(child, params);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		return contentView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = ((ScrollView) contentView).getChildAt(0);
		// A 1200 px child in an 800 px view is at the end from scroll 400; a child shorter than
		// the view is at the end straight away.
		return child == null || contentView.getScrollY() >= child.getHeight() - contentView.getHeight();
	}
}
