/* Stand-in for the Tencent QQ SDK's result hand-over (connect.common.a, obfuscated handleResultData): no QQ
 * activity answers here, since shares complete at once (see tauth.c), so there is nothing to hand over. */
package com.tencent.connect.common;

import android.content.Intent;

public final class a
{
	public static void a(Intent data, com.tencent.tauth.b listener)
	{
	}
}
