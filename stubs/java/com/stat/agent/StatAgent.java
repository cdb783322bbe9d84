/* Stand-in for the StatAgent analytics agent AppStartActivity reports to: every report does nothing. */
package com.stat.agent;

import android.content.Context;

public final class StatAgent
{
	public static void setDebugMode(boolean debug)
	{
	}

	public static void init()
	{
	}

	public static void onAppStart(Context context)
	{
	}

	public static void onPageStart(String page)
	{
	}

	public static void onPageEnd(String page)
	{
	}

	public static void onResume(Context context)
	{
	}

	public static void onPause(Context context)
	{
	}
}
