/*
 * Wraps a URL string in an ACTION_VIEW intent, which the caller can start to open that address.
 */
package com.fenreza.winehelper.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * 封装intent，只需传入url 就可以用系统浏览器打开
 * 
 */
public final class IntentUtils {
	/**
	 * 创建一个intent,打开一个URL
	 * 
	 * @param url
	 *            网页路径
	 */
	public static Intent createViewIntent(String url) {
		Uri uri = Uri.parse(url);
		return new Intent(Intent.ACTION_VIEW, uri);
	}
}
