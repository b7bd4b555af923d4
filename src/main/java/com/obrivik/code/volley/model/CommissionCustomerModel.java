/*
 * Fetches one page of a user's members from the getMemberData endpoint, filtered by level and
 * type, and turns the returned JSON array into a list of TCommissionCustomerUserInfo. The list
 * goes to the listener in a METHOD_QUERYALL ReturnBean with the server's result code and message,
 * and it is empty when the server sends no array or an empty one.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TCommissionCustomerUserInfo;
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

public class CommissionCustomerModel extends DVolleyModel {

	private final String commission_list_URL = DVolleyConstans
			.getServiceHost("/phoneapi/index.php?c=Distribution&m=getMemberData");

	private DResponseService commissionCustomerListResponse = null;

	public CommissionCustomerModel(Context context) {
		super(context);
	}

	public void findCommissionAllInfo(String userID, String level,
			String type,String currentPage) {
		// All four values are sent as strings, so numeric levels and page numbers must be
		// formatted by the caller.
		Map<String, String> params = newParams();
		params.put("userID", userID);
		params.put("level", level);// 一级二级
		params.put("type", type);// 总人数 新人数 有效人数
		params.put("currentPage", currentPage);
		if (commissionCustomerListResponse == null) {
			commissionCustomerListResponse = new CommissionCustomerListResponse(
					this);
		}
		DVolley.get(commission_list_URL, params,
				commissionCustomerListResponse);
	}



	private class CommissionCustomerListResponse extends DResponseService {
		public CommissionCustomerListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override   
		protected void myOnResponse(DCallResult callResult) throws Exception {
			List<TCommissionCustomerUserInfo> infos = new ArrayList<TCommissionCustomerUserInfo>();
			JSONArray returnArray = callResult.getContentArray();
			ReturnBean returnBean = new ReturnBean();
			// A null or empty array skips the loop, and empty JSON objects inside it are skipped
			// too, so no half-filled entries are added.
			if (returnArray != null && returnArray.length() != 0) {
				for (int i = 0; i < returnArray.length(); i++) {
					JSONObject jsonObject = returnArray.getJSONObject(i);
					if (jsonObject != null && jsonObject.length() != 0) {
						String name = JSONUtil.getString(jsonObject, "user_name");
						String telphone = JSONUtil.getString(jsonObject, "phone_mob");
						String imgURL = JSONUtil.getString(jsonObject, "portrait");
						// Numeric fields are read as ints and turned into strings, e.g. an order
						// count of 3 becomes "3".
						String order = JSONUtil.getInt(jsonObject, "order") + "";
						String money = JSONUtil.getInt(jsonObject, "money") + "";
						String time = JSONUtil.getString(jsonObject, "time");
						
						TCommissionCustomerUserInfo tCommissionCustomer = new TCommissionCustomerUserInfo(name,
								time,
								order,
								money,
								telphone);
						// The portrait value is passed through getServiceHost, as the endpoint
						// paths are, to form the image URL; without a portrait the image URL stays
						// unset.
						if (imgURL != null) {
							tCommissionCustomer.setImgURL(DVolleyConstans.getServiceHost(imgURL));
						}
						infos.add(tCommissionCustomer);

					}
				}
			}
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(infos);
			volleyModel.onMessageResponse(returnBean,
					callResult.getResult(), callResult.getMessage(), null);
		}
	}

}
