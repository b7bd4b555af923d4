/*
 * Loads a user's distribution home summary from getHomeData and flattens three sections of the
 * reply, userInfo, assets and member, into one TCommissionUserInfo. The filled object goes to the
 * listener in a METHOD_QUERYALL ReturnBean with the server's result code and message.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TCommissionUserInfo;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;

import java.util.Map;

import org.json.JSONObject;

public class CommissionModel extends DVolleyModel {

	private final String commission_info_URL = DVolleyConstans
			.getServiceHost("/phoneapi/index.php?c=Distribution&m=getHomeData");

	private DResponseService commissionInfoResponse = null;

	
	public CommissionModel(Context context) {
		super(context);
	}

	public void findCommissionInfo(String userID) {
		Map<String, String> params = newParams();
		params.put("userID", userID);
		if (commissionInfoResponse == null) {
			commissionInfoResponse = new CommissionInfoResponse(this);
		}
		DVolley.get(commission_info_URL, params, commissionInfoResponse);
	}

	private class CommissionInfoResponse extends DResponseService {

		public CommissionInfoResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult callResult) throws Exception {
			JSONObject contentObject = callResult.getContentObject();
			String allcount,onecount,twocount,threecount,addpeople_day,addpeople_yesterday;
			// org.json's getJSONObject throws a JSONException when the key is absent or is not an
			// object. Because myOnResponse declares throws Exception, such a reply leaves this
			// method by that exception before onMessageResponse is called.
			JSONObject userInfo = contentObject.getJSONObject("userInfo");
			TCommissionUserInfo tCommission = new TCommissionUserInfo();
			if (userInfo != null) {
				String userImg_URL = JSONUtil.getString(userInfo, "portrait");
				String userName = JSONUtil.getString(userInfo, "user_name");

				tCommission.setUserName(userName);
				// A portrait path is prefixed with the service host, as endpoint paths are;
				// without one, the image URL stays unset.
				if (userImg_URL != null) {
					tCommission.setUserImg_URL(DVolleyConstans.getServiceHost(userImg_URL));
				}
			}
			JSONObject assets = contentObject.getJSONObject("assets");
			if (assets != null){
				// Money and points are kept as the strings the server sends, while the member
				// counts below are read as ints and converted.
				String userMoney = JSONUtil.getString(assets, "money");
				String userCount = JSONUtil.getString(assets, "point");
				tCommission.setUserMoney(userMoney);
				tCommission.setUserCount(userCount);
			}
			JSONObject member = contentObject.getJSONObject("member");
			if (member != null) {
				// Each count becomes its decimal string, e.g. a total of 12 is stored as "12".
				allcount = JSONUtil.getInt(member, "total") + "";
				onecount = JSONUtil.getInt(member, "first") + "";
				twocount = JSONUtil.getInt(member, "second") + "";
				threecount = JSONUtil.getInt(member, "third") + "";
				addpeople_day = JSONUtil.getInt(member, "today") + "";
				addpeople_yesterday = JSONUtil.getInt(member, "yesterday") + "";
				
				tCommission.setAllcount(allcount);
				tCommission.setOnecount(onecount);
				tCommission.setTwocount(twocount);
				tCommission.setThreecount(threecount);
				tCommission.setAddpeople_day(addpeople_day);
				tCommission.setAddpeople_yesterday(addpeople_yesterday);
			}

			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(tCommission);
			volleyModel.onMessageResponse(returnBean,callResult.getResult(),
					callResult.getMessage(), null);
		}
	}

}
