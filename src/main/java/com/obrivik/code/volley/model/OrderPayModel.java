package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

public class OrderPayModel extends DVolleyModel {

	public OrderPayModel(Context mContext) {
		super(mContext);
	}

	public void payOrder(String userID, String orderID) {
	}
}
