/*
 * Adds a goods item to a user's collection with a GET carrying userID and goodsID, and reports the
 * outcome under type METHOD_ADD. The CollectAddResponse is created on the first call and reused.
 * Its reply carries no object, only the server's result and message passed to onMessageResponse.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;

import java.util.Map;

/**
 * 收藏Model
 */
public class MyCollectModel extends DVolleyModel {

	private final String collect_add_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=collect&m=addCollect");//收藏商品

	private DResponseService collectAddResponse = null;

	public MyCollectModel(Context mContext) {
		super(mContext);
	}

	/** 收藏商品，类型 METHOD_ADD */
	public void addCollect(String userID, String goodsID) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("goodsID", goodsID);
		// Created once and reused for later add requests.
		if (collectAddResponse == null) collectAddResponse = new CollectAddResponse(this);
		DVolley.get(collect_add_URL, params, collectAddResponse);
	}

	private class CollectAddResponse extends DResponseService {

		public CollectAddResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_ADD);
			// No content is parsed, so the ReturnBean object stays unset.
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
