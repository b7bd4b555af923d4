/*
 * Signs a user in by posting the user name and the password, after it has passed through
 * EncryptionUtil.MD5_32, to the login endpoint. login reuses one LoginResponse and first hands it
 * the user name. The reply carries only a user ID, so the handler needs that name to fill the
 * member bean. It delivers the bean to onMessageResponse under METHOD_USER_LOGIN.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.util.EncryptionUtil;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.util.MenberUtils;

import java.util.Map;

public class LoginModel extends DVolleyModel {

	private final String login_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=user&m=login");

	private LoginResponse loginResponse;

	public LoginModel(Context context) {
		super(context);
	}

	public void login(String userName, String password) {
		Map<String, String> params = this.newParams();
		params.put("userName", userName);
		// The password as typed is not put in the parameters; only the EncryptionUtil.MD5_32
		// result is.
		params.put("password", EncryptionUtil.MD5_32(password));
		if (loginResponse == null)
			loginResponse = new LoginResponse(this);
		// Must run before the post, because myOnResponse reads this field; the shared handler
		// holds only the most recent name.
		loginResponse.setUserName(userName);
		DVolley.post(login_URL, params, loginResponse);
	}

	private class LoginResponse extends DResponseService {
		private String userName;

		public LoginResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			MenberUtils.TMenberBean tMenberInfo = new MenberUtils.TMenberBean();
			// The content string is taken as the user ID, and the nickname is the name given at
			// login rather than anything from the server.
			tMenberInfo.userID = mCallResult.getContentString();
			tMenberInfo.nickName = userName;

			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_USER_LOGIN);
			returnBean.setObject(tMenberInfo);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

	}

}
