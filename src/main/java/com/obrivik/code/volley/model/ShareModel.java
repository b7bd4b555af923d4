/*
 * Binds a third-party login's openID to an existing account by POSTing openID, type, user name and
 * password to the bindAccount endpoint. The password is sent as its EncryptionUtil.MD5_32 digest,
 * not as typed. One BindAccountResponse, created on the first call and reused, builds a
 * TShareLoginBean from the reply. It reports that bean, tagged METHOD_USER_LOGIN_BINDACCOUNT, to
 * onMessageResponse with the reply's result and message.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TShareLoginBean;
import com.obrivik.code.util.EncryptionUtil;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 第三方登录：把 openID 绑定到已有账号
 */
public class ShareModel extends DVolleyModel {

	private final String bind_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=user&m=bindAccount");

	private BindAccountResponse bindAccountResponse;

	public ShareModel(Context mContext) {
		super(mContext);
	}

	public void bindAccount(String openID, String type, String userName, String password) {
		Map<String, String> params = this.newParams();
		params.put("openID", openID);
		params.put("type", type);
		params.put("userName", userName);
		// The password is hashed on the device before it goes into the request parameters.
		params.put("password", EncryptionUtil.MD5_32(password));
		if (bindAccountResponse == null)
			bindAccountResponse = new BindAccountResponse(this);
		DVolley.post(bind_URL, params, bindAccountResponse);
	}

	private class BindAccountResponse extends DResponseService {

		public BindAccountResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			TShareLoginBean shareLoginBean = null;
			JSONObject object = mCallResult.getContentObject();
			// A null or empty content object leaves shareLoginBean null, so the listener receives
			// a ReturnBean whose object is null and has to go by the result code.
			if (object != null && object.length() != 0) {
				shareLoginBean = new TShareLoginBean();
				shareLoginBean.setOpenID(JSONUtil.getString(object, "openID"));
				shareLoginBean.setType(JSONUtil.getString(object, "type"));
				shareLoginBean.setNickName(JSONUtil.getString(object, "nickName"));
				shareLoginBean.setUserPortrait(JSONUtil.getString(object, "userPortrait"));
				shareLoginBean.setUserID(JSONUtil.getString(object, "userID"));
			}
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_USER_LOGIN_BINDACCOUNT);
			returnBean.setObject(shareLoginBean);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
