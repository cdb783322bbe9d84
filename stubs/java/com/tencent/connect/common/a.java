/* Stand-in for the Tencent QQ SDK's hand-over of a QQ activity's result to an IUiListener (the work of
 * Tencent.handleResultData), under the obfuscated name InfoDetailActivity calls: which real class and method
 * connect.common.a.a is cannot be told from the app, so the name stays. No QQ activity answers here, since
 * shares complete at once (see tauth.Tencent), so there is nothing to hand over. */
package com.tencent.connect.common;

import android.content.Intent;

import com.tencent.tauth.IUiListener;

public final class a
{
	public static void a(Intent data, IUiListener listener)
	{
	}
}
