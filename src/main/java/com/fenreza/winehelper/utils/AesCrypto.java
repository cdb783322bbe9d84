/*
 * Encrypts text to Base64 and decrypts it back with a symmetric cipher. The algorithm and
 * transformation names come from AppConstants, the key is built once from CryptoBuffers, and the
 * IV is a fixed eight bytes. Each call builds a fresh Cipher, so the two directions match as long
 * as they share KEY, IV and the same constants.
 */
package com.fenreza.winehelper.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.CryptoBuffers;

public final class AesCrypto {

	private static String KEY = StringUtils.toTextWithOrder(
			CryptoBuffers.thirdBuffer, 1);
	private static byte[] IV = new byte[] { 21, 31, 41, 51, 61, 71, 81, 91 };

	public static String encrypt(String toBeEncryptedString) throws Exception {
		IvParameterSpec ivParmeterSpec = new IvParameterSpec(IV);
		SecretKeySpec secretKeySpec = new SecretKeySpec(KEY.getBytes(),
				AppConstants.algorithmNames[0]);
		Cipher cipher = Cipher.getInstance(AppConstants.desCbcTransform);
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParmeterSpec);
		// getBytes here and new String in decrypt both use the platform default charset, so a
		// round trip relies on both sides using the same one.
		byte[] encrypt_content = cipher.doFinal(toBeEncryptedString.getBytes());
		return Base64.encode(encrypt_content);
	}

	public static String decrypt(String encryptedString) throws Exception {
		// Malformed Base64 makes decode return null, and Cipher.doFinal then rejects the null
		// input with an exception that reaches the caller.
		byte encryptedBytes[] = Base64.decode(encryptedString);
		IvParameterSpec ivParmeterSpec = new IvParameterSpec(IV);
		SecretKeySpec secretKeySpec = new SecretKeySpec(KEY.getBytes(),
				AppConstants.algorithmNames[0]);
		Cipher cipher = Cipher.getInstance(AppConstants.desCbcTransform);
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParmeterSpec);
		byte[] plainBytes = cipher.doFinal(encryptedBytes);
		return new String(plainBytes);
	}
}
