/*
 * Wraps the order endpoints: confirming order info, placing an order, listing and reading orders,
 * cancelling, confirming receipt, requesting a return, and loading payment methods and usable
 * coupons. Each public method builds parameters from newParams, creates its response handler on
 * first use in its own field, and sends a GET or POST through DVolley. OrderResponse and
 * MessageResponse take a ReturnBean type, so one class serves several requests, while the list
 * handlers report under METHOD_QUERYALL. parseOrder, also called by OrderPayModel, turns an order
 * object into a TOrder and hands nested address, payment and coupon objects to small helpers.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TCoupon;
import com.obrivik.code.bean.TOrder;
import com.obrivik.code.bean.TOrderItem;
import com.obrivik.code.bean.TPayment;
import com.obrivik.code.bean.TSendInfo;
import com.obrivik.code.bean.TShipping;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @ClassName: OrderModel
 * @Description: 订单Model：确认订单、下单、订单列表、订单详情、取消、确认收货、退货、支付方式、可用优惠券
 * 
 */
public class OrderModel extends DVolleyModel {
	private final String confirm_info_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=order&m=getConfirmOrderInfo");
	private final String add_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=order&m=addOrder");
	private final String list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=order&m=getOrderList");
	private final String detail_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=order&m=getOrderDetail");
	private final String cancel_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=order&m=cancelOrder");
	private final String receipt_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=order&m=receiptOrder");
	private final String return_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=order&m=returnOrder");
	private final String payment_list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=order&m=getPaymentList");
	private final String coupon_list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=coupon&m=getOrderCouponList");

	/**
	 * One handler per request kind; each is created on first use and then reused, and the type it
	 * was built with decides the ReturnBean type the caller receives.
	 */
	private DResponseService confirmInfoResponse = null;
	private DResponseService addResponse = null;
	private DResponseService listResponse = null;
	private DResponseService detailResponse = null;
	private DResponseService cancelResponse = null;
	private DResponseService receiptResponse = null;
	private DResponseService returnResponse = null;
	private DResponseService paymentListResponse = null;
	private DResponseService couponListResponse = null;

	public OrderModel(Context mContext) {
		super(mContext);
	}

	/**
	 * 确认订单信息：默认（或指定的）收货地址、配送方式
	 */
	public void getConfirmOrderInfo(String userID, String sendInfoID, String goodsJson, String cartIDsJson) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		// A null sendInfoID is sent as an empty string; goods and cartIDs are forwarded as JSON
		// text the caller has already built.
		params.put("sendInfoID", sendInfoID == null ? "" : sendInfoID);
		params.put("goods", goodsJson);
		params.put("cartIDs", cartIDsJson);
		if (confirmInfoResponse == null) {
			confirmInfoResponse = new OrderResponse(this, DVolleyConstans.METHOD_ORDER_GET_CONFIRM_INFO);
		}
		// Sent as POST; the reply is parsed as one order under METHOD_ORDER_GET_CONFIRM_INFO.
		DVolley.post(confirm_info_URL, params, confirmInfoResponse);
	}

	/**
	 * 下单
	 */
	public void addOrder(String userID, String invoiceTitle, String comment, TPayment payment, TShipping shipping, TSendInfo sendInfo, TCoupon coupon, List<TOrderItem> items) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		// invoiceTitle and couponID fall back to empty strings, but payment, shipping and sendInfo
		// are dereferenced directly and must not be null.
		params.put("invoiceTitle", invoiceTitle == null ? "" : invoiceTitle);
		params.put("comment", comment);
		// Only the IDs of payment, shipping and sendInfo are sent, not their other fields.
		params.put("paymentID", payment.getPaymentID());
		params.put("shippingID", shipping.getShippingID());
		params.put("sendInfoID", sendInfo.getSendInfoID());
		// A missing coupon, or one without an ID, sends couponID as an empty string.
		params.put("couponID", coupon == null || coupon.getCouponID() == null ? "" : coupon.getCouponID());
		// Each order item becomes one JSON object; for example two items give a two-element array,
		// sent as the goods parameter string.
		JSONArray goods = new JSONArray();
		try {
			for (TOrderItem item : items) {
				// shoppingID is filled from the item's orderItemID.
				goods.put(new JSONObject().put("goodsID", item.getGoodsID()).put("goodsName", item.getGoodsName())
						.put("goodsImage", item.getGoodsImage()).put("goodsNumber", item.getGoodsNumber())
						.put("goodsPrice", item.getGoodsPrice()).put("spec1", item.getSpec1()).put("spec2", item.getSpec2())
						.put("specName1", item.getSpecName1()).put("specName2", item.getSpecName2())
						.put("shoppingID", item.getOrderItemID()));
			}
		} catch (Exception e) {
			// JSONObject.put can throw JSONException, which is rethrown unchecked so addOrder
			// declares no checked exception.
			throw new RuntimeException(e);
		}
		// An empty items list sends "[]".
		params.put("goods", goods.toString());
		if (addResponse == null) {
			// The reply is reported under METHOD_ORDER_ADD with the order parsed from the server's
			// content.
			addResponse = new OrderResponse(this, DVolleyConstans.METHOD_ORDER_ADD);
		}
		DVolley.post(add_URL, params, addResponse);
	}

	/**
	 * 会员的订单列表，新订单在前
	 */
	public void findOrderList(String userID) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		if (listResponse == null) {
			listResponse = new OrderListResponse(this);
		}
		// Each element of the returned array goes through parseOrder in OrderListResponse.
		DVolley.get(list_URL, params, listResponse);
	}

	/**
	 * 订单详情
	 */
	public void getOrderDetail(String userID, String orderID) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("orderID", orderID);
		if (detailResponse == null) {
			// Detail reuses OrderResponse with METHOD_GET, so callers get a TOrder the same way as
			// for confirm info and add.
			detailResponse = new OrderResponse(this, DVolleyConstans.METHOD_GET);
		}
		DVolley.get(detail_URL, params, detailResponse);
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(String userID, String orderID) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("orderID", orderID);
		if (cancelResponse == null) {
			// Cancel, receipt and return use MessageResponse, which reports only result and
			// message with no object.
			cancelResponse = new MessageResponse(this, DVolleyConstans.METHOD_ORDER_CANCE);
		}
		DVolley.get(cancel_URL, params, cancelResponse);
	}

	/**
	 * 确认收货
	 */
	public void receiptOrder(String userID, String orderID, String orderSN) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("orderID", orderID);
		// A null orderSN is sent as an empty string, while orderID is put as given.
		params.put("orderSN", orderSN == null ? "" : orderSN);
		if (receiptResponse == null) {
			receiptResponse = new MessageResponse(this, DVolleyConstans.METHOD_ORDER_RECEIPT);
		}
		DVolley.get(receipt_URL, params, receiptResponse);
	}

	/**
	 * 申请退货
	 */
	public void returnOrder(String userID, String orderID, String desc) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("orderID", orderID);
		params.put("desc", desc);
		if (returnResponse == null) {
			// The return request is posted, and its reply is reported under the generic METHOD_ADD
			// type rather than a dedicated order type.
			returnResponse = new MessageResponse(this, DVolleyConstans.METHOD_ADD);
		}
		DVolley.post(return_URL, params, returnResponse);
	}

	/**
	 * 支付方式列表
	 */
	public void findPaymentList() {
		if (paymentListResponse == null) {
			paymentListResponse = new PaymentListResponse(this);
		}
		// No parameters beyond the base ones from newParams.
		DVolley.get(payment_list_URL, this.newParams(), paymentListResponse);
	}

	/**
	 * 订单金额 money 可用的、状态为 status 的优惠券
	 */
	public void findCouponList(String userID, String money, String status) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		// money and status are forwarded as given; each coupon in the reply is built by
		// parseCoupon.
		params.put("money", money);
		params.put("status", status);
		if (couponListResponse == null) {
			couponListResponse = new CouponListResponse(this);
		}
		DVolley.get(coupon_list_URL, params, couponListResponse);
	}

	/**
	 * Returns null for a missing or empty object, so an order without an address gets a null
	 * sendInfo rather than an empty TSendInfo; it has package visibility like parseOrder.
	 */
	static TSendInfo parseSendInfo(JSONObject json) throws Exception {
		if (json == null || json.length() == 0) {
			return null;
		}
		TSendInfo sendInfo = new TSendInfo();
		sendInfo.setSendInfoID(JSONUtil.getString(json, "sendInfoID"));
		sendInfo.setConsignee(JSONUtil.getString(json, "consignee"));
		sendInfo.setMobile(JSONUtil.getString(json, "mobile"));
		sendInfo.setRegionName(JSONUtil.getString(json, "regionName"));
		sendInfo.setAddress(JSONUtil.getString(json, "address"));
		return sendInfo;
	}

	/**
	 * Same null-on-empty rule as parseSendInfo; used both for an order's payment and for every
	 * element of the payment list.
	 */
	private static TPayment parsePayment(JSONObject json) throws Exception {
		if (json == null || json.length() == 0) {
			return null;
		}
		TPayment payment = new TPayment();
		payment.setPaymentID(JSONUtil.getString(json, "paymentID"));
		payment.setPaymentName(JSONUtil.getString(json, "paymentName"));
		payment.setPaymentCode(JSONUtil.getString(json, "paymentCode"));
		return payment;
	}

	/**
	 * Returns null for a missing or empty coupon object; price is kept as the server's string.
	 */
	private static TCoupon parseCoupon(JSONObject json) throws Exception {
		if (json == null || json.length() == 0) {
			return null;
		}
		TCoupon coupon = new TCoupon();
		coupon.setCouponID(JSONUtil.getString(json, "couponID"));
		coupon.setCouponName(JSONUtil.getString(json, "couponName"));
		coupon.setPrice(JSONUtil.getString(json, "price"));
		return coupon;
	}

	/**
	 * 解析订单（确认订单信息、新订单、订单详情、支付结果共用）
	 */
	static TOrder parseOrder(JSONObject json) throws Exception {
		// An absent or empty object gives null, so a list handler adds a null entry for an empty
		// element.
		if (json == null || json.length() == 0) {
			return null;
		}
		TOrder order = new TOrder();
		order.setOrderID(JSONUtil.getString(json, "orderID"));
		order.setOrderSN(JSONUtil.getString(json, "orderSN"));
		// Status is read as a string first so the empty case can be mapped to null: "" becomes
		// null, "2" stays "2".
		String status = JSONUtil.getString(json, "status");
		// 新订单（确认订单信息）没有状态
		order.setStatus(status.equals("") ? null : status);
		// Amounts and times are kept as the server's strings without parsing.
		order.setGoodsAmount(JSONUtil.getString(json, "goodsAmount"));
		order.setOrderAmount(JSONUtil.getString(json, "orderAmount"));
		order.setShopPhone(JSONUtil.getString(json, "shopPhone"));
		order.setInvoiceTitle(JSONUtil.getString(json, "invoiceTitle"));
		order.setAddTime(JSONUtil.getString(json, "addTime"));
		order.setPayTime(JSONUtil.getString(json, "payTime"));
		order.setShipTime(JSONUtil.getString(json, "shipTime"));
		order.setFinishedTime(JSONUtil.getString(json, "finishedTime"));
		order.setEvaluationTime(JSONUtil.getString(json, "evaluationTime"));
		// Nested objects are fetched with JSONUtil.getJSONObject and handed to the helpers, which
		// return null when the object is missing or empty.
		order.setSendInfo(parseSendInfo(JSONUtil.getJSONObject(json, "sendInfo")));
		order.setPayment(parsePayment(JSONUtil.getJSONObject(json, "payment")));
		order.setCoupon(parseCoupon(JSONUtil.getJSONObject(json, "coupon")));
		// Shipping is parsed inline with the same empty-object rule; when it is absent,
		// setShipping is not called and the order keeps what its constructor set.
		JSONObject shippingJson = JSONUtil.getJSONObject(json, "shipping");
		if (shippingJson != null && shippingJson.length() != 0) {
			TShipping shipping = new TShipping();
			shipping.setShippingID(JSONUtil.getString(shippingJson, "shippingID"));
			shipping.setShippingName(JSONUtil.getString(shippingJson, "shippingName"));
			shipping.setFirstPrice(JSONUtil.getString(shippingJson, "firstPrice"));
			shipping.setStepPrice(JSONUtil.getString(shippingJson, "stepPrice"));
			order.setShipping(shipping);
		}
		// Once the order object is non-empty, the item list is set, and it is empty when
		// orderItemList is missing.
		List<TOrderItem> items = new ArrayList<TOrderItem>();
		JSONArray itemsJson = JSONUtil.getJSONArray(json, "orderItemList");
		for (int i = 0; itemsJson != null && i < itemsJson.length(); i++) {
			JSONObject itemJson = itemsJson.getJSONObject(i);
			TOrderItem item = new TOrderItem();
			item.setOrderItemID(JSONUtil.getString(itemJson, "orderItemID"));
			item.setGoodsID(JSONUtil.getString(itemJson, "goodsID"));
			item.setGoodsName(JSONUtil.getString(itemJson, "goodsName"));
			item.setGoodsPrice(JSONUtil.getString(itemJson, "goodsPrice"));
			item.setGoodsNumber(JSONUtil.getString(itemJson, "goodsNumber"));
			item.setSpec1(JSONUtil.getString(itemJson, "spec1"));
			item.setSpec2(JSONUtil.getString(itemJson, "spec2"));
			item.setSpecName1(JSONUtil.getString(itemJson, "specName1"));
			item.setSpecName2(JSONUtil.getString(itemJson, "specName2"));
			String goodsImage = JSONUtil.getString(itemJson, "goodsImage");
			// Only non-empty image paths are expanded with getServiceHost; an empty one leaves
			// goodsImage unset.
			if (!goodsImage.equals(""))
				item.setGoodsImage(DVolleyConstans.getServiceHost(goodsImage));
			items.add(item);
		}
		order.setOrderItemList(items);
		return order;
	}

	/**
	 * 
	 * @ClassName: OrderResponse
	 * @Description: 返回一个订单
	 * 
	 */
	private class OrderResponse extends DResponseService {
		/**
		 * ReturnBean type chosen by the request that created this handler, for example
		 * METHOD_ORDER_ADD for addOrder.
		 */
		private int type;

		public OrderResponse(DVolleyModel volleyModel, int type) {
			super(volleyModel);
			this.type = type;
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			ReturnBean<TOrder> returnBean = new ReturnBean<TOrder>();
			returnBean.setType(type);
			// A missing content object gives a null order in the ReturnBean.
			returnBean.setObject(parseOrder(mCallResult.getContentObject()));
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}

	/**
	 * 
	 * @ClassName: OrderListResponse
	 * @Description: 订单列表返回
	 * 
	 */
	private class OrderListResponse extends DResponseService {

		public OrderListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			List<TOrder> list = new ArrayList<TOrder>();
			JSONArray array = mCallResult.getContentArray();
			// Each element is parsed on its own; an empty element contributes a null entry.
			for (int i = 0; array != null && i < array.length(); i++) {
				list.add(parseOrder(array.getJSONObject(i)));
			}
			ReturnBean<List<TOrder>> returnBean = new ReturnBean<List<TOrder>>();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(list);
			// The list is reported under METHOD_QUERYALL in the order the server returned it.
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}

	/**
	 * 
	 * @ClassName: MessageResponse
	 * @Description: 只有结果与消息的返回（取消、确认收货、退货）
	 * 
	 */
	private class MessageResponse extends DResponseService {
		/**
		 * Type reported for cancel, receipt or return, set by the method that created the handler.
		 */
		private int type;

		public MessageResponse(DVolleyModel volleyModel, int type) {
			super(volleyModel);
			this.type = type;
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			ReturnBean<Object> returnBean = new ReturnBean<Object>();
			returnBean.setType(type);
			// The object is left unset; callers read only the result and message.
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}

	/**
	 * 
	 * @ClassName: PaymentListResponse
	 * @Description: 支付方式列表返回
	 * 
	 */
	private class PaymentListResponse extends DResponseService {

		public PaymentListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			List<TPayment> list = new ArrayList<TPayment>();
			JSONArray array = mCallResult.getContentArray();
			// A null array gives an empty list, which is still reported.
			for (int i = 0; array != null && i < array.length(); i++) {
				list.add(parsePayment(array.getJSONObject(i)));
			}
			ReturnBean<List<TPayment>> returnBean = new ReturnBean<List<TPayment>>();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(list);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}

	/**
	 * 
	 * @ClassName: CouponListResponse
	 * @Description: 可用优惠券列表返回
	 * 
	 */
	private class CouponListResponse extends DResponseService {

		public CouponListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			List<TCoupon> list = new ArrayList<TCoupon>();
			JSONArray array = mCallResult.getContentArray();
			// Same loop as the payment list, building each coupon with parseCoupon.
			for (int i = 0; array != null && i < array.length(); i++) {
				list.add(parseCoupon(array.getJSONObject(i)));
			}
			ReturnBean<List<TCoupon>> returnBean = new ReturnBean<List<TCoupon>>();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(list);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
