/*
 * Collects a title and a second text entry, checks them, and sends them to the server as a
 * commission entry for the current user. A tap on submit checks the title first and then the
 * content. It shows a short toast for the first one that is empty and sends nothing. When both
 * have text, a new CommissionExpandModel gets this activity as its listener, addCommissionCode
 * sends the user ID, title and content, and the reply arrives in onMessageResponse.
 */
package com.obrivik.movement.commission;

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
import com.obrivik.code.volley.model.CommissionExpandModel;
import com.obrivik.dialog.DProgressDialog;

/**
 * 佣金页面
 *
 */
public class CommissionExpandActivity extends BaseActivity implements DResponseListener{


	//数据
	private DProgressDialog progressDialog;
	
	//控件列表
	private TextView titleView;//头部
	private EditText commissionExpand_title;//标题
	private EditText commissionExpand_content;//链接
	private Button submit;//提交
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_expand);
		initView();
		initListener();
	}
	
	//初始化组件
	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.commission_expand_title);
		commissionExpand_title=(EditText) findViewById(R.id.commissionExpand_title);
		commissionExpand_content=(EditText) findViewById(R.id.commissionExpand_content);
		submit=(Button) findViewById(R.id.commissionExpand_submit);
		
	}
	
	
	
	//初始化监听
	private void initListener() {
			submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String title=commissionExpand_title.getText().toString();
					// Only a zero-length entry is refused; text of just spaces, such as " ", has
					// length 1 and is sent.
					if(title.length()==0){
						showShortToast("标题不能为空");
					}else{
						String content=commissionExpand_content.getText().toString();
						if(content.length()==0){
							showShortToast("连接不能为空");
						}else{
							CommissionExpandModel expandModel=new CommissionExpandModel(CommissionExpandActivity.this);
							expandModel.addResponseListener(CommissionExpandActivity.this);
							expandModel.addCommissionCode(getUserID(), title, content);
						}
					}
					
				}
			});
		}
		

	@Override
	public void onMessageResponse(ReturnBean bean, int ResultCode,
			String resultMessage, Throwable error) {
		// An error wins over the bean; without one, only a METHOD_QUERYALL reply shows the
		// server's message.
		if (error != null) {
			showShortToast(error.toString());
		} else if (bean.getType() == DVolleyConstans.METHOD_QUERYALL) {
			showShortToast(resultMessage);
		}
		
	}
}
