/*
 * Loads the store theme either from the local DBTheme cache or from the server and hands the JSON
 * to ThemeStyleAsyncTask for parsing. getStyle picks the source. A network reply goes through
 * GetStyleResponse, which caches a successful body and then starts the parse. The parse task
 * reports back through this model's onMessageResponse, tagged as a local or a network result.
 */
package com.obrivik.code.theme;

import android.content.Context;

import com.obrivik.code.db.DBTheme;
import com.obrivik.code.exception.AppViewException;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;

import java.util.Map;

import org.json.JSONException;

public class ThemeModel extends DVolleyModel {
	private final String STYLE_URL = DVolleyConstans
			.getServiceHost("/phoneapi/index.php?c=store&m=getStyle");

	private DResponseService getStyleResponse = null;

	public ThemeModel(Context mContext) {
		super(mContext);
	}

	private DBTheme dbTheme;

	/**
	 * 
	 * 获取主题样式
	 * 
	 * @param isLocal
	 *            :是否是本地调用
	 */
	public void getStyle(boolean isLocal) {
		// Created here, before either branch, because GetStyleResponse writes through dbTheme when
		// the network reply arrives.
		if (dbTheme == null) {
			dbTheme = new DBTheme(mContext);
		}

		if (isLocal) {
			// 展示本地的样式
			String result = dbTheme.getThemeStyle();
			// A missing or empty cache is reported at once as a failure with code 0, and no parse
			// task is started.
			if (result == null || result.equals("")) {
				onMessageResponse(new ReturnBean(), 0, null, new Exception(
						"获取本地样式失败！"));
			} else {
				try {
					DCallResult callResult = new DCallResult();
					callResult.setResponse(result);
					// Parsing runs off the main thread, and its onPostExecute reports the result
					// with the local-method type.
					new ThemeStyleAsyncTask(callResult, this, true)
							.execute("");
				} catch (JSONException e) {
					AppViewException.onViewException(e);
					ReturnBean returnBean = new ReturnBean();
					returnBean
							.setType(DVolleyConstans.METHOD_GET_STYLE_LOCALHOST);
					onMessageResponse(returnBean, 0, null, e);
				}

			}
		} else {
			// 请求获取最新数据
			Map<String, String> params = newParams();
			// One response handler is created on first use and reused for later requests.
			if (getStyleResponse == null) {
				getStyleResponse = new GetStyleResponse(this);
			}
			DVolley.get(STYLE_URL, params, getStyleResponse);
		}

	}

	private class GetStyleResponse extends DResponseService {

		public GetStyleResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult callResult) throws Exception {
			// A successful reply is cached raw before parsing, so later local loads replay it even
			// if parsing here fails; an error reply leaves the cached theme as it is.
			if (callResult.getResult() == 1) {
				// Concatenating with "" stores a string even when getResponse() returns some other
				// type; a null response becomes the text "null".
				dbTheme.insertThemeStyle("" + callResult.getResponse());
			}

			// The parse runs whatever the result code. When there is no content, the task reports
			// "数据不存在" under the network type.
			new ThemeStyleAsyncTask(callResult, volleyModel, false).execute("");

		}
	}
}
