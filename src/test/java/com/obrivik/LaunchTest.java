package com.obrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.obrivik.activity.ConductActivity;
import com.obrivik.code.db.DBTheme;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.style.activity.HomeActivity;
import com.obrivik.style.activity.StartActivity;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Launch: splash → theme version check → theme (server, else DBTheme's copy) → guide → home.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Launches the app from its launcher through the guide; returns the intent that opens home. */
	static Intent startApp() {
		ShopTestSupport.shop();
		Intent guide = next(Robolectric.buildActivity(StartActivity.class).setup().get());
		ConductActivity conduct = Robolectric.buildActivity(ConductActivity.class, guide).setup().get();
		conduct.findViewById(R.id.conduct_button).performClick();
		return next(conduct);
	}

	/** Waits for the activity to open another screen and returns its intent. */
	static Intent next(Activity from) {
		ShopTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	private static int headerColor() {
		return ((DApplication) RuntimeEnvironment.getApplication()).getThemeBean().headerBean.bgColor;
	}

	private static String deadHost() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort();
		}
	}

	@Test
	public void launchLoadsThemeFromServerThenFromCacheForSameVersionOrServerDown() throws Exception {
		JSONObject home = ShopTestSupport.shop().data.getJSONObject("home");
		JSONObject header = home.getJSONObject("style").getJSONObject("header");

		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent guide = next(splash);
		assertEquals(ConductActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(Color.parseColor("#D81B60"), headerColor());
		String cached = new DBTheme(splash).getThemeStyle();
		assertEquals(home.getJSONObject("style").toString(), new JSONObject(cached).getJSONObject("content").toString());

		// the guide's button opens the home page as the home tab would
		ConductActivity conduct = Robolectric.buildActivity(ConductActivity.class, guide).setup().get();
		conduct.findViewById(R.id.conduct_button).performClick();
		Intent homeIntent = next(conduct);
		assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		assertTrue(homeIntent.getBooleanExtra("isBackExit", false));
		assertTrue(conduct.isFinishing());

		// same version: the cached theme, not the server's changed one
		header.put("bgColor", "000000");
		try {
			next(Robolectric.buildActivity(StartActivity.class).setup().get());
			assertEquals(Color.parseColor("#D81B60"), headerColor());

			// a newer version loads the server's theme
			home.put("styleVersion", "4");
			next(Robolectric.buildActivity(StartActivity.class).setup().get());
			assertEquals(Color.BLACK, headerColor());
		} finally {
			header.put("bgColor", "D81B60");
			home.put("styleVersion", "3");
		}

		// server down: the cached theme still gets the app to the guide
		System.setProperty(DVolleyConstans.HOST_PROPERTY, deadHost());
		try {
			Intent intent = next(Robolectric.buildActivity(StartActivity.class).setup().get());
			assertEquals(ConductActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(Color.BLACK, headerColor());
		} finally {
			System.setProperty(DVolleyConstans.HOST_PROPERTY, ShopTestSupport.shop().getHost());
		}
	}

	@Test
	public void withoutServerAndCacheStaysOnSplashShowingTheFailure() throws Exception {
		ShopTestSupport.shop();
		System.setProperty(DVolleyConstans.HOST_PROPERTY, deadHost());
		try {
			Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
			ShopTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
			TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
			assertEquals("获取本地样式失败！", text.getText().toString());
			assertNull(shadowOf(splash).getNextStartedActivity());
			assertFalse(splash.isFinishing());
		} finally {
			System.setProperty(DVolleyConstans.HOST_PROPERTY, ShopTestSupport.shop().getHost());
		}
	}
}
