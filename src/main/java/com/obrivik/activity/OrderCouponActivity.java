/*
 * A coupon picker for an order. onCreate asks the OrderModel for the member's coupons with status
 * COUPON_STATUS_5 for the amount passed in the money extra. A QUERYALL reply fills the list. A row
 * tap and the header button both end in returnCoupon, which sets RESULT_OK with the coupon under
 * "coupon" and finishes. The header button sends a stand-alone TCoupon with an empty ID and price
 * "0". Each getView call reads the couponID extra to tick the row whose ID matches it.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.Constants;
import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.bean.TCoupon;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.OrderModel;
import com.obrivik.dialog.DProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's unused coupons (COUPON_STATUS_5) that the goods amount in the extra money reaches;
 * the one with the extra couponID is checked. A tap returns the extra coupon; the header button
 * returns a coupon without ID and price 0 (no coupon).
 */
public class OrderCouponActivity extends BaseActivity implements View.OnClickListener, DResponseListener {
	private TextView titleView;
	/**
	 * The shared header button, relabelled here to mean "use no coupon".
	 */
	private Button noCouponButton;
	private ListView listView;
	private CouponAdapter adapter;
	private DProgressDialog progressDialog;
	private OrderModel orderModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkLogin()) {
			setContentView(R.layout.activity_order_coupon);
			initView();
			initListener();
			orderModel = new OrderModel(this);
			orderModel.addResponseListener(this);
			progressDialog.show();
			// The money extra is forwarded as a string without parsing; getStringExtra gives null
			// when it is absent.
			orderModel.findCouponList(getUserID(), getIntent().getStringExtra("money"), Constants.COUPON_STATUS_5);
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.order_coupon_title);
		noCouponButton = (Button) findViewById(R.id.header_button_view);
		noCouponButton.setText(R.string.order_coupon_tip_no);
		noCouponButton.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new CouponAdapter(new ArrayList<TCoupon>());
		listView.setAdapter(adapter);
	}

	private void initListener() {
		noCouponButton.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap returns the coupon at once, with no confirmation step.
				returnCoupon(adapter.getItem(position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == noCouponButton) {
			TCoupon coupon = new TCoupon();
			// An empty ID and a price of "0" let the caller handle "no coupon" through the same
			// extra and type as a real choice.
			coupon.setCouponID("");
			coupon.setPrice("0");
			returnCoupon(coupon);
		}
	}

	/**
	 * The single exit for both ways of choosing, so the result key "coupon" and RESULT_OK are set
	 * in one place.
	 */
	private void returnCoupon(TCoupon coupon) {
		Intent intent = new Intent();
		intent.putExtra("coupon", coupon);
		setResult(RESULT_OK, intent);
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		progressDialog.dismiss();
		if (error != null) {
			showShortToast(error.getMessage());
		} else if (result == 1 && bean.getType() == DVolleyConstans.METHOD_QUERYALL) {
			adapter.setList((List<TCoupon>) bean.getObject());
			adapter.notifyDataSetChanged();
		} else {
			showShortToast(message);
		}
	}

	class CouponAdapter extends AbstractBaseAdapter<TCoupon> {

		public CouponAdapter(List<TCoupon> list) {
			super(OrderCouponActivity.this, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_coupon_listview_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.coupon_item_name);
				holder.price = (TextView) convertView.findViewById(R.id.coupon_item_price);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.coupon_item_checkBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TCoupon coupon = list.get(position);
			holder.name.setText(coupon.getCouponName());
			// The price string is shown as received, with a yuan sign in front.
			holder.price.setText("￥" + coupon.getPrice());
			// equals is called on the coupon's ID, so when the couponID extra is absent no row is
			// ticked.
			holder.checkBox.setChecked(coupon.getCouponID().equals(getIntent().getStringExtra("couponID")));
			return convertView;
		}

		class ViewHolder {
			TextView name, price;
			CheckBox checkBox;
		}
	}
}
