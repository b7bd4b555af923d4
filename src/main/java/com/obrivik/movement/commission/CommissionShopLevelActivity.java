/*
 * Shows a shop's commission relationships for the level passed in the "level" extra, as a pull-up
 * list of rows that fold and unfold. onCreate reads the level before initView, which uses it to
 * pick the header title. initView then sets up the list and fills it with ten rows.
 */
package com.obrivik.movement.commission;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.view.pullrefresh.DListView;

import java.util.ArrayList;

/**
 * 店铺的返佣关系
 * 
 *
 */
public class CommissionShopLevelActivity extends BaseActivity{

	//数据
	private DProgressDialog progressDialog;
	private int level=1;
	private CommissionShopLevelAdapter adapter=new CommissionShopLevelAdapter(this, new ArrayList<String>());
	//控件列表
	private TextView titleView;//头部
	private DListView refreshListView;//刷新列表
	private ListView listView;//列表
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_shop_level);
		level=getIntent().getIntExtra("level", 1);
		initView();
		initListener();
	}
	
	//初始化组件
	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		// Only levels 1 and 2 set a title; any other value leaves the header as the layout has it.
		if(level==1){
			titleView.setText(R.string.commission_shop_level_1_title);
		}else if(level==2){
			titleView.setText(R.string.commission_shop_level_2_title);
		}
		
		refreshListView =(DListView) findViewById(R.id.commission_shop_level_refresh_listView);
		refreshListView.setPullDownEnabled(false);//设置下拉是刷新的功能
		refreshListView.setPullUpEnabled(true);//设置释放就获取更多的功能
		listView= refreshListView.getRefreshableView();
		listView.setDividerHeight(20);//每个条目的上下边距
		listView.setAdapter(adapter);
		// The ten entries are empty strings, which CommissionShopLevelAdapter never displays, so
		// they only set the row count.
		for(int i =0;i<10;i++){
			adapter.add("");
		}
		adapter.notifyDataSetChanged();
	}
	
	//初始化监听
	private void initListener() {
			
		}
		
}
