package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

public class MyCollectModel extends DVolleyModel {

	public MyCollectModel(Context mContext) {
		super(mContext);
	}
}
