/*
 * Requests payment of one order and returns the resulting order. payOrder sends a GET with userID
 * and orderID through a PayResponse that is created on first use and reused across calls. The
 * reply content is parsed with OrderModel.parseOrder, so it follows the same field mapping and
 * null rules as order detail. The result is reported under METHOD_GET.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TOrder;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;

import java.util.Map;

/**
 * 
 * @ClassName: OrderPayModel
 * @Description: 订单支付Model：余额支付由服务器完成；在线支付时返回订单，交给支付平台
 * 
 */
public class OrderPayModel extends DVolleyModel {
	private final String pay_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=pay&m=payOrder");
	private DResponseService payResponse = null;

	public OrderPayModel(Context mContext) {
		super(mContext);
	}

	public void payOrder(String userID, String orderID) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("orderID", orderID);
		// Created on the first payment request and reused afterwards.
		if (payResponse == null) {
			payResponse = new PayResponse(this);
		}
		DVolley.get(pay_URL, params, payResponse);
	}

	/**
	 * 
	 * @ClassName: PayResponse
	 * @Description: 支付返回：支付后的订单（状态、支付方式、金额）
	 * 
	 */
	private class PayResponse extends DResponseService {

		public PayResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			ReturnBean<TOrder> returnBean = new ReturnBean<TOrder>();
			returnBean.setType(DVolleyConstans.METHOD_GET);
			// An absent or empty content object leaves the returned order null.
			returnBean.setObject(OrderModel.parseOrder(mCallResult.getContentObject()));
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
