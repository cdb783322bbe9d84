/*
 * Switches the main content area among the home, recommend, tools and info fragments when a bottom
 * tab is checked. Each case sets the title, allows the sliding menu only on home, stops early if
 * that tab's tagged fragment is already visible, creates the fragment once and reuses it, then
 * replaces flContent and records the switch on the back stack under the tab's tag.
 */
package com.fenreza.winehelper;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MainFramement fragment;

	MainTabCheckListener(MainFramement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// Done first, so the options menu refreshes even when the tab is already showing and the
		// method returns early.
		fragment.supportInvalidateOptionsMenu();
		// One transaction serves all cases; an early return just leaves it uncommitted.
		final FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.left_enter, R.anim.right_exit);

		switch (checkedId) {
		case R.id.rbHome:
			fragment.titleText.setText("红酒助手");
			fragment.slidingMenu.setSlidingEnabled(true);
			// The isVisible check avoids replacing a fragment with itself; a tagged fragment that
			// exists but is not visible still goes through replace.
			if (fragment.fragmentManager.findFragmentByTag("home") != null
					&& fragment.fragmentManager.findFragmentByTag("home").isVisible()) {
				return;
			}
			// Keeping each tab's fragment on MainFramement means switching back reuses the same
			// instance.
			if (fragment.homeFragment == null) {
				fragment.homeFragment = new HomeFramement();
			}

			transaction.replace(R.id.flContent, fragment.homeFragment, "home");
			transaction.addToBackStack("home");
			break;
		case R.id.rbRecommend:
			fragment.titleText.setText("推荐");
			fragment.slidingMenu.setSlidingEnabled(false);
			if (fragment.fragmentManager.findFragmentByTag("recommend") != null
					&& fragment.fragmentManager.findFragmentByTag("recommend").isVisible()) {
				return;
			}
			if (fragment.recommendFragment == null) {
				fragment.recommendFragment = new RecommendFramement();
			}

			transaction.replace(R.id.flContent, fragment.recommendFragment, "recommend");
			transaction.addToBackStack("recommend");
			break;
		case R.id.rbTools:
			fragment.titleText.setText("工具");
			fragment.slidingMenu.setSlidingEnabled(false);
			if (fragment.fragmentManager.findFragmentByTag("tools") != null
					&& fragment.fragmentManager.findFragmentByTag("tools").isVisible()) {
				return;
			}
			if (fragment.toolsFragment == null) {
				fragment.toolsFragment = new ToolsFramement();
			}

			transaction.replace(R.id.flContent, fragment.toolsFragment, "tools");
			transaction.addToBackStack("tools");
			break;
		case R.id.rbInfo:
			fragment.titleText.setText("知识");
			fragment.slidingMenu.setSlidingEnabled(false);
			if (fragment.fragmentManager.findFragmentByTag("info") != null
					&& fragment.fragmentManager.findFragmentByTag("info").isVisible()) {
				return;
			}
			if (fragment.infoFragment == null) {
				fragment.infoFragment = new InfoFramement();
			}

			transaction.replace(R.id.flContent, fragment.infoFragment, "info");
			transaction.addToBackStack("info");
			break;
		// An unknown id still commits the transaction, which then holds only the animation
		// setting.
		default:
			break;
		}

		transaction.commit();
	}
}
