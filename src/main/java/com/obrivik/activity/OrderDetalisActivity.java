/*
 * Shows a single order, either a new one being confirmed from cart items passed as intent extras
 * (orderType 0) or an existing one loaded by orderID. onCreate builds the views and routes
 * OrderModel replies to this activity and OrderPayModel replies to a PayOrderResponseListener.
 * initData then sends one request, and onMessageResponse routes each reply by its bean type.
 * setOrder fills every view and, from the order status, decides which rows and buttons are shown
 * and clickable. The fields sendInfo, payment, shipping, coupon and invoiceTitle hold the current
 * choices. They come from server data in setOrder or from picker screens in onActivityResult, and
 * addOrder sends them.
 */
package com.obrivik.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivik.Constants;
import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.listener.PayOrderResponseListener;
import com.obrivik.adapter.OrderDetailsListViewtAdapter;
import com.obrivik.code.bean.TCoupon;
import com.obrivik.code.bean.TOrder;
import com.obrivik.code.bean.TOrderItem;
import com.obrivik.code.bean.TPayment;
import com.obrivik.code.bean.TSendInfo;
import com.obrivik.code.bean.TShipping;
import com.obrivik.code.bean.TShoppingCart;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.OrderModel;
import com.obrivik.code.volley.model.OrderPayModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.pay.weixin.WeixinUtil;
import com.obrivik.theme.ThemeSelector;
import com.obrivik.util.BigDecimalUtils;
import com.obrivik.util.DateFormatUtil;
import com.obrivik.util.OrderUtil;
import com.obrivik.view.util.DAlertUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own views and receives OrderModel replies through
 * DResponseListener.onMessageResponse.
 */
public class OrderDetalisActivity extends BaseActivity implements
		View.OnClickListener, DResponseListener {
	private ListView listView;
	private TextView titleView, nameView, mobileView, addressView,
			postZipView, paywayView, paymentwayView, receiptView, couponView,
			orderstatusView, ordertime, orderstatusDescView;
	private TextView goodsMoney, freightView, totalMoney;
	private TextView goodsNumberTotal;
	private Button confirmButton, receiptButton;
	private Button cancelButton;
	/**
	 * Receives OrderPayModel replies and is also handed every onActivityResult call, before this
	 * activity's own handling.
	 */
	private PayOrderResponseListener payOrderResponseListener;
	private RelativeLayout addressLayout, paymentwayLayout, receiptLayout,
			paywayLayout, couponLayout, orderstatusLayout;
	/**
	 * Only their visibility is changed, so they are held as plain views.
	 */
	private View buttonLayout, cancelLayout;
	private LinearLayout ensureLayout;
	private OrderModel orderModel;
	private OrderPayModel orderPayModel;
	private WeixinUtil weixinUtil = new WeixinUtil(this);

	private EditText commentView;

	private Button paymentwayButton, returnButton;
	private ImageView paywayBeforeView, paymentwayBeforeView,
			receiptBeforeView, couponBeforeView, addressBeforeView;

	/**
	 * Starts with an empty list. setOrder replaces the list after each server reply.
	 */
	private OrderDetailsListViewtAdapter adapter = new OrderDetailsListViewtAdapter(
			this, new ArrayList<TOrderItem>());

	/**
	 * The current order choices; null means nothing chosen. Confirming needs sendInfo, payment and
	 * shipping to be non-null, while coupon and invoiceTitle may stay null.
	 */
	private TSendInfo sendInfo = null;
	private TShipping shipping = null;
	private TPayment payment = null;
	private TCoupon coupon = null;
	private String invoiceTitle = null;

	/**
	 * Comes from the intent and is replaced by the new order's ID once addOrder succeeds, so
	 * startPay then pays the order just created.
	 */
	private String orderID = null;
	private DProgressDialog progressDialog;
	private String orderSN = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkLogin returns false, no layout is set and no request is sent.
		if (checkLogin()) {
			setContentView(R.layout.activity_orderdetails);
			initView();
			initListener();
			orderModel = new OrderModel(this);
			orderModel.addResponseListener(this);

			orderPayModel = new OrderPayModel(this);
			// initView must already have run, because it creates progressDialog and the listener
			// is given that same instance.
			payOrderResponseListener = new PayOrderResponseListener(this,
					progressDialog);
			orderPayModel.addResponseListener(payOrderResponseListener);
			// Runs last because it uses orderModel and progressDialog, which are both set above.
			initData();
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.orderdetails_title);
		titleView.setVisibility(View.VISIBLE);

		nameView = (TextView) findViewById(R.id.orderdetails_address_userinfo_name);
		mobileView = (TextView) findViewById(R.id.orderdetails_address_userinfo_mobile);

		addressView = (TextView) findViewById(R.id.order_confirm_userinfo_address);
		postZipView = (TextView) findViewById(R.id.order_confirm_userinfo_postZip);

		addressBeforeView = (ImageView) findViewById(R.id.order_confirm_userinfo_before);
		addressLayout = (RelativeLayout) findViewById(R.id.orderdetails_address_layout);

		cancelLayout = findViewById(R.id.orderdetails_layout_cancel);
		cancelButton = (Button) findViewById(R.id.orderdetails_button_cancel);
		returnButton = (Button) findViewById(R.id.orderdetails_button_return);

		paymentwayLayout = (RelativeLayout) findViewById(R.id.orderdetails_paymentway_layout);

		couponLayout = (RelativeLayout) findViewById(R.id.orderdetails_coupon_layout);

		orderstatusLayout = (RelativeLayout) findViewById(R.id.orderdetails_orderstatus_layout);

		paymentwayView = (TextView) findViewById(R.id.orderdetails_paymentway_text);
		couponView = (TextView) findViewById(R.id.orderdetails_coupon_text);
		receiptView = (TextView) findViewById(R.id.receipt_rise_view);
		orderstatusView = (TextView) findViewById(R.id.orderdetails_orderstatus_text);
		orderstatusDescView = (TextView) findViewById(R.id.orderdetails_orderstatus_desc);

		paymentwayBeforeView = (ImageView) findViewById(R.id.orderdetails_paymentway_before);
		couponBeforeView = (ImageView) findViewById(R.id.orderdetails_coupon_before);

		ordertime = (TextView) findViewById(R.id.orderdetails_ordertime);
		totalMoney = (TextView) findViewById(R.id.orderdetails_totalMoney);
		freightView = (TextView) findViewById(R.id.orderdetails_freight);
		goodsMoney = (TextView) findViewById(R.id.orderdetails_goodsMoney);
		goodsNumberTotal = (TextView) findViewById(R.id.orderdetails_goods_number_total);

		paymentwayButton = (Button) findViewById(R.id.orderdetails_button_paymentway);

		confirmButton = (Button) findViewById(R.id.orderdetails_button_confirm);
		receiptButton = (Button) findViewById(R.id.orderdetails_button_receipt);

		buttonLayout = findViewById(R.id.orderdetails_button_layout);
		ensureLayout = (LinearLayout) findViewById(R.id.orderdetails_ensure_layout);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);

		commentView = (EditText) findViewById(R.id.orderdetalis_item_comment);

		ThemeSelector.createRadiusSelector(this, returnButton);
		ThemeSelector.createRadiusSelector(this, cancelButton);
		ThemeSelector.createRadiusSelector(this, confirmButton);
		ThemeSelector.createRadiusSelector(this, paymentwayButton);
		ThemeSelector.createRadiusSelector(this, receiptButton);

	}

	private void initListener() {
		// Tapping an order item opens that goods' details page by its goods ID.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TOrderItem orderItem = adapter.getItem(position);
				Intent intent = new Intent(OrderDetalisActivity.this,
						GoodsDetailsActivity.class);
				intent.putExtra("goodsID", orderItem.getGoodsID());
				startActivity(intent);

			}
		});

	}

	private void initData() {
		Intent intent = getIntent();
		// A missing orderType extra defaults to 0, so the launch is treated as confirming a new
		// order.
		int orderType = intent.getIntExtra("orderType", 0);
		orderID = intent.getStringExtra("orderID");
		orderSN = intent.getStringExtra("orderSN");

		// Type 0 asks for confirm info built from the cart items in the extras. Any other type
		// loads the stored order by orderID. Both replies end in setOrder.
		switch (orderType) {
		case 0:
			titleView.setText(R.string.orderdetails_title_confirm);
			progressDialog.show();
			// No address ID is sent here. After an address is picked (request 1), the request is
			// sent again with that address's ID.
			orderModel.getConfirmOrderInfo(getUserID(), null,
					adapter.getGoodsIDAndNumberJson(getTOrderItemList()),
					adapter.getCartIDsJson(getTOrderItemList()));
			break;

		default:
			progressDialog.show();
			orderModel.getOrderDetail(getUserID(), orderID);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The pay listener sees every result, whatever the request code or result code.
		payOrderResponseListener.onActivityResult(requestCode, resultCode, data);
		// Request codes used by this screen are 1 for the address, 2 for the payment way and 4 for
		// the coupon.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				sendInfo = (TSendInfo) data.getSerializableExtra("sendInfo");
				nameView.setText(sendInfo.getConsignee());
				mobileView.setText(sendInfo.getMobile());
				addressView.setText(getResources().getString(
						R.string.orderdetails_text_address)
						+ sendInfo.getRegionName()
						+ " "
						+ sendInfo.getAddress());

				// Asks for confirm info again with the new address, so the reply rebuilds the
				// whole order through resuleConfirmOrder.
				progressDialog.show();
				orderModel.getConfirmOrderInfo(getUserID(),
						sendInfo.getSendInfoID(),
						adapter.getGoodsIDAndNumberJson(getTOrderItemList()),
						adapter.getCartIDsJson(getTOrderItemList()));
			} else if (requestCode == 2) {
				payment = (TPayment) data.getSerializableExtra("payment");
				paymentwayView.setText(payment.getPaymentName());
			} else if (requestCode == 4) {
				coupon = (TCoupon) data.getSerializableExtra("coupon");
				// A coupon with a null or empty ID stands for choosing no coupon.
				if (coupon.getCouponID() != null
						&& !coupon.getCouponID().equals("")) {
					couponView.setText(getResources().getString(
							R.string.order_coupon_price)
							+ "￥" + coupon.getPrice());
				} else {
					couponView.setText(getResources().getString(
							R.string.order_coupon_tip_no));
				}
				// 重新设置运费与总金额
				// The freight is the shipping's first price, as on confirm. Without a shipping the
				// order can't be placed, and both stay as they are.
				if (shipping == null) {
					return;
				}
				freightView.setText(shipping.getFirstPrice());
				// goodsMoney holds the plain goods amount without a currency sign. For example,
				// goods 100.00 plus freight 10 minus a coupon priced 5 shows a total of 105.
				BigDecimal total = BigDecimalUtils.add(goodsMoney.getText()
						.toString().trim(), freightView.getText().toString()
						.trim());
				totalMoney.setText("￥"
						+ BigDecimalUtils.subtract(total + "",
								coupon.getPrice()));
			}
		} else {
			// The address picker or the add-address screen was left with no address chosen yet.
			// The dialog either opens the picker again under request 1 or closes this screen.
			if (requestCode == 1 && sendInfo == null) {
				
				DAlertUtil.alertOKAndCel(this, R.string.orderdetails_alter_message_sendinfo, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent=new Intent(OrderDetalisActivity.this,MySendInfoActivity.class);
						intent.putExtra("isSelect", true);
						startActivityForResult(intent, 1);
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}
				}).show();
			}
		}
	}

	/**
	 * Builds a new list on each call from the launch intent's extras. Every extra value must be a
	 * TShoppingCart for the cast to succeed; the keys are ignored, and item order follows the
	 * bundle's key iteration. No extras gives an empty list.
	 */
	private List<TOrderItem> getTOrderItemList() {
		List<TOrderItem> list = new ArrayList<TOrderItem>();
		Bundle bundle = getIntent().getExtras();
		if (bundle == null || bundle.size() == 0) {
			return list;
		}
		for (String key : bundle.keySet()) {
			TShoppingCart cart = (TShoppingCart) bundle.getSerializable(key);
			TOrderItem item = new TOrderItem();
			// The cart's shopping ID is kept as the item ID.
			item.setOrderItemID(cart.getShoppingID());
			item.setGoodsID(cart.getGoodsID());
			item.setGoodsName(cart.getGoodsName());
			item.setGoodsImage(cart.getGoodsImage());
			item.setGoodsNumber(cart.getGoodsNumber());
			item.setGoodsPrice(cart.getGoodsPrice());
			item.setSpec1(cart.getSpec1());
			item.setSpec2(cart.getSpec2());
			item.setSpecName1(cart.getSpecName1());
			item.setSpecName2(cart.getSpecName2());

			list.add(item);
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity. setOrder attaches this listener only to the views that
		// suit the order status, so each branch can fire only for an order in that state.
		if (v == addressLayout) {
			Intent intent = new Intent(this, MySendInfoActivity.class);
			intent.putExtra("isSelect", true);
			startActivityForResult(intent, 1);
		} else if (v == paymentwayLayout) {
			Intent intent = new Intent(this, OrderPaymentWayActivity.class);
			if (payment != null) {
				intent.putExtra("paymentID", payment.getPaymentID());
			}
			startActivityForResult(intent, 2);
		} else if (v == couponLayout) {
			Intent intent = new Intent(this, OrderCouponActivity.class);
			// Passes the current goods amount text and, when set, the chosen coupon ID to the
			// coupon screen.
			intent.putExtra("money", goodsMoney.getText().toString().trim());
			if (coupon != null) {
				intent.putExtra("couponID", coupon.getCouponID());
			}
			startActivityForResult(intent, 4);
		} else if (v == cancelButton) {
			// Cancels only after the user confirms. The reply arrives in onMessageResponse as
			// METHOD_ORDER_CANCE.
			DAlertUtil.alertOKAndCel(this, R.string.order_list_alter_message_cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					progressDialog.show();
					orderModel.cancelOrder(getUserID(), orderID);
				}
			}).show();
		
		} else if (v == receiptButton) {
			// Confirms receipt, sending both the order ID and the order SN from the intent.
			DAlertUtil.alertOKAndCel(this, R.string.order_list_alter_message_receipt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					progressDialog.show();
					orderModel.receiptOrder(getUserID(), orderID, orderSN);
				}
			}).show();
			
		} else if (v == returnButton) {
			DAlertUtil.alertOKAndCel(this, R.string.order_list_alter_message_return, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					 Intent intent=new Intent(OrderDetalisActivity.this,OrderReturnActivity.class);
					 intent.putExtra("orderID", orderID);
					 // 退货申请的结果交给打开本界面的订单列表
					 intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					 startActivity(intent);
					 // Closes right away, so the return screen takes this one's place and its
					 // result goes to this screen's caller.
					 finish();
				}
			}).show();
		} else if (v == confirmButton) {
			// The checks run in the order address, payment, shipping, and the first missing choice
			// stops the submit. Shipping can't be picked here; it only comes from server data in
			// setOrder.
			if (sendInfo == null) {
				showShortToast("请选择收货地址！");
				return;
			}
			if (payment == null) {
				showShortToast("请选择支付方式！");
				return;
			}
			if (shipping == null) {
				showShortToast("请选择配送方式！");
				return;
			}
			String comment = commentView.getText().toString().trim();
			// Sends the items exactly as shown in the list, with the comment trimmed. The reply is
			// handled by resultAddOrder.
			orderModel.addOrder(getUserID(), invoiceTitle, comment, payment,
					shipping, sendInfo, coupon, adapter.getList());

		} else if (v == paymentwayButton) {
			// Pays the existing order named by the intent's orderID, with no cancel listener.
			startPay(null, R.string.order_list_alter_message_pay);
		} 
	}

	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message,
			Throwable error) {
		// The dialog is dismissed on every reply before any other handling.
		progressDialog.dismiss();
		// Any error shows its message and closes the screen, whichever request failed.
		if (error != null) {
			showShortToast(error.getMessage());
			finish();
		} else {
			// Only result 1 with a known type is handled here. Everything else just shows the
			// server message.
			if (result == 1) {
				if (bean.getType() == DVolleyConstans.METHOD_ORDER_GET_CONFIRM_INFO) {
					resuleConfirmOrder((TOrder) bean.getObject());
					return;
				} else if (bean.getType() == DVolleyConstans.METHOD_GET) {
					setOrder((TOrder) bean.getObject());
					return;
				} else if (bean.getType() == DVolleyConstans.METHOD_ORDER_ADD) {
					resultAddOrder((TOrder) bean.getObject(), message);
					return;
				} else if (bean.getType() == DVolleyConstans.METHOD_ORDER_CANCE) {
					// Reports RESULT_OK to the caller before closing.
					showShortToast("订单取消成功");
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
					return;
				} else if (bean.getType() == DVolleyConstans.METHOD_ORDER_RECEIPT) {
					showShortToast(message);
					setResult(RESULT_OK);
					finish();
					return;
				}
			}
			showShortToast(message);
		}

	}

	/**
	 * Order amounts are worked out on the client from the cart items, and the server's amounts are
	 * replaced. For example, 2 × 15.50 plus 1 × 9.00 gives goods 40.00, and a shipping first price
	 * of 8 gives an order amount of 48.00. Each goods number must be an integer string, or
	 * parseInt throws.
	 */
	private void resuleConfirmOrder(TOrder order) {
		// 将选中的购物中转化为订单详情项目
		List<TOrderItem> list = getTOrderItemList();
		BigDecimal goodsAmount = new BigDecimal("0.00");
		BigDecimal orderAmount = new BigDecimal("0.00");
		int goodsNumber=0;
		for (TOrderItem item : list) {
			goodsAmount = BigDecimalUtils.add(goodsAmount, BigDecimalUtils
					.multiply(item.getGoodsNumber(), item.getGoodsPrice()));
			goodsNumber+=Integer.parseInt(item.getGoodsNumber());
		}

		// With no shipping, the order amount stays 0.00, so the total shows ¥0.00.
		if (order.getShipping() != null) {
			orderAmount = BigDecimalUtils.add(goodsAmount + "",order.getShipping().getFirstPrice());
		}
		order.setOrderItemList(list);
		order.setGoodsAmount(goodsAmount.toString());
		order.setOrderAmount(orderAmount.toString());
		// setOrder also sets sendInfo. The assignment below repeats it so the check after it reads
		// the server's address.
		setOrder(order);
		sendInfo = order.getSendInfo();
		// With no saved address, the add-address screen opens under request 1. Its result then
		// goes through the address branch of onActivityResult.
		if (sendInfo == null) {
			Intent intent = new Intent(this, MySendInfoAddActivity.class);
			startActivityForResult(intent, 1);
		}

	}

	/**
	 * A cash-on-delivery order or an unknown payment code shows the message and closes. The five
	 * online codes start payment, and cancelling that payment closes this screen. A null order or
	 * null payment only shows the message and leaves the screen open.
	 */
	private void resultAddOrder(TOrder order, String message) {
		if (order != null) {
			orderID = order.getOrderID();
		}
		if (order != null && order.getPayment() != null) {
			if (Constants.ORDER_PAYMENT_cod.equals(order.getPayment().getPaymentCode())) {// 货到付款
				showShortToast(message);
				finish();
			} else if (Constants.ORDER_PAYMENT_alipayfree.equals(order.getPayment()
					.getPaymentCode())) {// 支付宝网页支付
				startPay(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}, R.string.orderdetails_alter_message_order);

			} else if (Constants.ORDER_PAYMENT_alipaymobile.equals(order.getPayment()
					.getPaymentCode())) {// 支付宝手机支付
				startPay(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}, R.string.orderdetails_alter_message_order);
			} else if (Constants.ORDER_PAYMENT_balance.equals(order.getPayment()
					.getPaymentCode())) {// 余额支付
				startPay(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}, R.string.orderdetails_alter_message_order);
			} else if (Constants.ORDER_PAYMENT_weizhifuapp.equals(order.getPayment()
					.getPaymentCode())) {// 微信APP支付
				startPay(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}, R.string.orderdetails_alter_message_order);
			} else if (Constants.ORDER_PAYMENT_upmpapp.equals(order.getPayment()
					.getPaymentCode())) {// 银联APP支付
				startPay(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}, R.string.orderdetails_alter_message_order);
			}  else {
				showShortToast(message);
				finish();
			}
		} else {
			showShortToast(message);
		}
	}

	/**
	 * Bundles the current order and shared objects into a PayBean for OrderUtil.pay. Payment
	 * replies come back through orderPayModel to payOrderResponseListener, not to
	 * onMessageResponse.
	 */
	private void startPay(DialogInterface.OnClickListener cancelListener, int message) {
		OrderUtil.PayBean payBean = new OrderUtil.PayBean();
		payBean.userID = getUserID();
		payBean.orderID = orderID;
		payBean.orderPayModel = orderPayModel;
		payBean.progressDialog = progressDialog;
		payBean.message = message;
		payBean.cancelListener = cancelListener;
		OrderUtil.pay(this, payBean);

	}

	private void setOrder(TOrder order) {
		// Replaces the shown items. totalGoodsNumber below counts over this new list.
		adapter.setList(order.getOrderItemList());
		adapter.notifyDataSetChanged();

		goodsMoney.setText(order.getGoodsAmount());
		totalMoney.setText("￥" + order.getOrderAmount());
		// Shows the shop phone first. It is replaced by the consignee's mobile when the order has
		// an address.
		mobileView.setText(order.getShopPhone());
		goodsNumberTotal.setText(String.format(getResources().getString(
				R.string.orderdetails_text_goods_number_total), adapter
				.totalGoodsNumber()
				+ ""));

		// Looks up the status text. A new order has a null status.
		orderstatusView.setText(Constants.ORDER_STATUS_MAP().get(order.getStatus()));

		// Each choice is overwritten from the order, even with null, so a choice made earlier is
		// dropped if the server's order leaves it out.
		sendInfo = order.getSendInfo();
		if (sendInfo != null) {
			nameView.setText(sendInfo.getConsignee());
			mobileView.setText(sendInfo.getMobile());
			addressView.setText(getResources().getString(
					R.string.orderdetails_text_address)
					+ sendInfo.getRegionName()
					+ " "
					+ sendInfo.getAddress());
		}

		payment = order.getPayment();
		if (payment != null) {
			paymentwayView.setText(payment.getPaymentName());
		}

		shipping = order.getShipping();
		if (shipping != null) {
			freightView.setText(shipping.getFirstPrice());
		}

		coupon = order.getCoupon();
		// The coupon text changes only when the order carries a coupon with an ID; otherwise the
		// view keeps its current text.
		if (coupon != null && coupon.getCouponID() != null
				&& !coupon.getCouponID().equals("")) {
			couponView.setText(getResources().getString(
					R.string.order_coupon_price)
					+ "￥" + coupon.getPrice());
		}
		invoiceTitle = order.getInvoiceTitle();
		if (invoiceTitle != null && !invoiceTitle.equals("")) {
			receiptView.setText(invoiceTitle);
		}
		// Adds one line per non-empty timestamp. For example, only add and pay times give two
		// lines; the last newline is removed so no blank line trails.
		StringBuffer orderStatusBudder = new StringBuffer();
		if (order.getAddTime() != null && !order.getAddTime().equals("")) {
			orderStatusBudder.append("下单时间：").append(order.getAddTime())
					.append("\n");
		}
		if (order.getPayTime() != null && !order.getPayTime().equals("")) {
			orderStatusBudder.append("支付时间：").append(order.getPayTime())
					.append("\n");
		}
		if (order.getShipTime() != null && !order.getShipTime().equals("")) {
			orderStatusBudder.append("发货时间：").append(order.getShipTime())
					.append("\n");
		}
		if (order.getFinishedTime() != null
				&& !order.getFinishedTime().equals("")) {
			orderStatusBudder.append("完成时间：").append(order.getFinishedTime())
					.append("\n");
		}
		if (order.getEvaluationTime() != null
				&& !order.getEvaluationTime().equals("")) {
			orderStatusBudder.append("评论时间：")
					.append(order.getEvaluationTime()).append("\n");
		}
		if (orderStatusBudder.length() != 0) {
			orderStatusBudder.deleteCharAt(orderStatusBudder.length() - 1);
		}
		ordertime.setText(orderStatusBudder.toString());

		// A new order unlocks the address, payment and coupon rows and the confirm button. It also
		// hides the status row and the ensure layout and shows the comment box.
		if (order.getStatus() == null) {// 新订单
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setOnClickListener(this);
			addressLayout.setOnClickListener(this);
			addressBeforeView.setVisibility(View.VISIBLE);

			paymentwayLayout.setOnClickListener(this);
			paymentwayBeforeView.setVisibility(View.VISIBLE);

			couponLayout.setOnClickListener(this);
			couponBeforeView.setVisibility(View.VISIBLE);

			orderstatusLayout.setVisibility(View.GONE);
			ensureLayout.setVisibility(View.GONE);
			commentView.setVisibility(View.VISIBLE);
		} else if(order.getStatus().equals(Constants.ORDER_STSTUS_0)){// 订单取消
			buttonLayout.setVisibility(View.GONE);
		}else if (order.getStatus().equals(Constants.ORDER_STSTUS_11)) {// 等待付款
			// An order awaiting payment can be cancelled or paid. The note shows the add time plus
			// 7 days.
			cancelLayout.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(this);

			paymentwayButton.setVisibility(View.VISIBLE);
			paymentwayButton.setOnClickListener(this);
			orderstatusDescView.setVisibility(View.VISIBLE);
			orderstatusDescView.setText(String.format(getResources().getString(
					R.string.orderdetails_text_orderstatuc_1),
					DateFormatUtil.addDay(order.getAddTime(), 7)));
		} else if (order.getStatus().equals(Constants.ORDER_STSTUS_20) || order.getStatus().equals(Constants.ORDER_STSTUS_10)) {// 支付成功 与待发货没有什么区别
			// A paid order or one awaiting shipment offers only the return button.
			buttonLayout.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.VISIBLE);
            returnButton.setVisibility(View.VISIBLE);
            returnButton.setOnClickListener(this);

		} else if (order.getStatus().equals(Constants.ORDER_STSTUS_30)) {// 已发货
			// A shipped order offers receipt and return. The note shows the ship time plus 7 days.
			receiptButton.setVisibility(View.VISIBLE);
			receiptButton.setOnClickListener(this);
			orderstatusDescView.setVisibility(View.VISIBLE);
			orderstatusDescView.setText(String.format(getResources().getString(
					R.string.orderdetails_text_orderstatuc_3),
					DateFormatUtil.addDay(order.getShipTime(), 7)));

			cancelLayout.setVisibility(View.VISIBLE);
			returnButton.setVisibility(View.VISIBLE);
			returnButton.setOnClickListener(this);
		} else if (order.getStatus().equals(Constants.ORDER_STSTUS_40)) {// 已收货
			// A received order shows no buttons. Statuses not matched here keep the layout's
			// default visibility.
			buttonLayout.setVisibility(View.GONE);
		}

	}

}
