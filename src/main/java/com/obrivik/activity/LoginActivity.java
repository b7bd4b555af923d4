/*
 * Offers two ways to log in. With a password, onClick checks the trimmed fields and calls
 * LoginModel.login. onMessageResponse then stores the member, returns RESULT_OK and closes. With a
 * third-party account, a grid shows four providers. A tap gets the account JSON from
 * ShareLoginUtil, fills a TShareLoginBean, and hands it to LoginBindAccountActivity before
 * closing. The 30-character cap is enforced by input filters, and the minimum lengths are checked
 * on click.
 */
package com.obrivik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obrivik.Constants;
import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.bean.TShareLoginBean;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.LoginModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.share.ShareLoginUtil;
import com.obrivik.theme.ThemeSelector;
import com.obrivik.util.MenberUtils;
import com.obrivik.util.Wenxin_JsonUtill;
import com.obrivik.view.util.ActivityUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：用户名和密码，成功后保存会员并关闭；或用第三方账号登录，再去绑定账号
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, DResponseListener {
	private TextView titleView;
	private EditText userNameView;
	private EditText passwordView;
	private Button loginButton;
	private TextView registerView;
	private GridView shareGridView;

	/** 第三方登录的类型 */
	private static final String[] SHARE_TYPES = { Constants.SHARE_LOGIN_WEIXIN, Constants.SHARE_LOGIN_QQ,
			Constants.SHARE_LOGIN_SINA_WEIBO, Constants.SHARE_LOGIN_ALIPAY };

	/**
	 * This activity itself is the model's listener, through onMessageResponse.
	 */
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

		shareGridView = (GridView) findViewById(R.id.login_share_gridView);
		// Item i of the grid is SHARE_TYPES[i], and ShareAdapter indexes its icon and name arrays
		// with the same position.
		shareGridView.setAdapter(new ShareAdapter(this, Arrays.asList(SHARE_TYPES)));

		// Gives the login button the theme's rounded-corner selector.
		ThemeSelector.createRadiusSelector(this, loginButton);
	}

	private void initListener() {
		loginButton.setOnClickListener(this);
		registerView.setOnClickListener(this);
		shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				shareLogin((String) parent.getItemAtPosition(position));
			}
		});

		// The filters stop input at 30 characters, so onClick only checks the lower limits.
		userNameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		passwordView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
	}

	@Override
	public void onClick(View v) {
		if (v == registerView) {
			ActivityUtil.startRegisterActivity(this);
			// The register screen replaces this one, so Back does not return to login.
			finish();
		} else if (v == loginButton) {
			String userName = userNameView.getText().toString().trim();
			String password = passwordView.getText().toString().trim();

			// The checks run in order and only the first failure is shown. For example, user "ab"
			// gets the length tip, and a valid user with password "12345" gets the password-length
			// tip.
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

	/** 第三方登录：登录服务交回账号（openid、nickname、headimgurl），带着它去绑定账号 */
	private void shareLogin(String type) {
		try {
			// The account string is parsed as JSON. Malformed text or a missing key throws
			// JSONException, which shows as a toast and leaves this screen open.
			String account = ShareLoginUtil.login(type);
			JSONObject json = new JSONObject(account);
			TShareLoginBean loginBean = new TShareLoginBean();
			loginBean.setType(type);
			// 微信交回的是微信登录的账号 JSON，openid 由 Wenxin_JsonUtill 读出
			loginBean.setOpenID(Constants.SHARE_LOGIN_WEIXIN.equals(type) ? new Wenxin_JsonUtill().get_Weixin_Util(account).getOpenid() : json.getString("openid"));
			// nickname and headimgurl are read from the same JSON for every provider, WeChat
			// included.
			loginBean.setNickName(json.getString("nickname"));
			loginBean.setUserPortrait(json.getString("headimgurl"));

			Intent intent = new Intent(this, LoginBindAccountActivity.class);
			intent.putExtra("loginBean", loginBean);
			startActivity(intent);
			finish();
		} catch (JSONException e) {
			showShortToast(e.getMessage());
		}
	}

	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		progressDialog.dismiss();
		// On a request error the error's own message is shown, and the reply is not read.
		if (error != null) {
			showShortToast(error.getMessage());
			return;
		}

		// Login succeeds only for result 1 on a METHOD_USER_LOGIN reply. Any other reply just
		// shows its message.
		if (result == 1 && bean.getType() == DVolleyConstans.METHOD_USER_LOGIN) {
			login((MenberUtils.TMenberBean) bean.getObject());
			// RESULT_OK tells a caller that started this screen for a result that the login
			// succeeded.
			setResult(RESULT_OK);
			finish();
			return;
		}
		showShortToast(message);
	}

	/** 第三方登录：图标和名称，顺序同 SHARE_TYPES */
	static class ShareAdapter extends AbstractBaseAdapter<String> {
		/**
		 * ICONS and NAMES are indexed by grid position, in SHARE_TYPES order. All three must stay
		 * at four entries, or getView goes out of bounds.
		 */
		private static final int[] ICONS = { R.drawable.share_login_wechat_icon, R.drawable.share_login_qq_icon,
				R.drawable.share_login_sina_weibo_icon, R.drawable.share_login_alipay_icon };
		private static final String[] NAMES = { "微信", "QQ", "新浪微博", "支付宝" };

		public ShareAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its view, but the icon and text are set again on every call.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.activity_login_share_item, null);
			}
			TextView itemView = (TextView) convertView.findViewById(R.id.login_share_item);
			itemView.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
			itemView.setText(NAMES[position]);
			return convertView;
		}
	}
}
