/*
 * Fetches the items of one order that have not yet been commented on. findNotCommentOrderItemList
 * sends the order and user IDs in a GET through DVolley. The handler built in the constructor
 * turns the content array into TOrderItem beans. The resulting list goes out under
 * METHOD_ORDER_QUERY_NOT_COMMENT, along with the server's result code and message. It is empty
 * when the array is missing or empty.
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
import com.obrivik.code.volley.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @ClassName: OrderItemModel
 * @Description: 订单商品Model，主要获取订单中未评论的商品
 * 
 */
public class OrderItemModel extends DVolleyModel {
	private final String find_notComment_orderItem_list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=order&m=getUncommentGoodsList");
	private DResponseService findNotCommentOrderItemListResponse = null;

	public OrderItemModel(Context mContext) {
		super(mContext);
		// Created once here and shared by every request from this model.
		findNotCommentOrderItemListResponse = new FindNotCommentOrderItemListResponse(this);
	}

	/**
	 * 
	 * @Title: findNotCommentOrderItemList
	 * @Description: 获取订单中未评论的商品列表
	 * @param orderID
	 *            orderID
	 */
	public void findNotCommentOrderItemList(String orderID, String userID) {
		Map<String, String> params = this.newParams();
		// Both IDs are sent as given, with no defaults for null.
		params.put("orderID", orderID);
		params.put("userID", userID);
		DVolley.get(find_notComment_orderItem_list_URL, params, findNotCommentOrderItemListResponse);
	}

	/**
	 * 
	 * @ClassName: FindNotCommentOrderItemListResponse
	 * @Description: 获取订单中的未评论商品返回
	 * 
	 */
	private class FindNotCommentOrderItemListResponse extends DResponseService {

		public FindNotCommentOrderItemListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			// 解析数据
			List<TOrderItem> notCommentOrderItemList = new ArrayList<TOrderItem>();

			JSONArray notCommentOrderItemJSONA = mCallResult.getContentArray();
			// A null or empty array skips parsing, so the caller receives an empty list rather
			// than null.
			if (notCommentOrderItemJSONA != null && notCommentOrderItemJSONA.length() != 0) {
				for (int i = 0; i < notCommentOrderItemJSONA.length(); i++) {
					// org.json's getJSONObject throws if an entry is not an object, ending the
					// parse.
					JSONObject objectJSONObj = notCommentOrderItemJSONA.getJSONObject(i);
					String orderItemID = JSONUtil.getString(objectJSONObj, "orderItemID");
					String goodsID = JSONUtil.getString(objectJSONObj, "goodsID");
					String goodsName = JSONUtil.getString(objectJSONObj, "goodsName");
					String goodsPrice = JSONUtil.getString(objectJSONObj, "goodsPrice");
					String goodsNumber = JSONUtil.getString(objectJSONObj, "goodsNumber");
					String goodsImage = JSONUtil.getString(objectJSONObj, "goodsImage");
					String spec1 = JSONUtil.getString(objectJSONObj, "spec1");
					String spec2 = JSONUtil.getString(objectJSONObj, "spec2");

					// Spec names travel with the spec values, so spec1 pairs with specName1 and
					// spec2 with specName2.
					String specName1 = JSONUtil.getString(objectJSONObj, "specName1");
					String specName2 = JSONUtil.getString(objectJSONObj, "specName2");

					TOrderItem orderItem = new TOrderItem();
					orderItem.setOrderItemID(orderItemID);
					orderItem.setGoodsID(goodsID);
					orderItem.setGoodsName(goodsName);
					orderItem.setGoodsPrice(goodsPrice);
					orderItem.setGoodsNumber(goodsNumber);
					orderItem.setSpec1(spec1);
					orderItem.setSpec2(spec2);

					orderItem.setSpecName1(specName1);
					orderItem.setSpecName2(specName2);

					// Only a non-empty image path is resolved through getServiceHost; an empty one
					// leaves the goods image unset.
					if (!goodsImage.equals(""))
						orderItem.setGoodsImage(DVolleyConstans.getServiceHost(goodsImage));

					notCommentOrderItemList.add(orderItem);
				}
			}

			// 创建返回的bean
			ReturnBean returnBean = new ReturnBean();
			// This tag marks the reply as the uncommented-items list for the receiver of
			// onMessageResponse.
			returnBean.setType(DVolleyConstans.METHOD_ORDER_QUERY_NOT_COMMENT);
			returnBean.setObject(notCommentOrderItemList);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);

		}

	}

}
