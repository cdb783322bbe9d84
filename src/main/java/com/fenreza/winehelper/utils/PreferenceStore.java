/*
 * Keeps a few app settings and a login token in the private SharedPreferences file "WHDB".
 * getInstance must run once with a Context before any static accessor, because it is the only
 * place that sets the shared prefs and editor fields. Later calls return the first instance and
 * ignore their Context. Every setter writes through the one shared editor and commits
 * synchronously.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenreza.winehelper.entry.AppConstants;

public final class PreferenceStore {
	private static PreferenceStore instance = null;
	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor editor = null;
	private Context context = null;

	private PreferenceStore(Context context) {
		this.context = context;
	}

	public static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceStore(context);
			prefs = context.getSharedPreferences("WHDB", Context.MODE_PRIVATE);// 私有模式
			editor = prefs.edit();
		}
		return instance;
	}

	public static int getDisplayWidth() {
		// Returns 0 when no width has been stored.
		return prefs.getInt("DISPLAYWIDTH", 0);
	}

	// 获取是否是无图模式
	public static boolean isNoImgMode() {
		return prefs.getBoolean("NOIMGMODE", false);
	}

	// 设置是否是无图模式
	public static void setNoImgMode(boolean mode) {
		editor.putBoolean("NOIMGMODE", mode);
		editor.commit();
	}

	// 获取tokenid，去掉前后各4个字符
	public static String getTokenId() {
		String tokenId = prefs.getString("TOKENID", null);
		if (!StringUtils.isEmpty(tokenId)) {
			// Removes four characters from each end. This undoes setTokenId only while the prefix
			// and suffix it adds are each four characters long.
			tokenId = tokenId.substring(4, tokenId.length() - 4);

		}
		return tokenId;
	}

	// 设置tokenid
	public static void setTokenId(String tokenId) {
		if (!StringUtils.isEmpty(tokenId)) {
			tokenId = AppConstants.reservedTextO + tokenId + AppConstants.channelCode;
		}
		editor.putString("TOKENID", tokenId);

		editor.commit();
	}

	// 是否是载入中
	public static Boolean isLoad() {
		return prefs.getBoolean("ISLOAD", false);
	}

	// 设置是否是载入中
	public static void setLoad(Boolean load) {
		editor.putBoolean("ISLOAD", load);
		editor.commit();
	}

}
