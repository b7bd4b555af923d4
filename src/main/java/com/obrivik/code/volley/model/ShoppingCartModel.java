package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

public class ShoppingCartModel extends DVolleyModel {

	public ShoppingCartModel(Context mContext) {
		super(mContext);
	}
}
