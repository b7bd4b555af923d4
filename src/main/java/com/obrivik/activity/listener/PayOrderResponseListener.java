package com.obrivik.activity.listener;

import android.app.Activity;
import android.content.Intent;

import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.dialog.DProgressDialog;

@SuppressWarnings("rawtypes")
public class PayOrderResponseListener implements DResponseListener {

	public PayOrderResponseListener(Activity activity, DProgressDialog progressDialog) {
	}

	@Override
	public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
