/*
 * Fetches commission orders for a user from two Distribution endpoints: a paged order list and the
 * order counts per status. Each public method builds its parameters from newParams and issues a
 * GET through DVolley. The reply goes to a response handler that this model creates on first use
 * and then reuses. Each handler turns the JSON content into beans and wraps them in a ReturnBean
 * with its own type tag. It then passes that bean, with the server's result code and message, to
 * onMessageResponse, even when the content is empty.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TCommissionGoodInfo;
import com.obrivik.code.bean.TCommissionNumberInfo;
import com.obrivik.code.bean.TCommissionOrder;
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
 * @ClassName: CommissionOrderModel
 * @Description: 佣金订单Model
 * 
 */
public class CommissionOrderModel extends DVolleyModel {

	private final String commission_order_list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=Distribution&m=getOrderData");
	private final String commission_order_number_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=Distribution&m=getOrderCounts");

	private DResponseService commissionOrderListResponse = null;
	/**
	 * Declared with its concrete type, unlike the list handler; both start null and are built on
	 * the first matching request.
	 */
	private CommissionGetNumberResponse commissionGetNumberResponse = null;

	public CommissionOrderModel(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取佣金订单列表
	 * 
	 * @param userID
	 * @param type
	 * @param currentPage
	 */
	public void findCommissionOrderIngList(String userID, int type, int currentPage) {
		// Numbers are sent as decimal strings, e.g. type 2 and page 3 become "2" and "3"; userID
		// goes in as given.
		Map<String, String> params = this.newParams();
		params.put("currentPage", String.valueOf(currentPage));
		params.put("userID", userID);
		params.put("type", String.valueOf(type));
		// The handler is created on the first call and reused afterwards, so every list reply
		// passes through the same instance.
		if (commissionOrderListResponse == null) {
			commissionOrderListResponse = new CommissionOrderListResponse(this);
		}
		DVolley.get(commission_order_list_URL, params, commissionOrderListResponse);
	}

	/**
	 * 获取佣金订单数量
	 * 
	 * @param userID
	 */
	public void findCommissionOrderNumberList(String userID) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		if (commissionGetNumberResponse == null) {
			commissionGetNumberResponse = new CommissionGetNumberResponse(this);
		}
		DVolley.get(commission_order_number_URL, params, commissionGetNumberResponse);
	}

	/**
	 * 
	 * @ClassName: CommissionGetNumberResponse
	 * @Description: 获取佣金订单数量返回
	 * 
	 */
	private class CommissionGetNumberResponse extends DResponseService {

		public CommissionGetNumberResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			JSONObject jsonObject = mCallResult.getContentObject();
			ReturnBean returnBean = new ReturnBean();
			TCommissionNumberInfo commissionNumberInfo = null;
			// A null or empty content object leaves commissionNumberInfo null, and that null is
			// still delivered so the caller sees the result code and message.
			if (jsonObject != null && jsonObject.length() != 0) {
				// Server keys map in constructor order unpay, pay, finish; e.g.
				// {"unpay":"2","pay":"5","finish":"1"} gives TCommissionNumberInfo("2","5","1").
				String paying = JSONUtil.getString(jsonObject, "unpay");
				String hasPay = JSONUtil.getString(jsonObject, "pay");
				String end = JSONUtil.getString(jsonObject, "finish");
				commissionNumberInfo = new TCommissionNumberInfo(paying, hasPay, end);
			}
			// METHOD_GET tags the count reply while the list handler uses METHOD_QUERYALL, so
			// replies from this model can be told apart by type.
			returnBean.setType(DVolleyConstans.METHOD_GET);
			returnBean.setObject(commissionNumberInfo);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}

	/**
	 * 
	 * @ClassName: CommissionOrderListResponse 
	 * @Description: 订单列表
	 *
	 */
	private class CommissionOrderListResponse extends DResponseService {

		public CommissionOrderListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			// Starts empty so a reply with no orders still delivers a list rather than null.
			List<TCommissionOrder> commissionOrderList = new ArrayList<TCommissionOrder>();
			JSONArray orderArray = mCallResult.getContentArray();
			if (orderArray != null && orderArray.length() != 0) {
				for (int i = 0; i < orderArray.length(); i++) {
					JSONObject orderObject = orderArray.getJSONObject(i);
					String commissionID = JSONUtil.getString(orderObject, "commissionID");
					String user_name = JSONUtil.getString(orderObject, "user_name");
					String total_price = JSONUtil.getString(orderObject, "total_price");
					String total_quantity = JSONUtil.getString(orderObject, "total_quantity");
					String sub_money = JSONUtil.getString(orderObject, "sub_money");
					String sub_percentage = JSONUtil.getString(orderObject, "sub_percentage");
					String order_sn = JSONUtil.getString(orderObject, "order_sn");
					// The order bean takes user name, order number, then the price, quantity and
					// commission fields; its goods list is attached after the inner loop.
					TCommissionOrder commissionOrder = new TCommissionOrder(user_name, order_sn, total_price, total_quantity, sub_money, sub_percentage);
					// Uses org.json's strict getJSONArray, which throws when an order has no goods
					// key; the exception leaves myOnResponse.
					JSONArray goods = orderObject.getJSONArray("goods");
					List<TCommissionGoodInfo> commissionGoodInfoList = new ArrayList<TCommissionGoodInfo>();
					if (goods != null & goods.length() != 0) {
						for (int j = 0; j < goods.length(); j++) {
							JSONObject good = goods.getJSONObject(j);
							// Null or empty goods entries are skipped, so the attached list can be
							// shorter than the goods array.
							if (good == null || good.length() == 0) {
								continue;
							}
							String goods_name = JSONUtil.getString(good, "goods_name");
							String price = JSONUtil.getString(good, "price");
							String quantity = JSONUtil.getString(good, "quantity");
							String goodsImgURL = JSONUtil.getString(good,"goods_image");
							TCommissionGoodInfo commissionGoodInfo = new TCommissionGoodInfo(goods_name, price, quantity);
							// The image path is passed through getServiceHost like the endpoint
							// paths; a null path leaves the image URL unset.
							if(goodsImgURL != null){
								commissionGoodInfo.setGoodsImgURL(DVolleyConstans.getServiceHost(goodsImgURL));
							}
							commissionGoodInfoList.add(commissionGoodInfo);
						}
					}
					commissionOrder.setGoodInfos(commissionGoodInfoList);
					commissionOrderList.add(commissionOrder);
				}
			}
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(commissionOrderList);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}

	}
}
