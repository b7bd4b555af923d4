/*
 * Base for the account tests. Before each test it starts the shared shop server, which also points
 * the app at it, and logs out, so every test begins without a member. Helpers type into fields,
 * wait for toasts and read the server's accounts and users JSON directly.
 */
package com.obrivik.accounts;

import static com.obrivik.ShopTestSupport.toast;

import android.app.Activity;
import android.widget.TextView;

import com.obrivik.ShopTestSupport;
import com.obrivik.util.MenberUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the shop stand-in, logs out before each test, reads the app's custom-view toasts. */
abstract class AccountsTestBase {

	@Before
	public void logOut() {
		ShopTestSupport.shop();
		MenberUtils.loginOut(RuntimeEnvironment.getApplication());
	}

	/** Clicks and waits for the next toast. */
	static String clickForToast(Activity activity, int id) {
		// Counting first means an older toast that is still the latest cannot satisfy the wait.
		int count = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		ShopTestSupport.waitFor(() -> ShadowToast.shownToastCount() > count);
		return toast();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static JSONObject accounts() throws Exception {
		return ShopTestSupport.shop().data.getJSONObject("accounts");
	}

	/**
	 * Returns null when no user has that ID.
	 */
	static JSONObject user(String userID) throws Exception {
		JSONArray users = ShopTestSupport.shop().data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("userID").equals(userID)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}
}
