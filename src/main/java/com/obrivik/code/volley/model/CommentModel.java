/*
 * Posts the reviews for several items of one order in one request. The user id, the order id, an
 * anonymity flag, and a JSON array of each item's orderItemID, goodsID and comment are sent to the
 * comment endpoint. The reply reaches the listeners as a ReturnBean of type METHOD_ADD with no
 * payload, along with the server's result code and message.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TOrderItem;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @ClassName: CommentModel
 * @Description: 评论Model：一次评论订单中的多个商品
 * 
 */
public class CommentModel extends DVolleyModel {
	/**
	 * Resolved once when the model is constructed, so a later change to the shop.host property
	 * does not affect this instance.
	 */
	private final String add_more_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=comment&m=addMoreComment");
	private DResponseService addMoreResponse = null;

	public CommentModel(Context mContext) {
		super(mContext);
	}

	public void addMoreComment(String userID, String orderID, boolean isAnonymous, List<TOrderItem> items) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("orderID", orderID);
		// Sent as "1" or "0", not as true or false.
		params.put("isAnonymous", isAnonymous ? "1" : "0");
		JSONArray comments = new JSONArray();
		try {
			for (TOrderItem item : items) {
				comments.put(new JSONObject().put("orderItemID", item.getOrderItemID())
						.put("goodsID", item.getGoodsID()).put("comment", item.getComment()));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		params.put("items", comments.toString());
		// Created on first use and reused by later calls on this model.
		if (addMoreResponse == null) {
			addMoreResponse = new AddMoreResponse(this);
		}
		DVolley.post(add_more_URL, params, addMoreResponse);
	}

	private class AddMoreResponse extends DResponseService {

		public AddMoreResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			ReturnBean<Object> returnBean = new ReturnBean<Object>();
			returnBean.setType(DVolleyConstans.METHOD_ADD);
			// The code passed on is the server's result value, so listeners judge success from it.
			// Failures handled in DResponseService arrive with a null bean and code 0 instead.
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
