/*
 * Lists and adds a user's entries, each a title and content pair, through the single getExtendData
 * endpoint: a GET lists them and a POST adds one. Each call creates its own response handler on
 * first use and reuses it after that. The listener tells the two replies apart by the ReturnBean
 * type: METHOD_QUERYALL carries a list of TCommissionExpand, and METHOD_ADD carries the server's
 * message.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TCommissionExpand;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommissionExpandModel extends DVolleyModel {

	private final String commission_expand_URL = DVolleyConstans
			.getServiceHost("/phoneapi/index.php?c=Distribution&m=getExtendData");

	private DResponseService commissionExpandListResponse = null;
	private DResponseService commissionExpandAddResponse = null;

	
	public CommissionExpandModel(Context context) {
		super(context);
	}

	public void findCommissionCode(String userID) {
		Map<String, String> params = newParams();
		params.put("userID", userID);
		if (commissionExpandListResponse == null) {
			commissionExpandListResponse = new CommissionExpandListResponse(this);
		}
		// Listing and adding share one URL; the two requests differ only in HTTP method and in the
		// extra title and content params.
		DVolley.get(commission_expand_URL, params, commissionExpandListResponse);
	}
	public void addCommissionCode(String userID,String title,String content) {
		Map<String, String> params = newParams();
		params.put("userID", userID);
		params.put("title", title);
		params.put("content", content);
		// This handler is kept separate from the list handler so that each reply is parsed by its
		// matching myOnResponse.
		if (commissionExpandAddResponse == null) {
			commissionExpandAddResponse = new CommissionExpandAddResponse(this);
		}
		DVolley.post(commission_expand_URL, params, commissionExpandAddResponse);
	}

	private class CommissionExpandAddResponse extends DResponseService {

		public CommissionExpandAddResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult callResult) throws Exception {
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_ADD);
			// The add reply has no content to parse, so the server message also serves as the
			// returned object.
			returnBean.setObject(callResult.getMessage());
			volleyModel.onMessageResponse(returnBean,callResult.getResult(),
					callResult.getMessage(), null);
		}
	}
	private class CommissionExpandListResponse extends DResponseService {

		public CommissionExpandListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult callResult) throws Exception {
			JSONArray result = callResult.getContentArray();
			List<TCommissionExpand> commissionExpand = new ArrayList<TCommissionExpand>();
			// A null or empty array gives an empty list, and empty objects are skipped, so the
			// listener gets a list and never null.
			if (result != null && result.length() != 0) {
				for (int i = 0; i < result.length(); i++) {
					JSONObject jsonObject = result.getJSONObject(i);
					if (jsonObject != null && jsonObject.length() != 0) {
						String title = JSONUtil.getString(jsonObject, "title");
						String content = JSONUtil.getString(jsonObject, "content");
						
						commissionExpand.add(new TCommissionExpand(title,content));
					}
				}
			}
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(commissionExpand);
			volleyModel.onMessageResponse(returnBean,callResult.getResult(),
					callResult.getMessage(), null);
		}
	}

}
