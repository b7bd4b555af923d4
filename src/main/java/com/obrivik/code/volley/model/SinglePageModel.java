/*
 * Fetches one single page's HTML by GET with its singlePageID. SinglePageResponse is created on
 * the first call and then reused. It reads the content field of the reply and passes it to
 * onMessageResponse as a String tagged METHOD_GET, along with the reply's result and message.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;

import java.util.Map;

/**
 * 单页Model：回复单页的 HTML 内容，类型 METHOD_GET
 */
public class SinglePageModel extends DVolleyModel {

	private final String single_page_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=page&m=getSinglePage");//单页

	private DResponseService singlePageResponse = null;

	public SinglePageModel(Context mContext) {
		super(mContext);
	}

	public void getSinglePage(String singlePageID) {
		Map<String, String> params = this.newParams();
		params.put("singlePageID", singlePageID);
		if (singlePageResponse == null) singlePageResponse = new SinglePageResponse(this);
		DVolley.get(single_page_URL, params, singlePageResponse);
	}

	private class SinglePageResponse extends DResponseService {

		public SinglePageResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_GET);
			// A missing content object becomes the empty string, so the listener always gets a
			// String; getContentObject is called twice, once for the check and once for the read.
			returnBean.setObject(mCallResult.getContentObject() == null ? "" : JSONUtil.getString(mCallResult.getContentObject(), "content"));
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
