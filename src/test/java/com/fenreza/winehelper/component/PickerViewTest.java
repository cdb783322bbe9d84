/*
 * Robolectric tests that drag a PickerView holding "10" to "50" and check which text its select
 * listener reports once the wheel settles. Each test builds a laid-out picker through picker(),
 * then drag() sends a down, move and up at the view's centre and lets the settling finish. The
 * shared reported list collects every text the listener gives, so each assertion sees the whole
 * sequence.
 */
package com.fenreza.winehelper.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

	private final List<String> reported = new ArrayList<String>();

	/** A 200x400 picker: its rows are 400 / 8 * 2.8 = 140 px apart. */
	private PickerView picker(String selected) {
		PickerView picker = new PickerView(RuntimeEnvironment.getApplication(), null);
		picker.setData(new ArrayList<String>(Arrays.asList("10", "20", "30", "40", "50")));
		picker.setSelected(selected);
		picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		picker.layout(0, 0, 200, 400);
		// Attached after setData and setSelected, so nothing from setup can reach reported.
		picker.setOnSelectListener(reported::add);
		return picker;
	}

	private void drag(PickerView picker, float dy) throws InterruptedException {
		picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		picker.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
		picker.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
		// The settling runs on a timer thread and posts to the main looper; it is given time to
		// finish and to post anything more it would.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(10);
			// Each pass runs whatever the timer thread has posted to the main looper by then; 60
			// passes of 10 ms give it about 600 ms.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void dragPastHalfARowSettlesOnTheNextTextAndReportsIt() throws Exception {
		// An upward drag of 100 px is more than half of the 140 px row gap (70), so the wheel
		// moves one row on from "30" to "40".
		drag(picker("30"), -100);
		assertEquals(Arrays.asList("40"), reported);
	}

	@Test
	public void dragShorterThanHalfARowKeepsTheSelection() throws Exception {
		// A drag of 60 px is under the 70 px half gap, so the wheel springs back, and "30" is
		// still reported.
		drag(picker("30"), 60);
		assertEquals(Arrays.asList("30"), reported);
	}

	@Test
	public void theWheelWrapsAroundPastTheFirstText() throws Exception {
		// A downward drag of 100 px from the first text wraps to the last one, "50".
		drag(picker("10"), 100);
		assertEquals(Arrays.asList("50"), reported);
	}
}
