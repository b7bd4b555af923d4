/*
 * A form for adding a delivery address. On OK, four trimmed fields are checked in order, and only
 * when all pass does it show the progress dialog and call SendInfoModel.addSendInfo. The reply
 * arrives in onMessageResponse. A result of 1 with METHOD_ADD puts the returned TSendInfo into the
 * result intent as sendInfo and finishes with RESULT_OK. Errors and other replies show a toast and
 * leave the form open for another try.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.bean.TSendInfo;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.SendInfoModel;
import com.obrivik.dialog.DProgressDialog;

/**
 * Adds an address; the stored one is returned as the extra sendInfo.
 */
public class MySendInfoAddActivity extends BaseActivity implements View.OnClickListener, DResponseListener {
	private TextView titleView;
	private Button okButton;
	private EditText consigneeView, mobileView, cityView, addressView;
	private DProgressDialog progressDialog;
	private SendInfoModel sendInfoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a login nothing is inflated and no model is created, so the click and response
		// handlers depend on this branch having run.
		if (checkLogin()) {
			setContentView(R.layout.activity_mysendinfo_modify);
			initView();
			initListener();
			sendInfoModel = new SendInfoModel(this);
			sendInfoModel.addResponseListener(this);
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.mySendinfo_add_title);
		okButton = (Button) findViewById(R.id.header_button_view);
		okButton.setText(android.R.string.ok);
		okButton.setVisibility(View.VISIBLE);
		consigneeView = (EditText) findViewById(R.id.mysendinfo_consignee);
		mobileView = (EditText) findViewById(R.id.mysendinfo_mobile);
		cityView = (EditText) findViewById(R.id.mysendinfo_city);
		addressView = (EditText) findViewById(R.id.mysendinfo_address);
	}

	private void initListener() {
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			String consignee = consigneeView.getText().toString().trim();
			String mobile = mobileView.getText().toString().trim();
			String city = cityView.getText().toString().trim();
			String address = addressView.getText().toString().trim();
			// Checks stop at the first failing field, so each tap shows at most one toast, in the
			// order consignee, mobile, city, address.
			if (consignee.equals("")) {
				showShortToast(R.string.mySendinfo_add_tip_consignee_empty);
			} else if (mobile.equals("")) {
				showShortToast(R.string.mySendinfo_add_tip_mobile_empty);
			} else if (!mobile.matches("1\\d{10}")) {
				showShortToast(R.string.mySendinfo_add_tip_mobile_error);
			} else if (city.equals("")) {
				showShortToast(R.string.mySendinfo_add_tip_city_empty);
			} else if (address.equals("")) {
				showShortToast(R.string.mySendinfo_add_tip_address_empty);
			} else {
				// The dialog is shown before the request; every branch of onMessageResponse
				// dismisses it.
				progressDialog.show();
				sendInfoModel.addSendInfo(getUserID(), consignee, mobile, city, address);
			}
		}
	}

	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		progressDialog.dismiss();
		if (error != null) {
			showShortToast(error.getMessage());
		} else if (result == 1 && bean.getType() == DVolleyConstans.METHOD_ADD) {
			Intent intent = new Intent();
			// The cast assumes a METHOD_ADD reply carries the stored TSendInfo, which the caller
			// receives under the key sendInfo.
			intent.putExtra("sendInfo", (TSendInfo) bean.getObject());
			setResult(RESULT_OK, intent);
			finish();
		} else {
			showShortToast(message);
		}
	}
}
