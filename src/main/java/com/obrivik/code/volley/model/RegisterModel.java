package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

import java.util.Map;

public class RegisterModel extends DVolleyModel {

	public RegisterModel(Context mContext) {
		super(mContext);
	}

	public void getRegisterData() {
	}

	public void registerMenber(String userName, String password, Map<String, String> extra) {
	}

	public void registerOtherMenber(String openID, String type, String nickName, String portrait) {
	}
}
