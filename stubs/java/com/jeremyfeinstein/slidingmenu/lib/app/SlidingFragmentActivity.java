/* Replacement for SlidingMenu's lib.app.SlidingFragmentActivity (ActionBarSherlock flavour): a
 * SherlockFragmentActivity that carries one SlidingMenu over its content (see SlidingMenu), hands it every
 * touch before the content, and closes the open menu on Back before the activity's own key handlers. */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
		// The menu is laid over the content at once, and calling this is optional here; the
		// library's onPostCreate throws when no behind view was set.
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

	/** A swipe that opens or closes the menu cancels the content's gesture, so no row under it is clicked. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (getSlidingMenu().onSwipe(ev))
		{
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Back with the menu open closes it on key up; neither key event reaches onKeyDown or onKeyUp. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || getSlidingMenu().getVisibility() != View.VISIBLE)
		{
			return super.dispatchKeyEvent(event);
		}
		if (event.getAction() == KeyEvent.ACTION_UP)
		{
			slidingMenu.showContent();
		}
		return true;
	}
}
