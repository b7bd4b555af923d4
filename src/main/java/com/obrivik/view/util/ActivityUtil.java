/*
 * Opens the registration screen from any activity through an explicit intent, with no extras.
 */
package com.obrivik.view.util;

import android.app.Activity;
import android.content.Intent;

import com.obrivik.activity.RegisterActivity;

public class ActivityUtil {
	public static void startRegisterActivity(Activity activity) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
