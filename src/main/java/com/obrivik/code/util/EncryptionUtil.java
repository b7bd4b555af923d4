/*
 * Turns text into its MD5 digest written as 32 lowercase hex characters, rethrowing any checked
 * failure as a RuntimeException.
 */
package com.obrivik.code.util;

import java.security.MessageDigest;

public class EncryptionUtil {

	/**
	 * 32 位小写 MD5
	 */
	public static String MD5_32(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a signed byte into the range 0..255, so %02x gives
				// exactly two digits: -1 becomes ff and 10 becomes 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
