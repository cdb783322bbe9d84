/* Stand-in for the UMeng analytics agent (com.umeng.analytics.MobclickAgent):
 * the page, session and event reports do nothing. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent
{
	/** Page start. */
	public static void onPageStart(String page)
	{
	}

	/** Page end. */
	public static void onPageEnd(String page)
	{
	}

	/** Session resume. */
	public static void onResume(Context context)
	{
	}

	/** Session pause. */
	public static void onPause(Context context)
	{
	}

	/** Called before the process is killed. */
	public static void onKillProcess(Context context)
	{
	}

	/** An event with its values. */
	public static void onEvent(Context context, String event, Map<String, String> values)
	{
	}
}
