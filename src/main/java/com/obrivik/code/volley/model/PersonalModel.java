/*
 * Posts user feedback. addOpinion reads the current userID through MenberUtils.getUserID using the
 * model's context, adds the comment, and sends it with an OpinionResponse that is created on first
 * use. The reply is reported under METHOD_ADD with no object, only the server's result and
 * message.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.util.MenberUtils;

import java.util.Map;

/**
 * 个人中心：意见反馈
 */
public class PersonalModel extends DVolleyModel {

	private final String opinion_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=user&m=addOpinion");

	private OpinionResponse opinionResponse;

	public PersonalModel(Context mContext) {
		super(mContext);
	}

	public void addOpinion(String comment) {
		Map<String, String> params = this.newParams();
		// The userID is looked up from mContext instead of being passed in by the caller.
		params.put("userID", MenberUtils.getUserID(mContext));
		params.put("comment", comment);
		if (opinionResponse == null)
			opinionResponse = new OpinionResponse(this);
		DVolley.post(opinion_URL, params, opinionResponse);
	}

	private class OpinionResponse extends DResponseService {

		public OpinionResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			// Nothing is parsed from the content, so the ReturnBean object stays unset.
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_ADD);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
