/*
 * Registers a new member with a user name, a confirmed password and any extra fields the server
 * asks for. onCreate shows the progress dialog and requests the registration config. The config
 * reply adds one EditText row per TRegConfig to freeLayout and tags each row with its config.
 * Submitting validates the fixed fields, reads every row into a map keyed by column name and calls
 * registerMenber. A successful reply logs the returned member in, sets RESULT_OK and finishes.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.bean.TRegConfig;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.RegisterModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.listaner.NumberCharKeyListener;
import com.obrivik.theme.ThemeSelector;
import com.obrivik.util.MenberUtils;
import com.obrivik.util.RegexpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, DResponseListener {
	private TextView titleView;
	private EditText userNameView;
	private EditText passwordView1;
	private EditText passwordView2;
	private LinearLayout freeLayout;
	private Button registerButton;
	private TextView loginView;

	private RegisterModel registerModel;
	private DProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);

		initView();
		initListener();

		registerModel = new RegisterModel(this);
		registerModel.addResponseListener(this);

		// The dialog is shown before any input so that the extra fields can load;
		// onMessageResponse dismisses it whatever the reply.
		progressDialog.show();
		registerModel.getRegisterData();
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);

		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.register_title);

		userNameView = (EditText) findViewById(R.id.register_userName);
		passwordView1 = (EditText) findViewById(R.id.register_password1);
		passwordView2 = (EditText) findViewById(R.id.register_password2);
		freeLayout = (LinearLayout) findViewById(R.id.register_free_layout);

		registerButton = (Button) findViewById(R.id.register_button);
		loginView = (TextView) findViewById(R.id.register_login);
		loginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// 设置button背景选择器
		ThemeSelector.createRadiusSelector(this, registerButton);
	}

	private void initListener() {
		registerButton.setOnClickListener(this);
		loginView.setOnClickListener(this);

		// Only the password fields get NumberCharKeyListener; the user name is limited only by its
		// 30-character filter.
		passwordView1.setKeyListener(new NumberCharKeyListener());
		passwordView2.setKeyListener(new NumberCharKeyListener());

		userNameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		passwordView1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		passwordView2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
	}

	@Override
	public void onClick(View v) {
		if (v == loginView) {
			Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
			startActivity(intent);

			finish();
		} else if (v == registerButton) {
			// The user name is trimmed and lowercased before it is checked and sent, so "Alice "
			// is registered as "alice".
			String userName = userNameView.getText().toString().trim().toLowerCase();
			String password1 = passwordView1.getText().toString().trim();
			String password2 = passwordView2.getText().toString().trim();

			// Checks stop at the first failure and measure the trimmed text, so a five-character
			// password padded with spaces is still rejected as too short.
			if (userName.equals("")) {
				showShortToast(R.string.register_tip_username_empty);
			} else if (userName.length() < 3) {
				showShortToast(R.string.register_tip_username_length);
			} else if (password1.equals("")) {
				showShortToast(R.string.register_tip_password_empty);
			} else if (password1.length() < 6) {
				showShortToast(R.string.register_tip_password_length);
			} else if (password2.equals("")) {
				showShortToast(R.string.register_tip_password2_empty);
			} else if (password2.length() < 6) {
				showShortToast(R.string.register_tip_password2_length);
			} else if (!password1.equals(password2)) {
				showShortToast(R.string.register_tip_password_not_equal);
			} else if (RegexpUtil.checkNumber(password1)) {
				showShortToast(R.string.register_tip_password_not_sing);
			} else if (RegexpUtil.checkLetter(password1)) {
				showShortToast(R.string.register_tip_password_not_sing);
			} else {
				/** 自由输入项 */
				Map<String, String> paramsMap = new HashMap<String, String>();

				// If the config reply had no entries or has not arrived yet, freeLayout has no
				// rows and the map stays empty.
				for (int i = 0; i < freeLayout.getChildCount(); i++) {
					View view = freeLayout.getChildAt(i);

					EditText editText = (EditText) view.findViewById(R.id.register_free_view);
					String value = editText.getText().toString().trim();
					// No length filter is set on these rows in this class, so both bounds are
					// checked here: 1 to 30 trimmed characters. The first failing row stops the
					// submit before the dialog is shown.
					if (value.equals("") || value.length() > 30) {
						showShortToast(editText.getHint() + "不能为空，且不能大于30个字符");
						return;
					}

					TRegConfig regConfig = (TRegConfig) editText.getTag();
					// If two configs share a column name, only the last row's value is kept.
					paramsMap.put(regConfig.getColumnName(), value);
				}

				progressDialog.show();
				registerModel.registerMenber(userName, password1, paramsMap);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		progressDialog.dismiss();
		if (error != null) {
			showShortToast(error.getLocalizedMessage());
			return;
		}

		if (result == 1) {
			if (bean.getType() == DVolleyConstans.METHOD_USER_REGISTER) {
				showShortToast(message);

				// The reply object is cast to TMenberBean and passed to login before the result is
				// set and the screen closes.
				login((MenberUtils.TMenberBean) bean.getObject());
				setResult(RESULT_OK);
				finish();
				return;
			} else if (bean.getType() == DVolleyConstans.METHOD_USER_REGISTER_CONFIG) {
				List<TRegConfig> configList = (List<TRegConfig>) bean.getObject();
				// A null or empty config list adds no rows, and this branch returns without a
				// toast either way.
				if (configList != null && configList.size() != 0) {
					for (TRegConfig regConfig : configList) {
						View view = getView(R.layout.activity_register_edit_item);

						EditText hintView = (EditText) view.findViewById(R.id.register_free_view);
						hintView.setHint(regConfig.getInfo());
						hintView.setTag(regConfig);

						freeLayout.addView(view);
					}
				}
				return;
			}
		}
		showShortToast(message);
	}
}
