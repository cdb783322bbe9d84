/*
 * Turns a string into a 32-character hex digest. A null text fails inside the try and surfaces as
 * IllegalStateException.
 */
package com.fenreza.winehelper.utils;

import java.security.MessageDigest;

/**
 * 哈希摘要: the lowercase hex MD5 of a text's UTF-8 bytes. Used for the request sign and the
 * device id.
 */
public final class HashUtils {

	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x keeps
				// leading zeros. So byte -1 gives ff and byte 5 gives 05, always two characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present
			throw new IllegalStateException(e);
		}
	}
}
