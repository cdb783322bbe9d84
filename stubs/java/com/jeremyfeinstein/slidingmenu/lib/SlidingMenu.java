/* Replacement for SlidingMenu (jfeinstein10's com.jeremyfeinstein.slidingmenu.lib), written from the calls in
 * MainActivity and MainFramement: a behind view laid over the activity's content from the side setMode names,
 * opened by showMenu and closed by showContent or a tap on the uncovered strip, firing the open/close listeners.
 * SlidingFragmentActivity hands it every touch before the content: a sideways swipe toward the menu side opens
 * the menu (while sliding is enabled and the touch mode is full screen), one the other way closes it, and a
 * swipe that starts on a ViewPager stays with it, as the ad pagers claim every touch for themselves.
 * Shadows, parallax and dragging the content along are not replicated. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout
{
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnOpenedListener
	{
		void onOpened();
	}

	public interface OnClosedListener
	{
		void onClosed();
	}

	/** Holds the behind view; it leaves behindOffset pixels of the content uncovered. */
	private final FrameLayout behind;
	private int mode;
	private int behindOffset;
	private boolean slidingEnabled = true;
	private boolean fullScreen;
	private final int touchSlop;
	/** Set on a touch down, cleared once the finger leaves the touch slop and the swipe is judged. */
	private boolean watching;
	private float downX;
	private float downY;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context)
	{
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behind = new FrameLayout(context);
		// Taps inside the behind view stay there instead of closing the menu.
		behind.setClickable(true);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A tap outside the behind view lands here and closes the menu.
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showContent();
			}
		});
		setVisibility(GONE);
	}

	/** Inflates the behind view; SlidingFragmentActivity.setBehindContentView calls this. */
	public void setMenu(int layoutRes)
	{
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
	}

	/**
	 * Any value is accepted here, and anything but RIGHT counts as left; SlidingMenu throws
	 * IllegalStateException for a mode other than LEFT, RIGHT or LEFT_RIGHT.
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
		placeBehind();
	}

	/** When false, showMenu and swipes leave the menu closed. */
	public void setSlidingEnabled(boolean enabled)
	{
		slidingEnabled = enabled;
	}

	/** Only in full screen mode does a swipe over the content open the menu. */
	public void setTouchModeAbove(int touchMode)
	{
		// Any other value here, margin mode included, stops swipes from opening the menu;
		// SlidingMenu throws for a value other than full screen, margin or none.
		fullScreen = touchMode == TOUCHMODE_FULLSCREEN;
	}

	public void setShadowWidthRes(int resId)
	{
	}

	public void setShadowDrawable(int resId)
	{
	}

	public void setSecondaryShadowDrawable(int resId)
	{
	}

	/** The secondary menu shows only in the two-sided mode, which no caller sets. */
	public void setSecondaryMenu(int layoutRes)
	{
	}

	public void setBehindOffsetRes(int resId)
	{
		behindOffset = getResources().getDimensionPixelSize(resId);
		placeBehind();
	}

	public void setBehindScrollScale(float scale)
	{
	}

	/** Dims the uncovered content while the menu is open: 0 leaves it clear, 1 makes it black. */
	public void setFadeDegree(float degree)
	{
		// There is no range check here, whereas SlidingMenu throws for a degree outside 0 to 1.
		setBackgroundColor(Color.argb((int) (degree * 255), 0, 0, 0));
	}

	public void setOnOpenedListener(OnOpenedListener listener)
	{
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener)
	{
		closedListener = listener;
	}

	public void showMenu()
	{
		if (getVisibility() == VISIBLE || !slidingEnabled)
		{
			return;
		}
		// The menu appears at once and the opened listener fires right away; SlidingMenu slides
		// the menu in and fires only when the scroll ends.
		setVisibility(VISIBLE);
		if (openedListener != null)
		{
			openedListener.onOpened();
		}
	}

	public void showContent()
	{
		if (getVisibility() != VISIBLE)
		{
			return;
		}
		setVisibility(GONE);
		if (closedListener != null)
		{
			closedListener.onClosed();
		}
	}

	/**
	 * Watches a touch in window coordinates and returns true when it opened or closed the menu. The swipe is
	 * judged once, when the finger first leaves the touch slop: only a sideways one counts.
	 */
	public boolean onSwipe(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			downX = ev.getX();
			downY = ev.getY();
			watching = true;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (!watching || Math.max(Math.abs(dx), Math.abs(dy)) <= touchSlop)
		{
			return false;
		}
		watching = false;
		boolean open = getVisibility() == VISIBLE;
		boolean toMenu = dx < 0 == (mode == RIGHT);
		if (Math.abs(dx) > Math.abs(dy) && !onPager(getRootView(), downX, downY))
		{
			if (open && !toMenu)
			{
				showContent();
			}
			else if (!open && toMenu && fullScreen)
			{
				showMenu();
			}
		}
		return open != (getVisibility() == VISIBLE);
	}

	/** Whether the topmost views under x, y (in v's coordinates) include a ViewPager. */
	private static boolean onPager(View v, float x, float y)
	{
		if (v instanceof ViewPager)
		{
			return true;
		}
		if (v instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) v;
			x += v.getScrollX();
			y += v.getScrollY();
			for (int i = group.getChildCount() - 1; i >= 0; i--)
			{
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom())
				{
					return onPager(child, x - child.getLeft(), y - child.getTop());
				}
			}
		}
		return false;
	}

	private void placeBehind()
	{
		LayoutParams params = (LayoutParams) behind.getLayoutParams();
		params.leftMargin = mode == RIGHT ? behindOffset : 0;
		params.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behind.setLayoutParams(params);
	}
}
