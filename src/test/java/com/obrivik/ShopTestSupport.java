package com.obrivik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.stub.ShopServer;
import com.obrivik.util.MenberUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/**
 * Starts the shop server stand-in once per JVM and points the app at it; waits for Volley's
 * replies, which arrive on the paused main looper.
 */
public class ShopTestSupport {
	public static ShopServer shop;

	public static synchronized ShopServer shop() {
		if (shop == null) {
			try {
				shop = ShopServer.start(0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			System.setProperty(DVolleyConstans.HOST_PROPERTY, shop.getHost());
		}
		return shop;
	}

	/**
	 * Runs the main looper until the condition holds; fails after ten seconds. The looper's clock
	 * moves with the wait, so delayed posts (Volley's ImageLoader batches image replies by 100 ms) run.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The latest toast's text (DToastView's view), waiting for one if none has shown yet. */
	public static String toast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** Logs in a seeded member as LoginActivity would after the server accepted the password. */
	public static void login(Context context, String userID, String userName) {
		MenberUtils.TMenberBean bean = new MenberUtils.TMenberBean();
		bean.userID = userID;
		bean.userName = userName;
		bean.nickName = userName;
		MenberUtils.login(context, bean);
	}
}
