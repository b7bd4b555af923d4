package com.obrivik.order;

import static com.obrivik.order.OrderTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.CommentAddActivity;
import com.obrivik.activity.OrderDetalisActivity;
import com.obrivik.activity.OrderListActivity;
import com.obrivik.activity.OrderLogisticsActivity;
import com.obrivik.activity.PersonalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的 → 全部订单: each change made from the list shows on the server and in the reloaded list. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	@Before
	public void setUp() throws Exception {
		// Put back first: the order tests share one orders block, and the positions and statuses
		// asserted below hold only for the seeded orders.
		seedOrders();
		// Logs in before any activity is built, since every screen in the test is started after
		// this line.
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
	}

	/**
	 * A null convertView makes the adapter build a new row each call, so a row read after an
	 * action shows the adapter's current data. Positions run newest first: 0 is order 106 and 5 is
	 * order 101.
	 */
	private static View row(OrderListActivity list, int position) {
		ListView listView = list.findViewById(R.id.listView);
		return listView.getAdapter().getView(position, null, listView);
	}

	/**
	 * The id must name a TextView inside the row, or the cast throws.
	 */
	private static String rowText(OrderListActivity list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** Opens the row's order, confirms the action of the button and comes back to the list. */
	private static void act(OrderListActivity list, int position, int button) {
		((ListView) list.findViewById(R.id.listView)).performItemClick(null, position, position);
		// Peek leaves the intent queued, so `returnResult` can still take it with
		// getNextStartedActivity and answer that request.
		OrderDetalisActivity details = start(OrderDetalisActivity.class, shadowOf(list).peekNextStartedActivityForResult().intent);
		click(details, button);
		// The action buttons ask before sending, so nothing reaches the server until the dialog's
		// confirm button is clicked.
		confirmDialog();
		// Hands the details screen's result code and intent back to the list.
		returnResult(details, list);
	}

	@Test
	public void payCancelReceiveAndCommentFromTheList() throws Exception {
		PersonalActivity personal = start(PersonalActivity.class, null);
		click(personal, R.id.personal_list_allorder_button);
		// getNextStartedActivity removes the intent started by the button, so later peeks on other
		// screens start from an empty queue.
		OrderListActivity list = start(OrderListActivity.class, shadowOf(personal).getNextStartedActivity());
		// newest first: 106 … 101
		assertEquals(6, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
		// Position 5 is the last of the six rows, the oldest order, 101.
		assertEquals("订单号：20261201100001101", rowText(list, 5, R.id.order_item_orderSN));
		assertEquals("待付款", rowText(list, 5, R.id.order_item_orderStatus));
		assertEquals("合计：￥38.00", rowText(list, 5, R.id.order_item_total));
		assertEquals("共2件商品", rowText(list, 5, R.id.order_item_totalNumber));

		act(list, 5, R.id.orderdetails_button_paymentway);
		assertEquals("待发货", rowText(list, 5, R.id.order_item_orderStatus));
		// Paying moves the stored order to status "20".
		assertEquals("20", order("101").getString("status"));

		// Position 4 is order 102. Cancelling stores status "0".
		act(list, 4, R.id.orderdetails_button_cancel);
		assertEquals("订单已取消", rowText(list, 4, R.id.order_item_orderStatus));
		assertEquals("0", order("102").getString("status"));

		// the shipped order: its logistics page, then receipt
		row(list, 2).findViewById(R.id.order_item_button3_receipt).performClick();
		// The row's receipt button opens the logistics page with a plain start. Taking its intent
		// here empties the queue, so the next `act` peeks at the details intent.
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(OrderLogisticsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("物流信息", text(start(OrderLogisticsActivity.class, started), R.id.header_title_view));
		// Same row, position 2, which is order 104.
		act(list, 2, R.id.orderdetails_button_receipt);
		assertEquals("交易成功", rowText(list, 2, R.id.order_item_orderStatus));
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.order_item_button3_receipt).getVisibility());

		// now finished with its goods not commented
		row(list, 2).findViewById(R.id.order_item_button4_evaluate).performClick();
		// The evaluate button starts the comment screen for a result. Peeking keeps the intent for
		// `returnResult` below.
		started = shadowOf(list).peekNextStartedActivityForResult().intent;
		assertEquals("104", started.getStringExtra("orderID"));
		CommentAddActivity comment = start(CommentAddActivity.class, started);
		ListView goods = comment.findViewById(R.id.comment_add_listView);
		((EditText) goods.getAdapter().getView(0, null, goods).findViewById(R.id.comment_item_comment)).setText("不错");
		click(comment, R.id.comment_add_button);
		returnResult(comment, list);
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.order_item_button4_evaluate).getVisibility());
		// Submitting the comment marks the stored order with an evaluationTime.
		assertTrue(order("104").has("evaluationTime"));
	}
}
