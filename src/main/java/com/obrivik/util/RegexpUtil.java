/*
 * Tests whether text is made only of ASCII digits or only of ASCII letters; an empty string fails
 * both checks.
 */
package com.obrivik.util;

public class RegexpUtil {

	/**
	 * 是否全是数字
	 */
	public static boolean checkNumber(String text) {
		return text.matches("[0-9]+");
	}

	/**
	 * 是否全是字母
	 */
	public static boolean checkLetter(String text) {
		return text.matches("[a-zA-Z]+");
	}
}
