/*
 * Decides, for a PullToRefreshBase over an AbsListView, whether a pull may begin by checking that
 * the list's first or last row lies fully inside its padding. It also routes empty views around
 * the list's own setEmptyView.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.fenreza.winehelper.utils.ViewClickListener;

/**
 * 列表下拉刷新基类: a pull may start while the list shows its first row at the top, and from
 * the other end while it shows its last row at the bottom. An empty list is ready at both ends.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The list's own setEmptyView sends the view here. It is handed back through
	 * ViewClickListener, which applies it to the list without coming here again.
	 */
	public final void setEmptyViewCompat(View emptyView) {
		if (contentView instanceof ViewClickListener) {
			((ViewClickListener) contentView).onClick(emptyView);
		} else {
			((AbsListView) contentView).setEmptyView(emptyView);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		AbsListView list = (AbsListView) contentView;
		if (list.getCount() == 0) {
			return true;
		}
		View first = list.getChildAt(0);
		// A null first child, as before layout, means not ready, and so does a first row partly
		// scrolled above the top padding.
		return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		AbsListView list = (AbsListView) contentView;
		int count = list.getCount();
		if (count == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// With a height of 800 and bottom padding of 10, a last row ending at 790 is ready and one
		// ending at 795 is not.
		return list.getLastVisiblePosition() == count - 1 && last != null
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
