/*
 * Loads the order-logistics layout, sets its header title and creates a progress dialog; no view
 * is given this activity as a click listener and no model is created, so it sends no requests.
 */
package com.obrivik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.dialog.DProgressDialog;

public class OrderLogisticsActivity extends BaseActivity implements View.OnClickListener, DResponseListener {

	private TextView titleView;

	private DProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_logistics);

		initView();
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);

		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.order_logistics_title);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
	}
}
