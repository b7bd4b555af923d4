/*
 * Lets a user who arrived through a third-party sign-in either link that identity to an existing
 * account or create a new member from it. onCreate reads the TShareLoginBean passed under
 * "loginBean" to show its nickname and portrait. It also makes this activity the response listener
 * of both ShareModel and RegisterModel. The bind button validates the typed credentials and calls
 * bindAccount, while the login button asks registerModel to register a member from the shared
 * identity. onMessageResponse routes each reply by its request type, logging in and finishing on
 * success and showing the server message otherwise.
 */
package com.obrivik.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.bean.TShareLoginBean;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.RegisterModel;
import com.obrivik.code.volley.model.ShareModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.listaner.NumberCharKeyListener;
import com.obrivik.util.MenberUtils;
import com.obrivik.view.util.ActivityUtil;

public class LoginBindAccountActivity extends BaseActivity implements View.OnClickListener, DResponseListener {

	/**
	 * Identity handed in by the caller; every request built here sends its open ID and type, so
	 * initData must set it before any click is handled.
	 */
	private TShareLoginBean shareLoginBean;

	private TextView titleView;
	private EditText userNameView;
	private EditText passwordView;
	private TextView nickNameView;
	private ImageView headView;
	private Button bindAccountButton;
	private Button loginButton;
	private TextView bindaccountRegView;

	private ShareModel shareModel;
	private DProgressDialog progressDialog;
	private RegisterModel registerModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_bindaccount);

		initView();
		initListener();
		initData();

		shareModel = new ShareModel(this);
		shareModel.addResponseListener(this);

		registerModel = new RegisterModel(this);
		registerModel.addResponseListener(this);
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);

		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.bindaccount_title);

		headView = (ImageView) findViewById(R.id.bindaccount_image_view);

		nickNameView = (TextView) findViewById(R.id.bindaccount_nickName_view);

		bindAccountButton = (Button) findViewById(R.id.bind_button);
		loginButton = (Button) findViewById(R.id.login_button);

		userNameView = (EditText) findViewById(R.id.bindaccount_userName);
		passwordView = (EditText) findViewById(R.id.bindaccount_password);

		bindaccountRegView = (TextView) findViewById(R.id.bindaccount_reg);
		bindaccountRegView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	private void initListener() {
		bindAccountButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		bindaccountRegView.setOnClickListener(this);

		userNameView.setKeyListener(new NumberCharKeyListener());
		passwordView.setKeyListener(new NumberCharKeyListener());

		// Input is capped at 30 characters here, and onClick enforces the lower bounds, so valid
		// user names are 3 to 30 characters and valid passwords 6 to 30.
		userNameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		passwordView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
	}

	private void initData() {
		// The extra is cast as it arrives; if no "loginBean" extra was passed the field is null
		// and the next line throws a NullPointerException.
		shareLoginBean = (TShareLoginBean) getIntent().getSerializableExtra("loginBean");

		nickNameView.setText(shareLoginBean.getNickName());

		DVolley.getImage(shareLoginBean.getUserPortrait(), headView, R.drawable.personal_no_active_user_icon, true);
	}

	@Override
	public void onClick(View v) {
		if (v == bindAccountButton) {
			String userName = userNameView.getText().toString().trim();
			String password = passwordView.getText().toString().trim();

			// Checks run in order and stop at the first failure, so one toast appears per click;
			// for example "ab" with any password gets the user-name length tip before the password
			// is looked at.
			if ("".equals(userName)) {
				showShortToast(R.string.login_tip_username_empty);
			} else if (userName.length() < 3) {
				showShortToast(R.string.login_tip_username_length);
			} else if ("".equals(password)) {
				showShortToast(R.string.login_tip_password_empty);
			} else if (password.length() < 6) {
				showShortToast(R.string.login_tip_password_length);
			} else {
				// The dialog stays up until onMessageResponse dismisses it.
				progressDialog.show();

				shareModel.bindAccount(shareLoginBean.getOpenID(), shareLoginBean.getType(), userName, password);
			}
		} else if (v == loginButton) {
			// Creates a member from the shared open ID, type, nickname and portrait without asking
			// for credentials or showing the progress dialog.
			registerModel.registerOtherMenber(shareLoginBean.getOpenID(), shareLoginBean.getType(), shareLoginBean.getNickName(), shareLoginBean.getUserPortrait());
		} else if (v == bindaccountRegView) {
			ActivityUtil.startRegisterActivity(this);
			finish();
		}
	}

	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		// Dismissed on every reply, including the one for the login button, which never showed it;
		// a transport error returns early with its own message.
		progressDialog.dismiss();
		if (error != null) {
			showShortToast(error.getMessage());
			return;
		}

		if (result == 1) {
			if (bean.getType() == DVolleyConstans.METHOD_USER_LOGIN_BINDACCOUNT) {
				// This local shadows the shareLoginBean field and holds the server's reply; a null
				// object or a null or empty user ID falls through to the message toast at the end.
				TShareLoginBean shareLoginBean = (TShareLoginBean) bean.getObject();
				if (shareLoginBean != null && shareLoginBean.getUserID() != null && !shareLoginBean.getUserID().equals("")) {
					MenberUtils.TMenberBean menberBean = new MenberUtils.TMenberBean();
					menberBean.userID = shareLoginBean.getUserID();
					menberBean.nickName = shareLoginBean.getNickName();
					menberBean.share_openID = shareLoginBean.getOpenID();
					menberBean.share_type = shareLoginBean.getType();

					login(menberBean);
					finish();
					return;
				}
			} else if (bean.getType() == DVolleyConstans.METHOD_USER_REGISTER) {
				MenberUtils.TMenberBean menberBean = (MenberUtils.TMenberBean) bean.getObject();
				if (menberBean == null) {
					showShortToast(message);
					return;
				}

				showShortToast(message);
				login(menberBean);
				setResult(RESULT_OK);
				finish();
				return;
			}
		}
		showShortToast(message);
	}
}
