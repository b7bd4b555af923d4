/*
 * Tests confirming a new order on OrderDetalisActivity with cart extras. confirm logs in as the
 * given user, puts each cart under "cart" plus its shoppingID and starts the screen. The
 * sub-screens for adding an address, picking an address, payment and coupons are started from the
 * intent the confirm screen launched, and returnResult carries their results back. placeWith skips
 * the payment screen by feeding a TPayment result straight to the confirm screen, then places the
 * order and accepts the dialog.
 */
package com.obrivik.order;

import static com.obrivik.ShopTestSupport.toast;
import static com.obrivik.order.OrderTests.*;
import static com.obrivik.stub.ShopServer.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.MySendInfoActivity;
import com.obrivik.activity.MySendInfoAddActivity;
import com.obrivik.activity.OrderCouponActivity;
import com.obrivik.activity.OrderDetalisActivity;
import com.obrivik.activity.OrderPaymentWayActivity;
import com.obrivik.code.bean.TPayment;
import com.obrivik.code.bean.TShoppingCart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Confirming a new order: OrderDetalisActivity with shopping-cart extras. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

	@Before
	public void setUp() throws Exception {
		seedOrders();
	}

	private static TShoppingCart cart(String shoppingID, String goodsID, String number, String price) {
		TShoppingCart cart = new TShoppingCart();
		cart.setShoppingID(shoppingID);
		cart.setGoodsID(goodsID);
		cart.setGoodsName("商品" + goodsID);
		cart.setGoodsNumber(number);
		cart.setGoodsPrice(price);
		return cart;
	}

	private static OrderDetalisActivity confirm(String userID, TShoppingCart... carts) {
		// The login name is built from the ID; only the user ID matters to the stub.
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), userID, "member" + userID);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetalisActivity.class);
		for (TShoppingCart cart : carts) {
			intent.putExtra("cart" + cart.getShoppingID(), cart);
		}
		return start(OrderDetalisActivity.class, intent);
	}

	@Test
	public void amountsAndAddressFromTheAddScreen() throws Exception {
		// wangwu (3) has no saved address
		OrderDetalisActivity activity = confirm("3", cart("c1", "1", "2", "10.00"), cart("c2", "2", "1", "5.50"));
		// 2 x 10.00 + 1 x 5.50 = 25.50; adding 8.00 freight gives 33.50, and 2 + 1 = 3 pieces.
		assertEquals("25.50", text(activity, R.id.orderdetails_goodsMoney));
		assertEquals("8.00", text(activity, R.id.orderdetails_freight));
		assertEquals("￥33.50", text(activity, R.id.orderdetails_totalMoney));
		assertEquals("共3件商品", text(activity, R.id.orderdetails_goods_number_total));
		assertEquals(2, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
		assertTrue(shown(activity, R.id.orderdetails_button_confirm));

		// With no saved address, opening the screen starts the add-address screen for a result on
		// its own.
		Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(MySendInfoAddActivity.class.getName(), started.getComponent().getClassName());
		click(activity, R.id.orderdetails_button_confirm);
		// Confirming before any address is set is refused with a toast.
		assertEquals("请选择收货地址！", toast());

		MySendInfoAddActivity add = start(MySendInfoAddActivity.class, started);
		((EditText) add.findViewById(R.id.mysendinfo_consignee)).setText("王五");
		((EditText) add.findViewById(R.id.mysendinfo_mobile)).setText("1370000");
		((EditText) add.findViewById(R.id.mysendinfo_city)).setText("江苏省 南京市");
		((EditText) add.findViewById(R.id.mysendinfo_address)).setText("中山路 2 号");
		click(add, R.id.header_button_view);
		// "1370000" is too short, so saving is refused and the screen stays open.
		assertEquals("手机号码格式不正确", toast());
		((EditText) add.findViewById(R.id.mysendinfo_mobile)).setText("13700000003");
		click(add, R.id.header_button_view);
		assertTrue(add.isFinishing());
		// Passes the finished add screen's result back to the confirm screen.
		returnResult(add, activity);

		assertEquals("王五", text(activity, R.id.orderdetails_address_userinfo_name));
		assertEquals("收货地址：江苏省 南京市 中山路 2 号", text(activity, R.id.order_confirm_userinfo_address));
		// The new address is also stored in the stub under the user's ID.
		assertEquals("13700000003", find(orders().getJSONArray("sendInfos"), "userID", "3").getString("mobile"));
		click(activity, R.id.orderdetails_button_confirm);
		// The address is now set, so the next missing thing is the payment way.
		assertEquals("请选择支付方式！", toast());
	}

	@Test
	public void pickAddressPaymentCouponAndPlaceCashOnDelivery() throws Exception {
		JSONArray carts = ShopTestSupport.shop().data.getJSONObject("goods").getJSONArray("carts");
		// The cart row is stored in the stub so that placing the order can remove it, which the
		// last assertion checks.
		carts.put(new JSONObject().put("shoppingID", "c3").put("userID", "1").put("goodsID", "1").put("specID", "1").put("number", 2));
		OrderDetalisActivity activity = confirm("1", cart("c3", "1", "2", "30.00"));
		// the default address comes with the confirm info
		assertEquals("收货地址：浙江省 杭州市 滨江区 江南大道 8 号", text(activity, R.id.order_confirm_userinfo_address));

		click(activity, R.id.orderdetails_address_layout);
		Intent started = shadowOf(activity).peekNextStartedActivity();
		assertTrue(started.getBooleanExtra("isSelect", false));
		MySendInfoActivity sendInfos = start(MySendInfoActivity.class, started);
		ListView list = sendInfos.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		// Picks the second saved address, not the default one.
		list.performItemClick(null, 1, 1);
		returnResult(sendInfos, activity);
		assertEquals("收货地址：浙江省 杭州市 西湖区 文三路 100 号", text(activity, R.id.order_confirm_userinfo_address));

		click(activity, R.id.orderdetails_paymentway_layout);
		OrderPaymentWayActivity payments = start(OrderPaymentWayActivity.class, shadowOf(activity).peekNextStartedActivity());
		list = payments.findViewById(R.id.listView);
		// Five payment ways are offered, and position 0 is cash on delivery.
		assertEquals(5, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		returnResult(payments, activity);
		assertEquals("货到付款", text(activity, R.id.orderdetails_paymentway_text));

		click(activity, R.id.orderdetails_coupon_layout);
		started = shadowOf(activity).peekNextStartedActivity();
		// The coupon screen gets the goods money, 2 x 30.00 = 60.00, as a string.
		assertEquals("60.00", started.getStringExtra("money"));
		OrderCouponActivity coupons = start(OrderCouponActivity.class, started);
		list = coupons.findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount()); // only the unused coupon whose minimum 60.00 reaches
		list.performItemClick(null, 0, 0);
		returnResult(coupons, activity);
		assertEquals("优惠：￥10.00", text(activity, R.id.orderdetails_coupon_text));
		assertEquals("8.00", text(activity, R.id.orderdetails_freight)); // once for the order, as on confirm
		// 60.00 + 8.00 freight - 10.00 coupon = 58.00.
		assertEquals("￥58.00", text(activity, R.id.orderdetails_totalMoney));

		click(activity, R.id.orderdetails_button_confirm);
		assertEquals("下单成功", toast());
		assertTrue(activity.isFinishing());
		JSONObject order = lastOrder();
		// Status 10 is what a cash-on-delivery order is stored with.
		assertEquals("10", order.getString("status"));
		assertEquals("58.00", order.getString("orderAmount"));
		assertEquals("1", order.getJSONObject("sendInfo").getString("sendInfoID"));
		// The used coupon's status becomes 6.
		assertEquals("6", find(orders().getJSONArray("coupons"), "couponID", "1").getString("status"));
		assertEquals(null, find(carts, "shoppingID", "c3")); // ordered goods leave the cart
	}

	private static OrderDetalisActivity placeWith(String paymentID, String paymentCode) {
		OrderDetalisActivity activity = confirm("1", cart("c4", "2", "1", "20.00"));
		TPayment payment = new TPayment();
		payment.setPaymentID(paymentID);
		payment.setPaymentName(paymentCode);
		payment.setPaymentCode(paymentCode);
		Intent data = new Intent().putExtra("payment", payment);
		click(activity, R.id.orderdetails_paymentway_layout);
		// Delivers the payment straight to the intent the click started, as if the payment screen
		// had returned it.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);
		click(activity, R.id.orderdetails_button_confirm);
		confirmDialog();
		return activity;
	}

	@Test
	public void balancePaymentPaysTheOrder() throws Exception {
		String before = balance("1");
		OrderDetalisActivity activity = placeWith("2", "balance");
		assertEquals("支付成功", toast());
		assertTrue(activity.isFinishing());
		// 20.00 goods + 8.00 freight = 28.00, taken from member 1's balance.
		assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("28.00")), new java.math.BigDecimal(balance("1")));
		// A balance payment stores the order as paid, status 20.
		assertEquals("20", lastOrder().getString("status"));
	}

	@Test
	public void onlineGatewayAnswersUnpaid() throws Exception {
		String before = balance("1");
		int placed = orders().getJSONArray("orders").length();
		OrderDetalisActivity activity = placeWith("4", "weizhifuapp");
		assertEquals("支付未完成，订单仍待付款", toast());
		assertTrue(activity.isFinishing()); // 提交订单 can't be tapped again
		assertEquals(placed + 1, orders().getJSONArray("orders").length());
		// The order is still placed, but stays at status 11 (unpaid), and the balance is
		// untouched.
		assertEquals("11", lastOrder().getString("status"));
		assertEquals(before, balance("1"));
	}
}
