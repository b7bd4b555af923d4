/*
 * A personal-centre screen that shows the stored member name and five entries. Four of the entries
 * start other activities without extras and without waiting for a result. The fifth logs out
 * through MenberUtils.loginOut and then calls checkLogin, whose result this screen ignores.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.movement.commission.CommissionActivity;
import com.obrivik.util.MenberUtils;
import com.obrivik.view.pullrefresh.DScrollView;

/**
 * 个人中心（底部导航 personalPage）：会员名，全部订单、分销中心、提现记录、意见反馈，退出登录
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private TextView userNameView;
	private View allOrderButton;
	private View commissionButton;
	private View withdrawRecordButton;
	private View opinionButton;
	private View logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkLogin()) {// 登录判断
			setContentView(R.layout.activity_personal);
			initView();
			initListener();
		}
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.personal_title);
		// activity_personal is shared with CommissionActivity: the entries go into its scroll view
		DScrollView refreshView = (DScrollView) findViewById(R.id.personal_refresh_listView);
		// Pull-down is switched off; this screen has no refresh handler.
		refreshView.setPullDownEnabled(false);
		refreshView.getRefreshableView().addView(getView(R.layout.activity_personal_scrollview));

		// This lookup, and the button lookups below it, only succeed because the scroll-view
		// content was added just above.
		userNameView = (TextView) findViewById(R.id.personal_username);
		userNameView.setText(MenberUtils.getMenberName(this));

		allOrderButton = findViewById(R.id.personal_list_allorder_button);
		commissionButton = findViewById(R.id.personal_list_user_button);
		withdrawRecordButton = findViewById(R.id.personal_list_history_button);
		opinionButton = findViewById(R.id.personal_list_opinion_button);
		logoutButton = findViewById(R.id.setting_exitLogin);
	}

	private void initListener() {
		allOrderButton.setOnClickListener(this);
		commissionButton.setOnClickListener(this);
		withdrawRecordButton.setOnClickListener(this);
		opinionButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == allOrderButton) {
			startActivity(new Intent(this, OrderListActivity.class));
		} else if (v == commissionButton) {
			startActivity(new Intent(this, CommissionActivity.class));
		} else if (v == withdrawRecordButton) {
			startActivity(new Intent(this, WithdrawRecordActivity.class));
		} else if (v == opinionButton) {
			startActivity(new Intent(this, OpinionActivity.class));
		} else if (v == logoutButton) {
			// checkLogin runs right after logout, so what happens next depends entirely on
			// checkLogin; its return value is not used here.
			MenberUtils.loginOut(this);
			checkLogin();
		}
	}
}
