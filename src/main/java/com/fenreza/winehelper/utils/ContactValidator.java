/*
 * Matches a contact string against an e-mail pattern or a mobile-number pattern; null never
 * matches either one.
 */
package com.fenreza.winehelper.utils;

import java.util.regex.Pattern;

/**
 * Checks the optional contact of the suggestion form.
 */
public final class ContactValidator {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	// 手机号码: 11 digits starting with 1
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isPhone(String text) {
		return text != null && PHONE.matcher(text).matches();
	}
}
