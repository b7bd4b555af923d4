/*
 * A picker for payment ways. It does not call checkLogin: onCreate inflates the screen, registers
 * as the OrderModel listener and calls findPaymentList with no arguments. A successful QUERYALL
 * reply replaces the adapter's list. Each row ticks itself when its paymentID equals the paymentID
 * extra. Tapping a row returns that TPayment under "payment" with RESULT_OK and finishes.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.bean.TPayment;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.OrderModel;
import com.obrivik.dialog.DProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's payment ways; the one with the extra paymentID is checked. A tap returns the extra
 * payment.
 */
public class OrderPaymentWayActivity extends BaseActivity implements DResponseListener {
	private TextView titleView;
	private ListView listView;
	private PaymentAdapter adapter;
	private DProgressDialog progressDialog;
	private OrderModel orderModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_paymentway);
		initView();
		initListener();
		orderModel = new OrderModel(this);
		orderModel.addResponseListener(this);
		// The dialog goes up before the request, and every branch of onMessageResponse takes it
		// down.
		progressDialog.show();
		orderModel.findPaymentList();
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.order_paymentway_title);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new PaymentAdapter(new ArrayList<TPayment>());
		listView.setAdapter(adapter);
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The TPayment is passed as an intent extra, so its type must be one that putExtra
				// accepts.
				intent.putExtra("payment", adapter.getItem(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		progressDialog.dismiss();
		if (error != null) {
			showShortToast(error.getMessage());
		} else if (result == 1 && bean.getType() == DVolleyConstans.METHOD_QUERYALL) {
			adapter.setList((List<TPayment>) bean.getObject());
			adapter.notifyDataSetChanged();
		} else {
			showShortToast(message);
		}
	}

	class PaymentAdapter extends AbstractBaseAdapter<TPayment> {

		public PaymentAdapter(List<TPayment> list) {
			super(OrderPaymentWayActivity.this, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and given a holder only when no view is recycled.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_paymentway_listview_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.paymentway_item_name);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.paymentway_item_checkBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TPayment payment = list.get(position);
			holder.name.setText(payment.getPaymentName());
			// equals is called on the payment's ID, so no row is ticked when the paymentID extra
			// is absent.
			holder.checkBox.setChecked(payment.getPaymentID().equals(getIntent().getStringExtra("paymentID")));
			return convertView;
		}

		class ViewHolder {
			TextView name;
			CheckBox checkBox;
		}
	}
}
