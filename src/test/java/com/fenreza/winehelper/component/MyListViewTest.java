/*
 * Checks that MyListView, measured with an unspecified height as a ScrollView measures its child,
 * reports the height of all its rows instead of a single row's. With the divider height at 0, five
 * simple_list_item_1 rows must sum to exactly five times one row's measured height.
 */
package com.fenreza.winehelper.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {

	@Test
	public void measuredInAScrollViewItTakesTheHeightOfAllItsRows() {
		Context context = RuntimeEnvironment.getApplication();
		MyListView list = new MyListView(context, null);
		list.setDividerHeight(0);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				new String[] {"a", "b", "c", "d", "e"}));
		int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
		// One row measured alone at the same width gives the unit height used in the assertion.
		View row = list.getAdapter().getView(0, null, list);
		row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// A ScrollView measures its child with an unspecified height.
		list.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// 5 rows × one row's height, with nothing added between them since dividers are 0.
		assertEquals(5 * row.getMeasuredHeight(), list.getMeasuredHeight());
	}
}
