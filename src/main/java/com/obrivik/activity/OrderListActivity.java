/*
 * Shows the member's orders. Tapping a row opens OrderDetalisActivity with orderType 1 and that
 * row's orderID and orderSN. Replies go to an inner OrderListResponse, a DResponseAbstract
 * subclass, rather than to the activity. It dismisses the dialog when a response starts, fills the
 * adapter on METHOD_QUERYALL, supplies the empty-page check and layout the base class asks for,
 * and answers refresh requests with loadData. Any RESULT_OK that comes back also reloads the list.
 */
package com.obrivik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.base.DResponseAbstract;
import com.obrivik.adapter.OrderListViewtAdapter;
import com.obrivik.code.bean.TOrder;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.OrderModel;
import com.obrivik.dialog.DProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单：会员的订单，新订单在前。点一行打开订单详情；订单详情（取消、支付、确认收货、退货）或评论带着
 * RESULT_OK 返回时重新加载
 */
public class OrderListActivity extends BaseActivity {
	private TextView titleView;
	private ListView listView;
	private DProgressDialog progressDialog;
	/**
	 * Built in the field initializer, so it already exists when initView attaches it to the
	 * ListView.
	 */
	private OrderListViewtAdapter adapter = new OrderListViewtAdapter(this, new ArrayList<TOrder>());
	private OrderModel orderModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkLogin()) {// 登录判断
			setContentView(R.layout.activity_orderlist);
			initView();
			initListener();
			orderModel = new OrderModel(this);
			// An inner-class instance, so its callbacks reach this activity's progressDialog,
			// adapter and loadData.
			orderModel.addResponseListener(new OrderListResponse(this));
			loadData();
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.personal_list_allorder);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TOrder order = adapter.getItem(position);
				Intent intent = new Intent(OrderListActivity.this, OrderDetalisActivity.class);
				intent.putExtra("orderType", 1);
				intent.putExtra("orderID", order.getOrderID());
				intent.putExtra("orderSN", order.getOrderSN());
				// onActivityResult does not test request code 1; it reacts only to the result
				// code.
				startActivityForResult(intent, 1);
			}
		});
	}

	private void loadData() {
		progressDialog.show();
		orderModel.findOrderList(getUserID());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {// 订单有变化
			loadData();
		}
	}

	class OrderListResponse extends DResponseAbstract {
		public OrderListResponse(Activity context) {
			super(context);
		}

		@Override
		protected void onResponseStart() {
			progressDialog.dismiss();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResponseSuccess(ReturnBean returnBean, String message) {
			if (returnBean.getType() == DVolleyConstans.METHOD_QUERYALL) {
				adapter.setList((List<TOrder>) returnBean.getObject());
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		protected boolean isShowEmptyPageView() {
			// True when the adapter's list is empty at the moment the base class asks, for example
			// after a query that returned no orders.
			return adapter.getList().size() == 0;
		}

		@Override
		protected int getEmptyPageLayout() {
			return R.layout.empty_orderlist_pager;
		}

		@Override
		protected void onRefresh() {
			// A refresh repeats the full query, which also shows the progress dialog again.
			loadData();
		}
	}
}
