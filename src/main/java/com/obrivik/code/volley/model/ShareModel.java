package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

public class ShareModel extends DVolleyModel {

	public ShareModel(Context mContext) {
		super(mContext);
	}

	public void bindAccount(String openID, String type, String userName, String password) {
	}
}
