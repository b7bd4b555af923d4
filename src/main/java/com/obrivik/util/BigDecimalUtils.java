/*
 * Exact decimal arithmetic for money; the String overloads parse each amount with new BigDecimal,
 * so "0.1" plus "0.2" gives exactly 0.3, and a non-numeric string throws NumberFormatException.
 */
package com.obrivik.util;

import java.math.BigDecimal;

/**
 * 金额计算
 */
public class BigDecimalUtils {

	public static BigDecimal add(BigDecimal a, BigDecimal b) {
		return a.add(b);
	}

	public static BigDecimal add(String a, String b) {
		return new BigDecimal(a).add(new BigDecimal(b));
	}

	public static BigDecimal multiply(String a, String b) {
		return new BigDecimal(a).multiply(new BigDecimal(b));
	}

	public static BigDecimal subtract(String a, String b) {
		return new BigDecimal(a).subtract(new BigDecimal(b));
	}
}
