/* Replacement for SlidingMenu's lib.app.SlidingFragmentActivity (ActionBarSherlock flavour): a
 * SherlockFragmentActivity that carries one SlidingMenu over its content (see SlidingMenu). */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity
{
	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu()
	{
		if (slidingMenu == null)
		{
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	/**
	 * Inflates the menu layout and lays the menu over the content set by setContentView, so its
	 * containers exist for fragment transactions made in onCreate.
	 */
	public void setBehindContentView(int layoutRes)
	{
		getSlidingMenu().setMenu(layoutRes);
		if (slidingMenu.getParent() == null)
		{
			addContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void showMenu()
	{
		getSlidingMenu().showMenu();
	}
}
