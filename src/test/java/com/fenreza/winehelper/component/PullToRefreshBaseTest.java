/*
 * Robolectric tests that drive PullToRefreshBase views with real touch events through
 * dispatchTouchEvent and count refresh callbacks in a shared field. They check that a pull
 * refreshes only past the header's height, and that the mode constructor puts the footer after the
 * content. They also check that a header text colour set as an attribute survives setRefreshing,
 * and that the scroll version adopts children added to it and refreshes only when its content is
 * at the top. The pull() helper always ends the move and the lift at 100 + dy, so the finger has
 * travelled dy.
 */
package com.fenreza.winehelper.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenreza.winehelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseTest {

	/**
	 * Starts at 0 in each test, because JUnit makes a new instance per test method.
	 */
	private int refreshes;

	private static void send(PullToRefreshBase<?> view, int action, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	/** A finger put down on the list at y 100, moved down by dy and lifted. */
	private static void pull(PullToRefreshBase<?> view, float dy) {
		send(view, MotionEvent.ACTION_DOWN, 100);
		// A short first move of 20 px comes before the full move, so the gesture is already moving
		// before it reaches its end point.
		send(view, MotionEvent.ACTION_MOVE, 120);
		send(view, MotionEvent.ACTION_MOVE, 100 + dy);
		send(view, MotionEvent.ACTION_UP, 100 + dy);
	}

	@Test
	public void aPullRefreshesOnlyOnceTheHeaderIsPulledPastItsHeight() {
		PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
		view.setOnRefreshListener(() -> refreshes++);
		// The content scrolls half the finger's distance; the header is the first child.
		int threshold = 2 * view.getChildAt(0).getMeasuredHeight();
		// The header must already be measured by the constructor; a threshold of 0 would let both
		// pulls below pass.
		assertTrue(threshold > 0);

		// Ten pixels short of twice the header height pulls the header 5 px less than its height,
		// so no refresh is fired.
		pull(view, threshold - 10);
		assertEquals(0, refreshes);

		// Ten pixels past the threshold pulls the header 5 px beyond its height, and exactly one
		// refresh follows.
		pull(view, threshold + 10);
		assertEquals(1, refreshes);
	}

	@Test
	public void theModeConstructorBuildsForItsModeAndTheLayoutsTextColorStaysOnTheLabels() {
		PullToRefreshBase<View> up = new PullToRefreshBase<View>(RuntimeEnvironment.getApplication(), 2) {
			protected View createContentView(Context context, AttributeSet attrs) { return new View(context); }
			protected boolean isReadyForPullStart() { return false; }
			// Ready only at the end, so this view can only be pulled from below.
			protected boolean isReadyForPullEnd() { return true; }
		};
		// pull up: the footer below the content
		assertEquals(2, up.direction);
		// The content comes first and the footer second, the reverse of the list view, whose
		// header is child 0.
		assertSame(up.getContentView(), up.getChildAt(0));
		assertTrue(up.getChildAt(1) instanceof PullToRefreshHeader);

		PullToRefreshListView red = new PullToRefreshListView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.ptrHeaderTextColor, "#ff0000").build());
		TextView label = (TextView) red.getChildAt(0).findViewById(R.id.pull_to_refresh_text2);
		assertEquals(Color.RED, label.getCurrentTextColor());
		red.setRefreshing();
		// The colour from ptrHeaderTextColor must survive the switch to the refreshing state.
		assertEquals(Color.RED, label.getCurrentTextColor());
	}

	@Test
	public void theScrollVersionHoldsTheLayoutsChildrenAndIsPulledOnlyFromItsTop() {
		PullToRefreshScrollView view = new PullToRefreshScrollView(RuntimeEnvironment.getApplication(), null);
		view.setOnRefreshListener(() -> refreshes++);
		int threshold = 2 * view.getChildAt(0).getMeasuredHeight();
		// What a layout's inflater does with a child written inside the view.
		View content = new View(view.getContext());
		content.setMinimumHeight(3000);
		// At 3000 px, the content is taller than the 800 px layout below, so it can scroll.
		view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000));
		// addView hands the child to the inner content view instead of to the pull container
		// itself.
		assertSame(view.getContentView(), content.getParent());
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);

		view.getContentView().scrollTo(0, 1500);
		// Scrolled halfway down, the content is not at its top, so even a pull past the threshold
		// gives no refresh.
		pull(view, threshold + 10);
		assertEquals(0, refreshes);

		view.getContentView().scrollTo(0, 0);
		pull(view, threshold + 10);
		assertEquals(1, refreshes);
	}
}
