package com.obrivik.view.util;

import android.app.Activity;

public class ActivityUtil {

	public static void startRegisterActivity(Activity activity) {
	}
}
