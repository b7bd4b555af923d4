package com.obrivik.movement.commission;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.base.DResponseAbstract;
import com.obrivik.code.bean.TCommissionNumberInfo;
import com.obrivik.code.bean.TCommissionOrder;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.CommissionOrderModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.view.pullrefresh.DListView;
import com.obrivik.view.pullrefresh.base.DOnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金订单
 * 
 *
 */
public class CommissionOrderActivity extends BaseActivity implements View.OnClickListener{

	//订单类型
	private int orderType=1;
	
	//数据
	private int currentPager=1;//当前第几页
	private CommissionOrderModel commissionOrderModel;
	/**
	 * This is the adapter from com.obrivik.adapter, named in full because this package also
	 * declares a CommissionOrderAdapter.
	 */
	private com.obrivik.adapter.CommissionOrderAdapter adapter=new com.obrivik.adapter.CommissionOrderAdapter(this, new ArrayList<TCommissionOrder>());
	/**
	 * Order tab sent with each list query: 1 paying, 2 paid, 3 ended. onClick sets it.
	 */
	private int type=1;
	//控件列表
	private DProgressDialog progressDialog;
	private TextView titleView;//头部
	private DListView refreshListView;//刷新列表
	private ListView listView;//列表
	private TextView paying;
	private TextView haspay;
	private TextView end;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_order);
		// orderType only chooses the header title: 1 order title, 2 shop order title. A missing
		// extra means 1; any other value keeps the layout's text.
		orderType=getIntent().getIntExtra("orderType", 1);
		commissionOrderModel=new CommissionOrderModel(this);
		commissionOrderModel.addResponseListener(new MycommissionResposen(this));
		initView();
		initListener();
	}
	
	//初始化组件
	private void initView() {
		paying=(TextView) findViewById(R.id.paying);
		haspay=(TextView) findViewById(R.id.hasPay);
		end=(TextView) findViewById(R.id.payed);
		progressDialog =new DProgressDialog(this);
		// Shown at creation and closed by the first response to the requests that onResume sends.
		progressDialog.show();
		titleView = (TextView) findViewById(R.id.header_title_view);
		if(orderType==1)
		{
			titleView.setText(R.string.commission_order_title);
		}else if(orderType==2)
		{
			titleView.setText(R.string.commission_shop_order_title);
		}
		
		//list listView
		refreshListView =(DListView) findViewById(R.id.commission_shop_order_refresh_listView);
		refreshListView.setPullDownEnabled(true);//设置下拉是刷新的功能
		refreshListView.setPullUpEnabled(true);//设置释放就获取更多的功能
		listView= refreshListView.getRefreshableView();
		listView.setDividerHeight(20);//每个条目的上下边距
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	//初始化监听
	private void initListener() {
		paying.setOnClickListener(this);
		haspay.setOnClickListener(this);
		end.setOnClickListener(this);
		//listView
		refreshListView.setOnRefreshListener(new DOnRefreshListener() {
			@Override
			public void onPullUpToRefresh() {
				reGetData();
			}
			@Override
			public void onPullDownToRefresh() {
				reSetDate();
			}
		});

	}
	
	@Override
	public void onClick(View v) {
		// Any view other than paying or haspay is treated as the ended tab. Each tab turns itself
		// red and the others black, then queries from page 1.
		if(v==paying){
			progressDialog.show();
			paying.setTextColor(Color.RED);
			haspay.setTextColor(Color.BLACK);
			end.setTextColor(Color.BLACK);
			type=1;
			reSetDate();
		}else if(v==haspay){
			paying.setTextColor(Color.BLACK);
			haspay.setTextColor(Color.RED);
			end.setTextColor(Color.BLACK);
			progressDialog.show();
			type=2;
			reSetDate();
		}else{
			paying.setTextColor(Color.BLACK);
			haspay.setTextColor(Color.BLACK);
			end.setTextColor(Color.RED);
			progressDialog.show();
			type=3;
			reSetDate();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume sends two requests: the tab counts (METHOD_GET, handled by initUI) and the
		// order list for the current tab from page 1.
		commissionOrderModel.findCommissionOrderNumberList(getUserID());
		reSetDate();
	}
	
	
	
	//自己的监听
	private class MycommissionResposen extends DResponseAbstract{

		public MycommissionResposen(Activity context) {
			super(context);
		}

		//返回开始
		@Override
		protected void onResponseStart() {
			// The dialog closes as soon as any response starts, before it is handled.
			progressDialog.dismiss();
		}

		//返回结束
		@Override
		protected void onResponseEnd(boolean isMoreData) {
			// Both indicators are stopped because either pull direction can have started the
			// request.
			refreshListView.onStopUpRefresh(isMoreData);
			refreshListView.onStopDownRefresh(isMoreData);
		}

		//返回成功
		@SuppressWarnings("unchecked")
		@Override
		protected void onResponseSuccess(ReturnBean bean, String resultMessage) {
			if (bean.getType() == DVolleyConstans.METHOD_QUERYALL) {
				List<TCommissionOrder> list= (List<TCommissionOrder>) bean
						.getObject();
				System.out.println(list);
				// A null or empty list leaves the rows as they are. A non-empty first page
				// replaces them, and each later page is added after them.
				if (list != null && list.size() != 0) {
					if (currentPager == 1) {
						adapter.clearAllList();
					}
					adapter.setType(type);
					adapter.addAllList(list);
			    }
				// The page counter goes up after every list response, and the next reGetData
				// asks for that page.
				currentPager=currentPager+1;
			}
			if (bean.getType() == DVolleyConstans.METHOD_GET) {
				TCommissionNumberInfo info=(TCommissionNumberInfo) bean.getObject();
				initUI(info);
			}

		}

		//刷新
		@Override
		protected void onRefresh() {
			reSetDate();
			
		}

		//获取是否显示空页面
		@Override
		protected boolean isShowEmptyPageView() {
			// The empty page shows only when the adapter holds no rows.
			return adapter.getList().size() == 0;
		}
	}
	private void reGetData(){
		commissionOrderModel.findCommissionOrderIngList(getUserID(),type, currentPager);
	}
	/**
	 * Pull-down and onRefresh start again from page 1 and empty the list before the request.
	 */
	private void reSetDate(){
		//清除页数
		currentPager=1;
		//清楚列表
		adapter.clearAllList();
		progressDialog.show();
		reGetData();
	}
	private void initUI(TCommissionNumberInfo info) {
		// Each tab label is prefix, then count, then the public_right suffix.
		paying.setText(getResources().getString(R.string.commission_order_unpay)+info.getPaying()+getResources().getString(R.string.public_right));
		haspay.setText(getResources().getString(R.string.commission_order_pay)+info.getHasPay()+getResources().getString(R.string.public_right));
		end.setText(getResources().getString(R.string.commission_order_finish)+info.getEnd()+getResources().getString(R.string.public_right));
	}
}
