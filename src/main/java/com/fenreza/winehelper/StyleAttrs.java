/*
 * Holds the generated R.styleable.PullToRefresh array in a nested class; the field shares R's
 * array reference rather than copying it.
 */
package com.fenreza.winehelper;

/**
 * Styleable attribute sets read by the custom views, declared in res/values/attrs.xml.
 */
public final class StyleAttrs
{
	public static final class PullToRefreshAttrs
	{
		/** Index 1 header background, 2 header text colour, 4 mode, 16 content background. */
		public static final int[] PullToRefresh = R.styleable.PullToRefresh;
	}
}
