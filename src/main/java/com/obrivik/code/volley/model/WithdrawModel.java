/*
 * Loads one page of a member's withdrawal records by GET with userID and currentPage.
 * RecordListResponse is created on the first call and reused for later pages. It maps the title,
 * addTime, money and status strings of each reply entry into a TWithdrawRecode. It then reports
 * the list, tagged METHOD_QUERYALL, to onMessageResponse with the reply's result and message.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TWithdrawRecode;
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

/**
 * 提现记录
 */
public class WithdrawModel extends DVolleyModel {

	private final String record_list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=user&m=getWithdrawRecord");

	private RecordListResponse recordListResponse;

	public WithdrawModel(Context mContext) {
		super(mContext);
	}

	public void findRecordList(String userID, int currentPage) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		// The page number goes as text; each reply is reported as a fresh list, so appending pages
		// is left to the listener.
		params.put("currentPage", String.valueOf(currentPage));
		if (recordListResponse == null)
			recordListResponse = new RecordListResponse(this);
		DVolley.get(record_list_URL, params, recordListResponse);
	}

	private class RecordListResponse extends DResponseService {

		public RecordListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			// A null content array yields an empty list, never null, so a missing array and an
			// empty page look the same to the listener.
			List<TWithdrawRecode> recordList = new ArrayList<TWithdrawRecode>();
			JSONArray array = mCallResult.getContentArray();
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					TWithdrawRecode record = new TWithdrawRecode();
					record.setTitle(JSONUtil.getString(object, "title"));
					record.setAddTime(JSONUtil.getString(object, "addTime"));
					record.setMoney(JSONUtil.getString(object, "money"));
					record.setStatus(JSONUtil.getString(object, "status"));
					recordList.add(record);
				}
			}
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(recordList);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
