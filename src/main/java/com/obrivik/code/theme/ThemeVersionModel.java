/*
 * Asks the server for the current theme style version and passes the "version" string, the
 * server's result code and its message to this model's onMessageResponse, typed as a style-version
 * reply. getStyleVersion sends the request, and GetStyleVersionResponse builds the reply.
 */
package com.obrivik.code.theme;

import android.content.Context;

import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;

import java.util.Map;

import org.json.JSONObject;

public class ThemeVersionModel extends DVolleyModel {
	private final String STYLE_VERSION_URL = DVolleyConstans
			.getServiceHost("/phoneapi/index.php/version/getVersion");

	private DResponseService getStyleVersionResponse = null;

	public ThemeVersionModel(Context mContext) {
		super(mContext);
	}

	public void getStyleVersion() {
		// 获取版本号
		Map<String, String> params = newParams();
		// One response handler is created on first use and reused for later version requests.
		if (getStyleVersionResponse == null) {
			getStyleVersionResponse = new GetStyleVersionResponse(this);
		}
		DVolley.get(STYLE_VERSION_URL, params,
				getStyleVersionResponse);
	}

	private class GetStyleVersionResponse extends DResponseService {

		public GetStyleVersionResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult callResult) throws Exception {
			JSONObject cententObject = callResult.getContentObject();
			ReturnBean returnBean = new ReturnBean();
			// Without a content object the ReturnBean's object stays null, but the result code and
			// message are still passed on.
			if (cententObject != null) {
				String version = JSONUtil.getString(cententObject,
						"version");
				returnBean.setObject(version);
			}
			returnBean.setType(DVolleyConstans.METHOD_GET_STYLE_VERSION);
			// The server's own result code is forwarded unchanged, and nothing is cached, unlike
			// the theme reply in ThemeModel.
			volleyModel.onMessageResponse(returnBean, callResult.getResult(),
					callResult.getMessage(), null);
		}
	}
}
