/*
 * Handles member registration: fetching the free-input field configuration, registering with a
 * user name and password, and registering through an external account. getRegisterData sends a GET
 * handled by RegConfigResponse, which reports a list of TRegConfig under
 * METHOD_USER_REGISTER_CONFIG. Both register methods post to their own URL but share one
 * RegisterResponse obtained through getRegisterResponse. So both replies arrive as
 * METHOD_USER_REGISTER, carrying a MenberUtils.TMenberBean or null.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TRegConfig;
import com.obrivik.code.util.EncryptionUtil;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;
import com.obrivik.util.MenberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注册：自由输入项配置、注册会员、第三方登录注册会员
 */
public class RegisterModel extends DVolleyModel {

	private final String config_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=user&m=getRegConfig");
	private final String register_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=user&m=register");
	private final String register_other_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=user&m=registerOther");

	private RegConfigResponse regConfigResponse;
	private RegisterResponse registerResponse;

	public RegisterModel(Context mContext) {
		super(mContext);
	}

	public void getRegisterData() {
		if (regConfigResponse == null)
			regConfigResponse = new RegConfigResponse(this);
		DVolley.get(config_URL, newParams(), regConfigResponse);
	}

	/**
	 * @param extra 自由输入项，键为 columnName
	 */
	public void registerMenber(String userName, String password, Map<String, String> extra) {
		Map<String, String> params = this.newParams();
		// extra is copied in first, so userName and password replace any same-named keys in extra.
		params.putAll(extra);
		params.put("userName", userName);
		// The password is sent as the output of EncryptionUtil.MD5_32, not as the raw text.
		params.put("password", EncryptionUtil.MD5_32(password));
		DVolley.post(register_URL, params, getRegisterResponse());
	}

	public void registerOtherMenber(String openID, String type, String nickName, String portrait) {
		Map<String, String> params = this.newParams();
		params.put("openID", openID);
		params.put("type", type);
		params.put("nickName", nickName);
		params.put("portrait", portrait);
		DVolley.post(register_other_URL, params, getRegisterResponse());
	}

	/**
	 * Creates on first use the one handler shared by both register paths; later calls return the
	 * same instance.
	 */
	private RegisterResponse getRegisterResponse() {
		if (registerResponse == null)
			registerResponse = new RegisterResponse(this);
		return registerResponse;
	}

	private class RegConfigResponse extends DResponseService {

		public RegConfigResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			List<TRegConfig> configList = new ArrayList<TRegConfig>();
			JSONArray array = mCallResult.getContentArray();
			// A null array leaves the config list empty, and it is still reported.
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					TRegConfig regConfig = new TRegConfig();
					// columnName is the key that registerMenber expects in extra for this field.
					regConfig.setColumnName(JSONUtil.getString(object, "columnName"));
					regConfig.setInfo(JSONUtil.getString(object, "info"));
					configList.add(regConfig);
				}
			}
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_USER_REGISTER_CONFIG);
			returnBean.setObject(configList);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}

	private class RegisterResponse extends DResponseService {

		public RegisterResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			MenberUtils.TMenberBean menberBean = null;
			JSONObject object = mCallResult.getContentObject();
			// Only a non-empty content object builds a member bean; otherwise the reply carries
			// null.
			if (object != null && object.length() != 0) {
				menberBean = new MenberUtils.TMenberBean();
				menberBean.userID = JSONUtil.getString(object, "userID");
				menberBean.userName = JSONUtil.getString(object, "userName");
				menberBean.nickName = JSONUtil.getString(object, "nickName");
				// The reply's openID and type are stored as share_openID and share_type.
				menberBean.share_openID = JSONUtil.getString(object, "openID");
				menberBean.share_type = JSONUtil.getString(object, "type");
			}
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_USER_REGISTER);
			returnBean.setObject(menberBean);
			// Both register paths report under the same type, so the bean's contents are the only
			// thing in the ReturnBean that differs between them.
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
