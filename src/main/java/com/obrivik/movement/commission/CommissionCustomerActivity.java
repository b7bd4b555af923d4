/*
 * Lists a user's distribution customers for one category. The category comes from the "type"
 * extra, which is stored in level. Three tabs set a second parameter, type, to 1, 2 or 3. Each
 * request sends the user id, level, type and currentPage through CommissionCustomerModel, and
 * MyCommissionCustomerResponse replaces the adapter's rows with the returned page, advances
 * currentPage and stops both refresh indicators. Pull-down and the base handler's refresh hook
 * restart at page 1, while pull-up and onResume send a request only while currentPage does not
 * exceed pageCount.
 */
package com.obrivik.movement.commission;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.base.DResponseAbstract;
import com.obrivik.adapter.CommissionCustomerAdapter;
import com.obrivik.code.bean.TCommissionCustomerUserInfo;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.CommissionCustomerModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.view.pullrefresh.DListView;
import com.obrivik.view.pullrefresh.base.DOnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：分销客户页面
 */
public class CommissionCustomerActivity extends BaseActivity implements OnClickListener {

	private TextView							titleView;		//标题

	private DListView							refreshListView;
	private ListView							listView;

	/**
	 * Built with an empty list at field initialization, so initView can bind it before any data
	 * arrives.
	 */
	private CommissionCustomerAdapter			adapter			= new CommissionCustomerAdapter(this, new ArrayList<TCommissionCustomerUserInfo>());
 

	/**
	 * This 1 is overwritten in onCreate by the "type" extra, which defaults to 0 when the extra is
	 * absent.
	 */
	private int									level			= 1;	//全部0 一级1 二级2 三级3 昨天4 今天5
	private int									type			= 1;
	private int									currentPage		= 1;
	/**
	 * Worked example with pageCount 1: the first load has currentPage 1 <= 1 and requests page 1.
	 * Success raises currentPage to 2, so the next pull-up finds 2 > 1 and only stops the footer
	 * with false.
	 */
	private int									pageCount		= 1;

	private CommissionCustomerModel				customerModel;
	private DProgressDialog						progressDialog;

	private TextView							commission_one;
	private TextView							commission_two;
	private TextView							commission_three;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_customer);

		// Read before initView because the title switch depends on it; a value outside 0 to 6
		// matches no case and leaves the title unset.
		level = getIntent().getIntExtra("type", 0);

		customerModel = new CommissionCustomerModel(this);
		customerModel.addResponseListener(new MyCommissionCustomerResponse(this));

		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		reGetDate();
	}

	private void reGetDate() {
		if (currentPage <= pageCount) {
			// All numeric parameters are sent as strings.
			customerModel.findCommissionAllInfo(getUserID(), level + "", type + "", currentPage + "");
		} else {
			refreshListView.onStopUpRefresh(false);
		}
	}

	private void resetData() {

		// The dialog is shown and the adapter emptied before the request, so the old rows
		// disappear while page 1 is loading.
		progressDialog.show();
		currentPage = 1;
		adapter.clearAllList();

		reGetDate();
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		// This dialog covers the first load started by onResume and is dismissed in
		// onResponseStart.
		progressDialog.show();

		commission_one = (TextView) findViewById(R.id.commission_one);
		commission_two = (TextView) findViewById(R.id.commission_two);
		commission_three = (TextView) findViewById(R.id.commission_three);

		titleView = (TextView) findViewById(R.id.header_title_view);
		switch (level) {
			case 0:
				titleView.setText(R.string.commission_customer_all_title);

				break;
			case 1:
				titleView.setText(R.string.commission_customer_one_title);

				break;
			case 2:
				titleView.setText(R.string.commission_customer_two_title);

				break;
			case 3:
				titleView.setText(R.string.commission_customer_three_title);

				break;
			case 4:
				titleView.setText(R.string.commission_customer_yesterday_title);

				break;
			case 5:
				titleView.setText(R.string.commission_customer_today_title);

				break;
			case 6:
				titleView.setText(R.string.commission_shop_menber_title);
				break;

		}

		refreshListView = (DListView) findViewById(R.id.commission_customer_refresh_listView);
		refreshListView.setPullDownEnabled(true);
		refreshListView.setPullUpEnabled(true);

		listView = refreshListView.getRefreshableView();
		// The divider height is given in pixels.
		listView.setDividerHeight(20);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initListener() {
		commission_one.setOnClickListener(this);
		commission_two.setOnClickListener(this);
		commission_three.setOnClickListener(this);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row keeps no stored state: whether the details are expanded is read from the
				// info view's current visibility, and the arrow is swapped to match.
				ImageView beforeView = (ImageView) view.findViewById(R.id.commission_customer_listview_item_before_view);
				LinearLayout infoView = (LinearLayout) view.findViewById(R.id.commission_customer_listview_item_info_view);

				if (infoView.getVisibility() == View.VISIBLE) {
					beforeView.setImageResource(R.drawable.before_down_gray_icon);
					infoView.setVisibility(View.GONE);
				} else {
					beforeView.setImageResource(R.drawable.before_up_gray_icon);
					infoView.setVisibility(View.VISIBLE);
				}

			}

		});

		refreshListView.setOnRefreshListener(new DOnRefreshListener() {

			@Override
			public void onPullUpToRefresh() {
				reGetDate();
			}

			@Override
			public void onPullDownToRefresh() {
				resetData();
			}
		});
	}

	private class MyCommissionCustomerResponse extends DResponseAbstract {

		public MyCommissionCustomerResponse(Activity activity) {
			super(activity);
		}

		@Override
		protected void onResponseStart() {
			// The dialog is closed as soon as reply handling begins.
			progressDialog.dismiss();
		}

		@Override
		protected void onResponseEnd(boolean isMoreData) {
			// Both indicators are stopped because a reply may answer either a pull-up or a
			// pull-down.
			refreshListView.onStopUpRefresh(isMoreData);
			refreshListView.onStopDownRefresh(isMoreData);
		}

		@Override
		protected void onResponseSuccess(ReturnBean returnBean, String response) {
			if (returnBean.getType() == DVolleyConstans.METHOD_QUERYALL) {
				List<TCommissionCustomerUserInfo> customerList = (List<TCommissionCustomerUserInfo>) returnBean.getObject();
				// Clearing before adding means each page replaces the shown rows rather than
				// appending to them.
				adapter.clearAllList();
				adapter.addAllList(customerList);

			}
			// Incremented on every successful reply, including replies of types other than
			// query-all.
			currentPage++;
		}

		@Override
		protected void onRefresh() {
			resetData();
		}

		@Override
		protected boolean isShowEmptyPageView() {
			// Returns true when the adapter holds no rows, so the empty-page view is used only in
			// that case.
			return adapter.getList().size() == 0;
		}

	}

	@Override
	public void onClick(View v) {
		// switching the level tab reloads from the first page
		if (v == commission_one) {
			progressDialog.show();
			type = 1;
			currentPage = 1;
			reGetDate();
		} else if (v == commission_two) {
			progressDialog.show();
			type = 2;
			currentPage = 1;
			reGetDate();
		} else {
			progressDialog.show();
			type = 3;
			currentPage = 1;
			reGetDate();
		}
	}
}
