package com.obrivik.order;

import static com.obrivik.stub.ShopServer.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.dialog.DProgressDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the order tests. */
class OrderTests {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	/** Starts an activity and runs the looper until its progress dialog closed. */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		settle();
		return controller.get();
	}

	/** Runs the looper until no progress dialog shows. */
	static void settle() {
		ShopTestSupport.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof DProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Confirms the latest alert dialog (DAlertUtil) and waits for the reply. */
	static void confirmDialog() {
		ShopTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alterdialog_button_confirm) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ShadowToast.reset();
		dialog.findViewById(R.id.alterdialog_button_confirm).performClick();
		settle();
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		ShadowToast.reset();
		view.performClick();
		settle();
	}

	/** Hands a started screen's result back to the screen that started it. */
	static void returnResult(Activity from, Activity to) {
		Intent started = shadowOf(to).getNextStartedActivity();
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		settle();
	}

	static JSONObject orders() throws Exception {
		return ShopTestSupport.shop().data.getJSONObject("orders");
	}

	/** The order tests change the same orders: each starts from the seed's orders block. */
	static void seedOrders() throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8)).getJSONObject("orders");
		for (Iterator<String> keys = seed.keys(); keys.hasNext();) {
			String key = keys.next();
			orders().put(key, seed.get(key));
		}
	}

	static JSONObject order(String orderID) throws Exception {
		return find(orders().getJSONArray("orders"), "orderID", orderID);
	}

	static JSONObject lastOrder() throws Exception {
		JSONArray all = orders().getJSONArray("orders");
		return all.getJSONObject(all.length() - 1);
	}

	static String balance(String userID) throws Exception {
		return find(ShopTestSupport.shop().data.getJSONArray("users"), "userID", userID).getString("balance");
	}
}
