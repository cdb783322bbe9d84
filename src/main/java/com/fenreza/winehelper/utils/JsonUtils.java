/*
 * Drops any text before the first '{' so that a reply with a prefix can be parsed as JSON.
 */
package com.fenreza.winehelper.utils;

public final class JsonUtils {
	public static String extractJson(String jsonString) {
		// With no '{', indexOf gives -1, substring throws, and null is returned. A null argument
		// throws before the try.
		int indexOfStart = jsonString.indexOf('{');
		try {
			return jsonString.substring(indexOfStart);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
