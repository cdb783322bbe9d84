/*
 * Tabbed grape screen: a ViewPager driven by PagerSlidingTabStrip, with its tab count taken from
 * the grape_tab array. Pages 0 and 1 are GrapeFragment instances built with 1 and 2 and cached in
 * fields. Loading is deferred through a Handler built on GrapeHandlerCallback. onCreate posts
 * message 1 after 500 ms, and the first selection of page 1 posts message 2 after 100 ms. The
 * firstLoaded and secondLoaded flags keep each message to at most one per instance. The activity
 * registers with ActivityManage in onCreate and unregisters in onDestroy.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.fenreza.winehelper.component.PagerSlidingTabStrip;
import com.fenreza.winehelper.entry.IndexString;

import java.util.ArrayList;
import java.util.List;

public class GrapeActivity extends SherlockFragmentActivity implements
		OnPageChangeListener, OnClickListener {

	private PagerSlidingTabStrip tabs;
	ViewPager pager;
	final ArrayList<View> pageViews = new ArrayList<View>();
	LayoutInflater inflater;

	GrapeFragment firstFragment;
	GrapeFragment secondFragment;
	/**
	 * One entry per tab title; this class reads only the list's size, for the page count.
	 */
	public List<IndexString> grapes;
	String[] tabTitles;
	ActionBar actionBar;
	private Handler handler;

	/**
	 * Once set, these flags are never cleared, so each page's load message is sent at most once
	 * per activity.
	 */
	private boolean firstLoaded = false, secondLoaded = false;

	private int tabCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grape_list);
		ActivityManage.getInstance().addActivity(this);
		getSherlock().getActionBar().setLogo(R.drawable.ic_actionbar);
		getSherlock().getActionBar().setDisplayHomeAsUpEnabled(true);
		getSherlock().getActionBar().setTitle("葡萄品种");

		inflater = this.getLayoutInflater();
		actionBar = this.getSupportActionBar();

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(this);

		tabTitles = this.getResources().getStringArray(R.array.grape_tab);

		tabCount = tabTitles.length;
		grapes = new ArrayList<IndexString>();

		for (int i = 0; i < tabCount; i++) {
			IndexString indexname = new IndexString();
			indexname.index = i;
			indexname.text = "tab-->" + i;
			grapes.add(indexname);
		}

		GrapePagerAdapter pagerAdapter = new GrapePagerAdapter(
				getSupportFragmentManager(), grapes);

		// Keeps up to three pages on each side alive, so fragments are not torn down while
		// swiping.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(pagerAdapter);
		tabs.setViewPager(pager);
		tabs.notifyDataSetChanged();
		tabs.delegatePageListener = this;
		handler = new Handler(new GrapeHandlerCallback(this));
		// The first page's load is delayed 500 ms. firstLoaded is set right away so selecting page
		// 0 later sends nothing more.
		handler.sendEmptyMessageDelayed(1, 500);
		firstLoaded = true;
	}

	final class GrapePagerAdapter extends FragmentStatePagerAdapter {
		public GrapePagerAdapter(FragmentManager fm, List<IndexString> grapes) {
			super(fm);
			// Writes the given list back into the outer field; onCreate passes that same list.
			GrapeActivity.this.grapes = grapes;
		}

		@Override
		public final int getCount() {
			return GrapeActivity.this.grapes.size();
		}

		@Override
		public final Fragment getItem(int position) {
			Fragment fragment = null;
			// Only positions 0 and 1 have fragments, built with 1 and 2 and kept in fields so
			// other code can reach them.
			switch (position) {
			case 0:
				if (firstFragment == null) {
					firstFragment = new GrapeFragment(1);
				}
				fragment = firstFragment;
				break;
			case 1:
				if (secondFragment == null) {
					secondFragment = new GrapeFragment(2);
				}
				fragment = secondFragment;
				break;
			}
			return fragment;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// After a recreation the pager restores its fragments without getItem, so they are
			// kept here as well.
			Object fragment = super.instantiateItem(container, position);
			if (position == 0) firstFragment = (GrapeFragment) fragment;
			else secondFragment = (GrapeFragment) fragment;
			return fragment;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}

	   @Override
	    public boolean onOptionsItemSelected(MenuItem item)
	    {
	        switch (item.getItemId())
	        {
	        case android.R.id.home:
	            GrapeActivity.this.finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	        }
	    }

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int page, float offsetRatio, int pixelOffset) {

	}

	@Override
	public void onPageSelected(int index) {

		switch (index) {
		case 0:
			if (!firstLoaded) {
				// If the fragment does not exist yet, the flag stays false, so a later selection
				// tries again.
				if (firstFragment != null) {

					handler.sendEmptyMessageDelayed(1, 100);
					firstLoaded = true;
				}
			}
			break;
		case 1:
			if (!secondLoaded) {
				if (secondFragment != null) {
					handler.sendEmptyMessageDelayed(2, 100);
					secondLoaded = true;
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The activity finishes and the key still goes on to default handling.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Bundle b = data != null ? data.getExtras() : null;
		String result = b != null ? b.getString("result") : null;
		// Any other result is dropped without reaching the superclass.
		if (resultCode == Activity.RESULT_OK && "BACK_HOME".equals(result)) {
			GrapeActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate.
		ActivityManage.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
