/*
 * Checks PagerSlidingTabStrip wired to a two-page ViewPager. Clicking the second tab must move the
 * pager to page 1, and the listener set in delegatePageListener must hear the selection exactly
 * once. The anonymous adapter gives each page a bare View and titles the tabs "tab0" and "tab1".
 */
package com.fenreza.winehelper.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

	@Test
	public void aTabClickShowsItsPageAndTheOwnersPageListenerStillHearsIt() {
		final Context context = RuntimeEnvironment.getApplication();
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(context);
				container.addView(page);
				return page;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "tab" + position;
			}
		});
		final List<Integer> selected = new ArrayList<Integer>();
		PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(context, null);
		// As GrapeActivity sets it up.
		tabs.setViewPager(pager);
		// Builds the tabs from the adapter; the click below needs them to exist.
		tabs.notifyDataSetChanged();
		// The delegate is assigned after setViewPager, in the order GrapeActivity uses, so a
		// listener set later must still be called.
		tabs.delegatePageListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		};

		// The strip's first child is the row of tabs; child 1 is the tab titled "tab1".
		ViewGroup tabRow = (ViewGroup) tabs.getChildAt(0);
		tabRow.getChildAt(1).performClick();

		assertEquals(1, pager.getCurrentItem());
		// A single entry shows the selection is reported once, not twice.
		assertEquals(1, selected.size());
		assertEquals(1, (int) selected.get(0));
	}
}
