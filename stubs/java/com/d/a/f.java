/* Stand-in for the UMeng analytics agent (MobclickAgent) under the obfuscated name the app writes (com.d.a.f):
 * the page, session and event reports do nothing. */
package com.d.a;

import android.content.Context;

import java.util.Map;

public final class f
{
	/** Page start. */
	public static void a(String page)
	{
	}

	/** Page end. */
	public static void b(String page)
	{
	}

	/** Session resume. */
	public static void b(Context context)
	{
	}

	/** Session pause. */
	public static void a(Context context)
	{
	}

	/** Called before the process is killed. */
	public static void d(Context context)
	{
	}

	/** An event with its values. */
	public static void a(Context context, String event, Map<String, String> values)
	{
	}
}
