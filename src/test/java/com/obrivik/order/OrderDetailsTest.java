/*
 * Tests opening existing orders (orderType 1 with an orderID) for each seeded status. Each test
 * checks which of the five ACTIONS buttons are visible and the time lines shown, runs one action
 * through its confirm dialog, then checks the stub order's new status. setUp reseeds the orders
 * and logs in as member 1 before each test.
 */
package com.obrivik.order;

import static com.obrivik.ShopTestSupport.toast;
import static com.obrivik.order.OrderTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.OrderDetalisActivity;
import com.obrivik.activity.OrderReturnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An existing order (orderType 1): each status shows only its actions and time lines. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
	/**
	 * All action buttons the screen can show; assertActions checks every one, so one left out here
	 * would go unchecked.
	 */
	private static final int[] ACTIONS = { R.id.orderdetails_button_cancel, R.id.orderdetails_button_paymentway,
			R.id.orderdetails_button_return, R.id.orderdetails_button_receipt, R.id.orderdetails_button_confirm };

	@Before
	public void setUp() throws Exception {
		seedOrders();
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
	}

	private static OrderDetalisActivity open(String orderID) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetalisActivity.class);
		intent.putExtra("orderType", 1);
		intent.putExtra("orderID", orderID);
		return start(OrderDetalisActivity.class, intent);
	}

	/** Exactly the given buttons of ACTIONS are shown. */
	private static void assertActions(Activity activity, int... visible) {
		for (int id : ACTIONS) {
			boolean expected = false;
			for (int v : visible) {
				// A button is expected to show if it appears anywhere in visible, so listing it
				// twice does no harm.
				expected |= v == id;
			}
			// The resource entry name is the failure message, which names the button that was
			// wrong.
			assertEquals(activity.getResources().getResourceEntryName(id), expected, shown(activity, id));
		}
	}

	@Test
	public void waitingForPaymentCancels() throws Exception {
		// The invoice title is added to the stub order before opening, so the screen loads it.
		order("102").put("invoiceTitle", "杭州某某有限公司");
		OrderDetalisActivity activity = open("102");
		assertEquals("杭州某某有限公司", text(activity, R.id.receipt_rise_view));
		assertEquals("待付款", text(activity, R.id.orderdetails_orderstatus_text));
		assertActions(activity, R.id.orderdetails_button_cancel, R.id.orderdetails_button_paymentway);
		assertEquals("下单时间：2026-12-02 10:00:00", text(activity, R.id.orderdetails_ordertime));
		// The deadline is seven days after the order time: 12-02 gives 12-09.
		assertEquals("请于2026-12-09 10:00:00前付款，逾期订单将自动取消", text(activity, R.id.orderdetails_orderstatus_desc));
		assertEquals("优惠：￥5.00", text(activity, R.id.orderdetails_coupon_text));
		assertEquals("￥62.00", text(activity, R.id.orderdetails_totalMoney));

		click(activity, R.id.orderdetails_button_cancel);
		confirmDialog();
		assertEquals("订单取消成功", toast());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// A cancelled order is stored with status 0.
		assertEquals("0", order("102").getString("status"));
	}

	@Test
	public void paidAsksForReturn() throws Exception {
		OrderDetalisActivity activity = open("103");
		assertActions(activity, R.id.orderdetails_button_return);
		// Each time line is joined with "\n"; a paid order has the order and payment times.
		assertEquals("下单时间：2026-12-03 10:00:00\n支付时间：2026-12-03 10:05:00", text(activity, R.id.orderdetails_ordertime));

		click(activity, R.id.orderdetails_button_return);
		confirmDialog();
		// After the confirm dialog the screen finishes and starts the return screen with the order
		// ID.
		assertTrue(activity.isFinishing());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderReturnActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("103", started.getStringExtra("orderID"));

		OrderReturnActivity returnActivity = start(OrderReturnActivity.class, started);
		((EditText) returnActivity.findViewById(R.id.order_return_desc)).setText("尺码不合适");
		click(returnActivity, R.id.order_return_button);
		assertEquals("退货申请已提交", toast());
		assertTrue(returnActivity.isFinishing());
		// Submitting the return stores status 50 and the reason text.
		assertEquals("50", order("103").getString("status"));
		assertEquals("尺码不合适", order("103").getString("returnDesc"));
	}

	@Test
	public void shippedConfirmsReceipt() throws Exception {
		OrderDetalisActivity activity = open("104");
		assertActions(activity, R.id.orderdetails_button_receipt, R.id.orderdetails_button_return);
		assertEquals("2026-12-12 09:00:00后将自动确认收货", text(activity, R.id.orderdetails_orderstatus_desc));
		// A shipped order shows three time lines: order, payment and shipping.
		assertEquals(3, text(activity, R.id.orderdetails_ordertime).split("\n").length);

		click(activity, R.id.orderdetails_button_receipt);
		confirmDialog();
		assertEquals("确认收货成功", toast());
		// Confirming receipt stores status 40.
		assertEquals("40", order("104").getString("status"));
	}

	@Test
	public void finishedAndCancelledHaveNoActions() throws Exception {
		OrderDetalisActivity finished = open("105");
		assertEquals("交易成功", text(finished, R.id.orderdetails_orderstatus_text));
		assertActions(finished);
		// startsWith is used, so any lines after the four checked times are allowed.
		assertTrue(text(finished, R.id.orderdetails_ordertime).startsWith(
				"下单时间：2026-12-06 10:00:00\n支付时间：2026-12-06 10:05:00\n发货时间：2026-12-07 09:00:00\n完成时间：2026-12-09 18:00:00"));
		assertFalse(shown(finished, R.id.orderdetails_orderstatus_desc));

		OrderDetalisActivity cancelled = open("106");
		assertEquals("订单已取消", text(cancelled, R.id.orderdetails_orderstatus_text));
		assertActions(cancelled);
	}

	@Test
	public void aFailedReplyIsShownAndTheScreenStays() throws Exception {
		// Order 999 is not in the seeded data; the reply's error appears as a toast and the screen
		// stays open.
		OrderDetalisActivity activity = open("999");
		assertEquals("订单不存在", toast());
		assertFalse(activity.isFinishing());
	}
}
