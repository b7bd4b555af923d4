/*
 * Talks to the cart endpoints to add an item, list the cart, change an item's quantity and delete
 * items, all by GET with userID. Adding reports only the cart's item count through
 * CartAddResponse. Listing, quantity changes and deletes share one CartListResponse, because the
 * server answers each of them with the member's whole cart. Both handlers wrap their result in a
 * ReturnBean and hand it, with the reply's result and message, to onMessageResponse. Listeners
 * tell the replies apart by METHOD_ADD versus METHOD_QUERYALL.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TShoppingCart;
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
 * 购物车Model：加入、列表、修改数量、删除；修改和删除都返回会员的整个购物车
 */
public class ShoppingCartModel extends DVolleyModel {

	private final String cart_add_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=cart&m=addCart");//加入购物车
	private final String cart_list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=cart&m=getCartList");//购物车列表
	private final String cart_number_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=cart&m=modifyNumber");//修改数量
	private final String cart_delete_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=cart&m=deleteCart");//删除

	private DResponseService cartAddResponse = null;
	private DResponseService cartListResponse = null;

	public ShoppingCartModel(Context mContext) {
		super(mContext);
	}

	/** 加入购物车：回复购物车中的商品项数，类型 METHOD_ADD */
	public void addShoppingCart(String userID, String goodsID, String specID, int number) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("goodsID", goodsID);
		params.put("specID", specID);
		// The count goes as text, so 3 is sent as "3".
		params.put("number", String.valueOf(number));
		if (cartAddResponse == null) cartAddResponse = new CartAddResponse(this);
		DVolley.get(cart_add_URL, params, cartAddResponse);
	}

	/** 购物车列表，类型 METHOD_QUERYALL */
	public void findShoppingCartList(String userID) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		// The shared handler means list, quantity and delete replies arrive in the same form, all
		// typed METHOD_QUERYALL, and cannot be told apart by type.
		DVolley.get(cart_list_URL, params, getCartListResponse());
	}

	public void modifyNumber(String userID, String shoppingID, int number) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("shoppingID", shoppingID);
		params.put("number", String.valueOf(number));
		DVolley.get(cart_number_URL, params, getCartListResponse());
	}

	/** @param shoppingIDs 以逗号分隔 */
	public void deleteShoppingCart(String userID, String shoppingIDs) {
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("shoppingIDs", shoppingIDs);
		// The IDs are passed exactly as given, so "12,15" names two cart rows in one request.
		DVolley.get(cart_delete_URL, params, getCartListResponse());
	}

	/**
	 * Lazily creates the one CartListResponse used by three request methods, so all their replies
	 * go through the same instance.
	 */
	private DResponseService getCartListResponse() {
		if (cartListResponse == null) cartListResponse = new CartListResponse(this);
		return cartListResponse;
	}

	private class CartAddResponse extends DResponseService {

		public CartAddResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			JSONObject content = mCallResult.getContentObject();
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_ADD);
			// With no content object the count falls back to 0; otherwise JSONUtil.getInt reads
			// cartNumber. Either way the listener gets a number, not a cart.
			returnBean.setObject(content == null ? 0 : JSONUtil.getInt(content, "cartNumber"));
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}

	/** 失败时服务器也带回当前的购物车，界面据此恢复 */
	private class CartListResponse extends DResponseService {

		public CartListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			// Unlike the other list replies in these models, a null content array leaves list
			// null, so listeners must handle a null object as well as an empty list.
			List<TShoppingCart> list = null;
			JSONArray array = mCallResult.getContentArray();
			if (array != null) {
				list = new ArrayList<TShoppingCart>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					TShoppingCart cart = new TShoppingCart();
					cart.setShoppingID(JSONUtil.getString(json, "shoppingID"));
					cart.setGoodsID(JSONUtil.getString(json, "goodsID"));
					cart.setGoodsName(JSONUtil.getString(json, "goodsName"));
					String image = JSONUtil.getString(json, "goodsImage");
					// Only a non-empty image path is prefixed with the service host; an empty path
					// leaves goodsImage unset.
					if (!image.equals("")) cart.setGoodsImage(DVolleyConstans.getServiceHost(image));
					cart.setGoodsNumber(JSONUtil.getString(json, "goodsNumber"));
					cart.setGoodsPrice(JSONUtil.getString(json, "goodsPrice"));
					cart.setSpec1(JSONUtil.getString(json, "spec1"));
					cart.setSpec2(JSONUtil.getString(json, "spec2"));
					cart.setSpecName1(JSONUtil.getString(json, "specName1"));
					cart.setSpecName2(JSONUtil.getString(json, "specName2"));
					list.add(cart);
				}
			}
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(list);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
