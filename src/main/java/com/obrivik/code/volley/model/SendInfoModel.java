/*
 * Requests a member's shipping addresses and adds new ones through the phoneapi sendinfo
 * endpoints. findSendInfoList sends a GET with userID, and addSendInfo sends a POST with the
 * address fields. Each method reuses one response handler, created on its first call and kept in a
 * field. The handlers turn the reply content into TSendInfo objects with OrderModel.parseSendInfo
 * and wrap them in a ReturnBean tagged with the request type. They pass that bean, with the
 * reply's result and message, to onMessageResponse, where listeners tell the two replies apart by
 * type.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TSendInfo;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 
 * @ClassName: SendInfoModel
 * @Description: 收货地址Model：列表、添加
 * 
 */
public class SendInfoModel extends DVolleyModel {
	private final String list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=sendinfo&m=getSendInfoList");
	private final String add_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=sendinfo&m=addSendInfo");

	private DResponseService listResponse = null;
	private DResponseService addResponse = null;

	public SendInfoModel(Context mContext) {
		super(mContext);
	}

	public void findSendInfoList(String userID) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		// The handler is created lazily and then kept, so every later list request shares this one
		// ListResponse bound to this model.
		if (listResponse == null) {
			listResponse = new ListResponse(this);
		}
		DVolley.get(list_URL, params, listResponse);
	}

	public void addSendInfo(String userID, String consignee, String mobile, String regionName, String address) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("consignee", consignee);
		params.put("mobile", mobile);
		params.put("regionName", regionName);
		params.put("address", address);
		if (addResponse == null) {
			addResponse = new AddResponse(this);
		}
		DVolley.post(add_URL, params, addResponse);
	}

	private class ListResponse extends DResponseService {

		public ListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			List<TSendInfo> list = new ArrayList<TSendInfo>();
			JSONArray array = mCallResult.getContentArray();
			// A null content array gives an empty list rather than null, so the listener always
			// gets a List; with three entries the loop parses indices 0, 1 and 2.
			for (int i = 0; array != null && i < array.length(); i++) {
				list.add(OrderModel.parseSendInfo(array.getJSONObject(i)));
			}
			ReturnBean<List<TSendInfo>> returnBean = new ReturnBean<List<TSendInfo>>();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(list);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}

	private class AddResponse extends DResponseService {

		public AddResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			ReturnBean<TSendInfo> returnBean = new ReturnBean<TSendInfo>();
			returnBean.setType(DVolleyConstans.METHOD_ADD);
			// The single added address is parsed from the content object and tagged METHOD_ADD so
			// listeners can tell it from a list reply.
			returnBean.setObject(OrderModel.parseSendInfo(mCallResult.getContentObject()));
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
