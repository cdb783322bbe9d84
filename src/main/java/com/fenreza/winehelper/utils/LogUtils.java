/*
 * Thin wrappers over Log.i that log only while AppConstants.debugMode is true. log uses the shared
 * AppConstants.logTag; logWithTag uses the caller's tag.
 */
package com.fenreza.winehelper.utils;

import android.util.Log;

import com.fenreza.winehelper.entry.AppConstants;

public final class LogUtils {

	public static void logWithTag(String tagString, String msg) {
		if (AppConstants.debugMode) {
			Log.i(tagString, msg);
		}
	}

	public static void log(String msg) {
		if (AppConstants.debugMode) {
			Log.i(AppConstants.logTag, msg);
		}
	}
}
