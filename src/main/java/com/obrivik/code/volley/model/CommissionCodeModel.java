/*
 * Requests a user's distribution QR code from the getQRCode endpoint with a GET carrying userID.
 * The reply's content string goes to the model's listener in a METHOD_QUERYALL ReturnBean.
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

public class CommissionCodeModel extends DVolleyModel {

	private final String commission_code_URL = DVolleyConstans
			.getServiceHost("/phoneapi/index.php?c=Distribution&m=getQRCode");

	private DResponseService commissionCodeResponse = null;

	
	public CommissionCodeModel(Context context) {
		super(context);
	}

	public void findCommissionCode(String userID) {
		Map<String, String> params = newParams();
		params.put("userID", userID);
		// One response handler is created on first use and reused by every later call on this
		// model.
		if (commissionCodeResponse == null) {
			commissionCodeResponse = new CommissionCodeResponse(this);
		}
		DVolley.get(commission_code_URL, params, commissionCodeResponse);
	}

	private class CommissionCodeResponse extends DResponseService {

		public CommissionCodeResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult callResult) throws Exception {
			// The content is passed on as a plain string without any JSON parsing.
			String codeImgURL =  callResult.getContentString(); 

			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(codeImgURL);
			// The server's result code and message reach the listener unchanged, with a null
			// error.
			volleyModel.onMessageResponse(returnBean,callResult.getResult(),
					callResult.getMessage(), null);
		}
	}

}
