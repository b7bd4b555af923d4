package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

import java.util.List;
import com.obrivik.code.bean.TShipping;
import com.obrivik.code.bean.TSendInfo;
import com.obrivik.code.bean.TPayment;
import com.obrivik.code.bean.TOrderItem;
import com.obrivik.code.bean.TCoupon;

public class OrderModel extends DVolleyModel {

	public OrderModel(Context mContext) {
		super(mContext);
	}

	public void addOrder(String userID, String invoiceTitle, String comment, TPayment payment, TShipping shipping, TSendInfo sendInfo, TCoupon coupon, List<TOrderItem> items) {
	}

	public void cancelOrder(String userID, String orderID) {
	}

	public void getConfirmOrderInfo(String userID, String sendInfoID, String goodsJson, String cartIDsJson) {
	}

	public void getOrderDetail(String userID, String orderID) {
	}

	public void receiptOrder(String userID, String orderID, String orderSN) {
	}
}
