/*
 * Requests the user's distribution QR code as soon as the screen is created, through
 * CommissionCodeModel, with MyCodeResponeListener registered first so the reply reaches it. On a
 * query-all reply the returned object is taken as the code image's address and written to standard
 * output. Apart from that, the screen only sets its title.
 */
package com.obrivik.movement.commission;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.base.DResponseAbstract;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.CommissionCodeModel;
import com.obrivik.dialog.DProgressDialog;

/**
 * 功能：分销二维码
 */
public class CommissionCodeActivity extends BaseActivity {

	private TextView				titleView;
	private CommissionCodeModel		codeModel;
	private DProgressDialog			progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_code);
		codeModel = new CommissionCodeModel(this);
		codeModel.addResponseListener(new MyCodeResponeListener(this));
		// The request goes out before initView, so the title and dialog are set up while the reply
		// is still pending.
		codeModel.findCommissionCode(getUserID());
		initView();
		initListener();
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.commission_code_title);
	}

	private void initListener() {

	}

	//获取分销二维码
	// =============================================================================================================
	private class MyCodeResponeListener extends DResponseAbstract {

		public MyCodeResponeListener(Activity activity) {
			super(activity);
		}

		@Override
		protected void onResponseSuccess(ReturnBean returnBean, String response) {
			if (returnBean.getType() == DVolleyConstans.METHOD_QUERYALL) {
				// The cast requires the model to put a String into the ReturnBean for query-all
				// replies; any other object type would throw a ClassCastException.
				String codeImgeURL = (String) returnBean.getObject();//二维码图片地址
				
				System.out.println(codeImgeURL+"_____________________");

			}
		}
	}

}
