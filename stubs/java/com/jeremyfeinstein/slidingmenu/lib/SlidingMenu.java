/* Replacement for SlidingMenu (jfeinstein10's com.jeremyfeinstein.slidingmenu.lib), written from the calls in
 * MainActivity and MainFramement: a behind view laid over the activity's content from the side setMode names,
 * opened by showMenu and closed by showContent or a tap on the uncovered strip, firing the open/close listeners.
 * Shadows, parallax and dragging the content are not replicated. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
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
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context)
	{
		super(context);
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

	public void setMode(int mode)
	{
		this.mode = mode;
		placeBehind();
	}

	/** When false, showMenu leaves the menu closed. */
	public void setSlidingEnabled(boolean enabled)
	{
		slidingEnabled = enabled;
	}

	public void setTouchModeAbove(int touchMode)
	{
		// The content is not dragged here, so where a drag may start does not matter.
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

	private void placeBehind()
	{
		LayoutParams params = (LayoutParams) behind.getLayoutParams();
		params.leftMargin = mode == RIGHT ? behindOffset : 0;
		params.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behind.setLayoutParams(params);
	}
}
