package com.obrivik.util;

import android.content.Context;

public class LocationUtil {

	public static String getCityName(Context context) {
		return "";
	}
}
