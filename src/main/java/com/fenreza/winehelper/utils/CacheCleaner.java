/*
 * Recursively removes everything inside three app storage folders, emptying each subfolder before
 * deleting it.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存: empties the files, cache and external cache folders that the settings screen sizes.
 * The folders themselves stay.
 */
public final class CacheCleaner {

	public static void clearCache(Context context) {
		deleteContents(context.getFilesDir());
		deleteContents(context.getCacheDir());
		// getExternalCacheDir can return null when shared storage is unavailable, and
		// deleteContents then returns at once.
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// The folder is emptied first because File.delete fails on a non-empty directory.
				deleteContents(file);
			}
			file.delete();
		}
	}
}
