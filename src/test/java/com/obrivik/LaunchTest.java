package com.obrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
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
		Intent guide = launch();
		ConductActivity conduct = Robolectric.buildActivity(ConductActivity.class, guide).setup().get();
		conduct.findViewById(R.id.conduct_button).performClick();
		return next(conduct);
	}

	/** Launches the splash, plays its fade to the end and returns the intent of the screen it opens. */
	static Intent launch() {
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		endFade(splash);
		return next(splash);
	}

	/** The host draws no frames: the splash's fade is played to its end as a device's draw pass would. */
	static void endFade(Activity splash) {
		Animation fade = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).getAnimation();
		fade.getTransformation(fade.getStartTime() + fade.getDuration(), new Transformation());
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

		// the theme loads before the fade ends: the guide opens when the fade is over, once
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShopTestSupport.waitFor(() -> headerColor() == Color.parseColor("#D81B60"));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		endFade(splash);
		Intent guide = next(splash);
		assertEquals(ConductActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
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
			launch();
			assertEquals(Color.parseColor("#D81B60"), headerColor());

			// a newer version loads the server's theme
			home.put("styleVersion", "4");
			launch();
			assertEquals(Color.BLACK, headerColor());
		} finally {
			header.put("bgColor", "D81B60");
			home.put("styleVersion", "3");
		}

		// server down: the cached theme still gets the app to the guide
		System.setProperty(DVolleyConstans.HOST_PROPERTY, deadHost());
		try {
			Intent intent = launch();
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
