/*
 * One equal-width tab per adapter page sits in a horizontal LinearLayout, with a 3 dp line drawn
 * under the current tab. setViewPager must run first: it installs the inner PageListener and
 * builds the tabs, which notifyDataSetChanged rebuilds later. onPageScrolled stores the page and
 * offset that onDraw uses to slide the line, and every callback is forwarded to
 * delegatePageListener. Only currentPosition is saved and restored.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 滑动标签栏: one tab a page of the pager, titled by the adapter's page titles, with a line under
 * the current tab that follows the pager as it scrolls. A tab click shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * The page listener of whoever set up the strip: setViewPager takes the pager's listener for
	 * the strip and passes every call on to this one.
	 */
	public ViewPager.OnPageChangeListener delegatePageListener;

	/**
	 * Package-private, so same-package classes such as TabClickListener can read it; null until
	 * setViewPager runs.
	 */
	ViewPager pager;

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private int currentPosition;
	/**
	 * The fraction, from 0 up to below 1, that the pager has scrolled from currentPosition toward
	 * the next page.
	 */
	private float currentPositionOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// A ViewGroup skips onDraw unless this flag is cleared, and the indicator line is drawn in
		// onDraw.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(0xFF00AAFF);
		// 3 dp converted to pixels and truncated: a density of 1.5 gives 4.
		indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
	}

	/** Binds the strip to the pager and builds its tabs. */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces whatever listener the pager had, so a caller that needs page events has to
		// set delegatePageListener instead.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// Needs the pager and its adapter to be set. A count of 0 leaves the strip empty, and
		// onDraw then draws nothing.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Width 0 with weight 1 splits the strip equally: three tabs on a 300 px strip get 100
			// px each.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		currentPosition = pager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// getChildAt returns null for an index with no tab, for example before any tabs exist.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		// Between two pages the line moves toward the next tab by the scrolled fraction.
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (currentPositionOffset > 0 && next != null) {
			// With tabs spanning 0 to 100 and 100 to 200 and an offset of 0.25, left becomes 25
			// and right becomes 125.
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	private final class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		/**
		 * The line is not moved here; currentPosition is changed by onPageScrolled, not by
		 * selection.
		 */
		@Override
		public void onPageSelected(int position) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPosition = currentPosition;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.currentPosition;
		requestLayout();
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		int currentPosition;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			currentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			// Written after the superclass state, in the same order the Parcel constructor reads
			// it back.
			dest.writeInt(currentPosition);
		}
	}
}
