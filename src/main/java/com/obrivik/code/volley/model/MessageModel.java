/*
 * Queries a user's unread message count and message list, each through its own GET endpoint and
 * its own response handler kept in a field. MessageNumberResponse reports an Integer under
 * METHOD_GET. MessageListResponse reports a list of maps keyed title, content and time under
 * METHOD_QUERYALL. Each reply goes to onMessageResponse of this model together with the server's
 * result and message.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息：未读数（METHOD_GET，Integer）和消息列表（METHOD_QUERYALL，读取后服务器清零未读数）
 */
public class MessageModel extends DVolleyModel {
	private final String message_number_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=message&m=getNewMessageNumber");
	private final String message_list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=message&m=getMessageList");

	private DResponseService messageNumberResponse = null;
	private DResponseService messageListResponse = null;

	public MessageModel(Context mContext) {
		super(mContext);
	}

	public void getNewMessageNumber(String userID) {
		Map<String, String> params = newParams();
		params.put("userID", userID);
		// The handler is built on first use and reused, so all count requests report through the
		// same object.
		if (messageNumberResponse == null) {
			messageNumberResponse = new MessageNumberResponse(this);
		}
		DVolley.get(message_number_URL, params, messageNumberResponse);
	}

	public void findMessageList(String userID) {
		Map<String, String> params = newParams();
		// The list request keeps a separate handler field from the count request, so each reply
		// keeps its own ReturnBean type.
		params.put("userID", userID);
		if (messageListResponse == null) {
			messageListResponse = new MessageListResponse(this);
		}
		DVolley.get(message_list_URL, params, messageListResponse);
	}

	private class MessageNumberResponse extends DResponseService {
		public MessageNumberResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult callResult) throws Exception {
			ReturnBean<Integer> returnBean = new ReturnBean<Integer>();
			returnBean.setType(DVolleyConstans.METHOD_GET);
			JSONObject content = callResult.getContentObject();
			// Missing content reports 0 rather than null; content {"number":3} reports 3.
			returnBean.setObject(content == null ? 0 : JSONUtil.getInt(content, "number"));
			volleyModel.onMessageResponse(returnBean, callResult.getResult(), callResult.getMessage(), null);
		}
	}

	private class MessageListResponse extends DResponseService {
		public MessageListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult callResult) throws Exception {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			JSONArray array = callResult.getContentArray();
			// A null array gives an empty list; each element becomes a HashMap with exactly the
			// three keys filled below.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Map<String, String> message = new HashMap<String, String>();
				message.put("title", JSONUtil.getString(item, "title"));
				message.put("content", JSONUtil.getString(item, "content"));
				message.put("time", JSONUtil.getString(item, "time"));
				list.add(message);
			}
			ReturnBean<List<Map<String, String>>> returnBean = new ReturnBean<List<Map<String, String>>>();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(list);
			// The list is reported even when empty, together with the server's result and message.
			volleyModel.onMessageResponse(returnBean, callResult.getResult(), callResult.getMessage(), null);
		}
	}
}
