package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

public class GroupbuyModel extends DVolleyModel {

	public GroupbuyModel(Context mContext) {
		super(mContext);
	}
}
