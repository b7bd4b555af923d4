/*
 * URL-encodes text as UTF-8 for GET parameters that are placed into an address unchanged, treating
 * null as the empty string.
 */
package com.obrivik.code.volley.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VolleyUtil {

	/**
	 * GET 参数原样拼进地址，文本参数要先编码
	 */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
