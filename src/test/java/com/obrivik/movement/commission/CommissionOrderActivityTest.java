/*
 * Robolectric tests of the commission order screen, logged in as member 1. open builds the screen
 * with an orderType extra and keeps its controller so a test can pause and resume it. It then
 * waits until the tab counts have arrived and the first page holds three orders. orders maps each
 * row's order_sn to its trailing order ID. waitForOrders polls until the rows begin with the given
 * IDs, which lets other tests' extra team orders follow them. The last test changes the shared
 * stub data through the app and restores orders, balance and order 201's status in finally.
 */
package com.obrivik.movement.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.OrderDetalisActivity;
import com.obrivik.adapter.CommissionOrderAdapter;
import com.obrivik.code.bean.TCommissionOrder;
import com.obrivik.code.bean.TPayment;
import com.obrivik.code.bean.TShoppingCart;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.stub.ShopServer;
import com.obrivik.view.pullrefresh.DListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommissionOrderActivityTest {

	/**
	 * Kept so that a test can call pause and resume, which is how returning from another screen is
	 * simulated.
	 */
	private ActivityController<CommissionOrderActivity> controller;
	private CommissionOrderActivity activity;
	private DListView refreshView;
	private ListView listView;

	@Before
	public void setUp() {
		ShopTestSupport.shop();
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
	}

	private void open(int orderType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionOrderActivity.class).putExtra("orderType", orderType);
		controller = Robolectric.buildActivity(CommissionOrderActivity.class, intent).setup();
		activity = controller.get();
		refreshView = (DListView) activity.findViewById(R.id.commission_shop_order_refresh_listView);
		listView = refreshView.getRefreshableView();
		// A count above zero means the tab labels have been filled, because count returns -1 while
		// a label has no digits. Three orders is the first page of tab 1.
		ShopTestSupport.waitFor(() -> count(R.id.paying) > 0 && orders().size() == 3);
	}

	/** The count in a tab's label, e.g. 4 of 待付款(4). */
	private int count(int id) {
		// For example, 待付款(4) becomes "4" and then 4. Every digit in the label is kept, so a label
		// with digits outside the brackets would merge them.
		String digits = text(activity.getWindow().getDecorView(), id).replaceAll("\\D", "");
		// A label with no digits yet gives -1, which open's wait treats as not loaded.
		return digits.isEmpty() ? -1 : Integer.parseInt(digits);
	}

	/** The rows' orders by orderID (the end of the orderSN). */
	private List<String> orders() {
		List<String> orders = new ArrayList<String>();
		for (TCommissionOrder order : ((CommissionOrderAdapter) listView.getAdapter()).getList()) {
			// 20261220100000201 is 17 characters long, so substring(14) keeps the last three, 201.
			orders.add(order.getOrder_sn().substring(14));
		}
		return orders;
	}

	/** The rows start with these orders; other tests may have placed more team orders after them. */
	private void waitForOrders(String... expected) {
		// The size check comes first so that subList never runs on a list shorter than expected.
		ShopTestSupport.waitFor(() -> orders().size() >= expected.length && orders().subList(0, expected.length).equals(Arrays.asList(expected)));
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private View row(int position) {
		return listView.getAdapter().getView(position, null, listView);
	}

	@Test
	public void countsAndOrdersOfEachStatusWithTheirGoods() {
		open(1);
		View page = activity.getWindow().getDecorView();
		assertEquals("分销订单", text(page, R.id.header_title_view));
		assertEquals("已付款(2)", text(page, R.id.hasPay));
		assertEquals("已结束(1)", text(page, R.id.payed));
		// The first page of tab 1 (all statuses) holds 201, 202 and 203.
		waitForOrders("201", "202", "203");
		View row = row(0);
		// the shop orders of member 1's team; lisi is his first level: 10% of 79.00
		assertEquals("20261220100000201 待付款 ￥7.90 10% 买家帐号：lisi 共1件共79.00元", text(row, R.id.commission_order_listview_item_username) + " "
				+ text(row, R.id.state_paying) + " " + text(row, R.id.commission_order_listview_item_money) + " "
				+ text(row, R.id.commission_order_listview_item_goods_by) + " " + text(row, R.id.commission_order_listview_item_buyUsername)
				+ " " + text(row, R.id.commission_order_listview_item_goods_number_count));
		assertEquals("羊毛围巾 价格：￥79.00 数量：1", text(row, R.id.commission_order_listview_item_goods_des) + " "
				+ text(row, R.id.commission_order_listview_item_goods_money) + " " + text(row, R.id.commission_order_listview_item_goods_count));

		// a tab starts from its first page
		activity.findViewById(R.id.hasPay).performClick();
		waitForOrders("205", "206");
		row = row(0);
		assertEquals("已付款", text(row, R.id.state_paying));
		ViewGroup goods = (ViewGroup) row.findViewById(R.id.commission_good_linearLayout1);
		// Order 205 has two goods, so the goods layout holds two child views.
		assertEquals(2, goods.getChildCount());
		assertEquals("运动短裤", text(goods.getChildAt(1), R.id.commission_order_listview_item_goods_des));
		// zhaoliu's shipped order, in 205's row recycled: one goods. He is member 1's second level,
		// 5% of 3 x 89.00
		row = listView.getAdapter().getView(1, row, listView);
		assertEquals(1, ((ViewGroup) row.findViewById(R.id.commission_good_linearLayout1)).getChildCount());
		// 3 x 89.00 = 267.00, and 5% of that is 13.35.
		assertEquals("￥13.35", text(row, R.id.commission_order_listview_item_goods_money2));

		activity.findViewById(R.id.payed).performClick();
		waitForOrders("207");
		// 207 is the finished order: two pieces costing 176.00 in total.
		assertEquals("已结束 共2件共176.00元", text(row(0), R.id.state_paying) + " " + text(row(0), R.id.commission_order_listview_item_goods_number_count));
	}

	@Test
	public void pullUpAddsTheNextPagePullDownAndReturningStartAgain() {
		open(2);
		assertEquals("本店订单", text(activity.getWindow().getDecorView(), R.id.header_title_view));
		// A pull-up appends the next page, which adds 204 after the first three.
		refreshView.doPullUpRefresh();
		waitForOrders("201", "202", "203", "204");
		// sunqi is member 1's third level: 2% of 99.00
		assertEquals("￥1.98", text(row(3), R.id.commission_order_listview_item_money));
		refreshView.doPullDownRefresh();
		// A pull-down empties the list at once, before the reply arrives; the wait below then sees
		// the first page again.
		assertEquals(0, orders().size());
		waitForOrders("201", "202", "203");
		refreshView.doPullUpRefresh();
		waitForOrders("201", "202", "203", "204");
		// back from another screen
		controller.pause().resume();
		ShopTestSupport.waitFor(() -> orders().equals(Arrays.asList("201", "202", "203")));
	}

	/** Confirms the alert the screen opens and waits until the screen closes. */
	private static void confirm(Activity screen) {
		// The alert appears only after the screen's own reply, so the test waits until the latest
		// dialog has a confirm button before clicking it.
		ShopTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alterdialog_button_confirm) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.alterdialog_button_confirm).performClick();
		// Confirming makes the screen finish; the wait ends once isFinishing is true.
		ShopTestSupport.waitFor(screen::isFinishing);
	}

	@Test
	public void aTeamOrderPaidFromTheBalanceCountsAndACancelledOneLeaves() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		open(1);
		// The counts before the changes are recorded so that the later assertions are relative,
		// since other tests may have added team orders.
		int paid = count(R.id.hasPay);
		int unpaid = count(R.id.paying);
		// These are the stub shop's live JSON arrays: orders placed through the app are appended
		// here, and the finally block trims them back.
		JSONArray all = ShopTestSupport.shop.data.getJSONObject("orders").getJSONArray("orders");
		// The second user record; its balance is saved so that finally can restore it after the
		// balance payment.
		JSONObject lisi = ShopTestSupport.shop.data.getJSONArray("users").getJSONObject(1);
		String balance = lisi.getString("balance");
		// The new order lands at index placed, which is read as id below and is also where the
		// trimming starts.
		int placed = all.length();
		try {
			// lisi, member 1's first level, buys 运动短裤 and pays from her balance
			ShopTestSupport.login(app, "2", "lisi");
			TShoppingCart cart = new TShoppingCart();
			cart.setShoppingID("c9");
			cart.setGoodsID("7");
			cart.setGoodsName("运动短裤");
			cart.setGoodsImage("/files/goods_a.png");
			cart.setGoodsNumber("1");
			cart.setGoodsPrice("39.00");
			OrderDetalisActivity order = Robolectric.buildActivity(OrderDetalisActivity.class, new Intent(app, OrderDetalisActivity.class).putExtra("c9", cart)).setup().get();
			// The wait ends once no progress dialog is showing; if the latest dialog is of another
			// kind, it counts as done.
			ShopTestSupport.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof DProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
			TPayment payment = new TPayment();
			payment.setPaymentID("2");
			payment.setPaymentCode("balance");
			order.findViewById(R.id.orderdetails_paymentway_layout).performClick();
			// Hands the chosen payment back as the result of the payment-way screen the click
			// started, without running that screen.
			shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("payment", payment));
			order.findViewById(R.id.orderdetails_button_confirm).performClick();
			confirm(order);
			// and cancels her unpaid order 201
			Intent intent = new Intent(app, OrderDetalisActivity.class).putExtra("orderType", 1).putExtra("orderID", "201");
			OrderDetalisActivity cancel = Robolectric.buildActivity(OrderDetalisActivity.class, intent).setup().get();
			ShopTestSupport.waitFor(() -> cancel.findViewById(R.id.orderdetails_button_cancel).isShown());
			cancel.findViewById(R.id.orderdetails_button_cancel).performClick();
			confirm(cancel);

			ShopTestSupport.login(app, "1", "test");
			open(1);
			// Cancelling 201 leaves one fewer unpaid order, and the balance payment adds one paid
			// order.
			assertEquals(unpaid - 1, count(R.id.paying));
			assertFalse(orders().contains("201"));
			assertEquals(paid + 1, count(R.id.hasPay));
			activity.findViewById(R.id.hasPay).performClick();
			// A pull-down reloads the paid tab, so the new order is fetched.
			refreshView.doPullDownRefresh();
			String id = all.getJSONObject(placed).getString("orderID");
			ShopTestSupport.waitFor(() -> orders().contains(id));
			View row = row(orders().indexOf(id));
			// 10% of 39.00 is 3.90, since lisi is member 1's first level.
			assertEquals("买家帐号：lisi 运动短裤 ￥3.90", text(row, R.id.commission_order_listview_item_buyUsername) + " "
					+ text(row, R.id.commission_order_listview_item_goods_des) + " " + text(row, R.id.commission_order_listview_item_money));

			intent = new Intent(app, CommissionCustomerActivity.class).putExtra("type", 1);
			CommissionCustomerActivity customers = Robolectric.buildActivity(CommissionCustomerActivity.class, intent).setup().get();
			ListView list = ((DListView) customers.findViewById(R.id.commission_customer_refresh_listView)).getRefreshableView();
			// The wait holds until both first-level customers, lisi and wangwu, have loaded.
			ShopTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
			// lisi's two earlier paid or finished orders plus the new one make three.
			assertEquals("订单总数（笔）：3笔", text(list.getAdapter().getView(0, null, list), R.id.order));
		} finally {
			// Removes every order appended since the test started, then restores the balance and
			// puts 201 back to status 11, the unpaid status, so later tests see the seeded data.
			while (all.length() > placed) {
				all.remove(placed);
			}
			lisi.put("balance", balance);
			ShopServer.find(all, "orderID", "201").put("status", "11");
		}
	}
}
