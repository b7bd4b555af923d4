/*
 * Shows the shop code commission screen. onCreate sets the layout, and initView creates a progress
 * dialog and puts the title from a string resource in the header; initListener registers no
 * listeners.
 */
package com.obrivik.movement.commission;

import android.os.Bundle;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.dialog.DProgressDialog;

/**
 * 佣金页面
 * 
 *
 */
public class CommissionShopCodeActivity extends BaseActivity{


	//数据
	private DProgressDialog progressDialog;
	
	//控件列表
	private TextView titleView;//头部
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since findViewById searches it.
		setContentView(R.layout.activity_commission_shop_code);
		initView();
		initListener();
	}
	
	//初始化组件
	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.commission_shop_code_title);
	}
	
	
	
	//初始化监听
	private void initListener() {
			
		}
		
}
