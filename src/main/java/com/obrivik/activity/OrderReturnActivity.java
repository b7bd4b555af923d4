/*
 * Sends a return request for the order named by the orderID extra when the button is tapped. The
 * reason sent is the trimmed text of the description field. With no error, the reply's message is
 * always shown. A result of 1 with METHOD_ADD then finishes the screen with RESULT_OK for the
 * caller.
 */
package com.obrivik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.OrderModel;
import com.obrivik.dialog.DProgressDialog;

/**
 * Return request for the order in the extra orderID, with the reason typed here.
 */
public class OrderReturnActivity extends BaseActivity implements View.OnClickListener, DResponseListener {
	private TextView titleView;
	private EditText descView;
	private Button okButton;
	private DProgressDialog progressDialog;
	private OrderModel orderModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkLogin()) {
			setContentView(R.layout.activity_order_return);
			initView();
			// Set after initView, because okButton is only found there.
			okButton.setOnClickListener(this);
			orderModel = new OrderModel(this);
			orderModel.addResponseListener(this);
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.order_return_title);
		descView = (EditText) findViewById(R.id.order_return_desc);
		okButton = (Button) findViewById(R.id.order_return_button);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			progressDialog.show();
			// The reason is sent after trimming, with no local check, so it may be empty.
			orderModel.returnOrder(getUserID(), getIntent().getStringExtra("orderID"), descView.getText().toString().trim());
		}
	}

	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		progressDialog.dismiss();
		if (error != null) {
			showShortToast(error.getMessage());
			return;
		}
		// The message is shown on both success and failure, before the reply decides whether the
		// screen finishes.
		showShortToast(message);
		if (result == 1 && bean.getType() == DVolleyConstans.METHOD_ADD) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
