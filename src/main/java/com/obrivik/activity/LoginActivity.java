package com.obrivik.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.LoginModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.theme.ThemeSelector;
import com.obrivik.util.MenberUtils;
import com.obrivik.view.util.ActivityUtil;

/**
 * 登录：用户名和密码，成功后保存会员并关闭
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, DResponseListener {
	private TextView titleView;
	private EditText userNameView;
	private EditText passwordView;
	private Button loginButton;
	private TextView registerView;

	private LoginModel loginModel;
	private DProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initView();
		initListener();

		loginModel = new LoginModel(this);
		loginModel.addResponseListener(this);
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);

		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.login_title);

		userNameView = (EditText) findViewById(R.id.login_userName);
		passwordView = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_button);
		registerView = (TextView) findViewById(R.id.login_register);
		registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		ThemeSelector.createRadiusSelector(this, loginButton);
	}

	private void initListener() {
		loginButton.setOnClickListener(this);
		registerView.setOnClickListener(this);

		userNameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		passwordView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
	}

	@Override
	public void onClick(View v) {
		if (v == registerView) {
			ActivityUtil.startRegisterActivity(this);
			finish();
		} else if (v == loginButton) {
			String userName = userNameView.getText().toString().trim();
			String password = passwordView.getText().toString().trim();

			if (userName.equals("")) {
				showShortToast(R.string.login_tip_username_empty);
			} else if (userName.length() < 3) {
				showShortToast(R.string.login_tip_username_length);
			} else if (password.equals("")) {
				showShortToast(R.string.login_tip_password_empty);
			} else if (password.length() < 6) {
				showShortToast(R.string.login_tip_password_length);
			} else {
				progressDialog.show();
				loginModel.login(userName, password);
			}
		}
	}

	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		progressDialog.dismiss();
		if (error != null) {
			showShortToast(error.getMessage());
			return;
		}

		if (result == 1 && bean.getType() == DVolleyConstans.METHOD_USER_LOGIN) {
			login((MenberUtils.TMenberBean) bean.getObject());
			setResult(RESULT_OK);
			finish();
			return;
		}
		showShortToast(message);
	}
}
