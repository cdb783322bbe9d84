package com.fenreza.winehelper.utils;

public final class StringUtils { 

	/**
	 * 判断字符串是否为null或空
	 * 
	 * @param aString
	 *            待校验字符串
	 * @return true 字符串是null或空
	 */
	public static boolean isEmpty(String aString) {
		boolean result = false;
		if (aString == null || aString.length() == 0) {
			result = true;
		}
		return result;
	}

	/**
	 * 字符数组转字符串(顺序=ID_ORDER)
	 * 
	 * @param aBytes 待转换字符数组
	 * @return 字符串
	 */
	public static String toText(char[] aBytes) {
		return toTextWithOrder(aBytes,ID_ORDER);
	}

	/**
	 * 字符数组转字符串
	 * 
	 * @param aBytes 待转换字符数组
	 * @param aOrder 顺序还是逆序(ID_ORDER或-1)
	 * @return 字符串
	 */
	public static String toTextWithOrder(char[] aBytes, final int aOrder) {
		// Any order other than ID_ORDER reverses, so {'a','b','c'} gives "cba". An empty array
		// gives "" either way. aBytes must not be null.
		String resultText = null;
		if (aOrder == ID_ORDER) {
			resultText = new String(aBytes);
		} else {
			final int length = aBytes.length;
			StringBuilder textBuilder = new StringBuilder();
			for (int i = length - 1; i >= 0; --i) {
				textBuilder.append(aBytes[i]);
			}
			resultText = textBuilder.toString();
		}
		return resultText;
	}

	/**
	 * 顺序
	 */
	static private final int ID_ORDER = +1;

}
