/*
 * Lists the logged-in user's withdrawal records page by page, loading more when the list is pulled
 * up. resetData starts again from page 1 with an emptied adapter. Both resetData and the pull-up
 * listener ask WithdrawModel for currentPage. The inner WithdrawRecordResponse appends each
 * returned page and advances currentPage, which keeps the page counter and the adapter contents in
 * step.
 */
package com.obrivik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.base.DResponseAbstract;
import com.obrivik.adapter.WithdrawRecordListViewtAdapter;
import com.obrivik.code.bean.TWithdrawRecode;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.WithdrawModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.view.pullrefresh.DListView;
import com.obrivik.view.pullrefresh.base.DOnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity{

	private DListView refreshListView;
	private DProgressDialog progressDialog;
	private TextView titleView;
	private ListView listView ;
	/**
	 * Holds every record loaded so far; its size decides both the end-of-data check and whether
	 * the empty page view is shown.
	 */
	private WithdrawRecordListViewtAdapter adapter = new WithdrawRecordListViewtAdapter(this, new ArrayList<TWithdrawRecode>());
	/**
	 * Number of the next page to request; it moves forward only after a page is appended, so an
	 * empty later page leaves it unchanged.
	 */
	private int currentPage = 1;
	private WithdrawModel withdrawModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(checkLogin()){// 登录判断
			setContentView(R.layout.activity_withdraw_record);
			initView();
			initListener();
			withdrawModel = new WithdrawModel(this);
			// The listener is registered before resetData sends the first request, so that
			// request's response is handled.
			withdrawModel.addResponseListener(new WithdrawRecordResponse(this));
			resetData();
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		//头部
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.withdraw_title_record);
		//底部
		refreshListView = (DListView) findViewById(R.id.content_view);
		refreshListView.setPullDownEnabled(false);
		refreshListView.setPullUpEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.line_dotted));//分割资源
		listView.setDividerHeight(2);//分割大小
		listView.setAdapter(adapter);
	}

	private void initListener() {
		refreshListView.setOnRefreshListener(new DOnRefreshListener() {
			@Override
			public void onPullDownToRefresh() {
			}
			@Override
			public void onPullUpToRefresh() {
				// Requests the page after the last one appended, using the shared counter.
				withdrawModel.findRecordList(getUserID(), currentPage);
			}
		});
	}

	private void resetData() {
		progressDialog.show();
		currentPage = 1;
		adapter.clearAllList();
		withdrawModel.findRecordList(getUserID(), currentPage);
	}

	class WithdrawRecordResponse extends DResponseAbstract{
		public WithdrawRecordResponse(Activity context) {
			super(context);
		}
		@Override
		public void onResponseStart() {
			// Closes the dialog that resetData shows, as soon as any response starts.
			progressDialog.dismiss();
		}
		@Override
		protected void onResponseEnd(boolean isMoreData) {
			refreshListView.onStopUpRefresh(isMoreData);
		}
		@Override
		protected void onResponseSuccess(ReturnBean returnBean, String data) {
			// Only results of the query-all request are handled; other response types are ignored.
			if(returnBean.getType() == DVolleyConstans.METHOD_QUERYALL){
				List<TWithdrawRecode> list = (List<TWithdrawRecode>) returnBean.getObject();
				if(list.size() == 0 && adapter.getList().size() != 0){//后续页为空，没有更多数据
					// Stops further pull-up loading and skips both the append and the page
					// increment.
					setMoreData(false);
					return;
				}
				adapter.addAllList(list);
				// For example, once page 1 arrives with records, currentPage becomes 2 for the
				// next pull-up; an empty first page is also appended, which leaves the list empty
				// and moves to page 2.
				currentPage ++ ;
			}
		}
		@Override
		protected boolean isShowEmptyPageView() {
			// True only while no record has been loaded.
			return adapter.getList().size() == 0;
		}
		@Override
		protected void onRefresh() {
			// Starts over from page 1, clearing the loaded records.
			resetData();
		}
		
	}
}
