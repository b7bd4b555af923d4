package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

public class WithdrawModel extends DVolleyModel {

	public WithdrawModel(Context mContext) {
		super(mContext);
	}

	public void findRecordList(String userID, int currentPage) {
	}
}
