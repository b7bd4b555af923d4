/*
 * Loads one group-buy goods record for a goods ID and delivers it as a TGoods under type
 * METHOD_GET. getGroupbuyGoods builds the request parameters and sends a GET through a
 * GroupGoodsResponse that is created on first use and shared across calls. The handler copies
 * name, prices, stock and group fields from the content object and expands image paths with
 * getServiceHost. It adds the single spec object as the only entry in the goods spec list.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TGoods;
import com.obrivik.code.bean.TGoodsSpec;
import com.obrivik.code.bean.TPic;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购Model
 */
public class GroupbuyModel extends DVolleyModel {

	private final String group_goods_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=group&m=getGroupGoods");//团购商品

	private DResponseService groupGoodsResponse = null;

	public GroupbuyModel(Context mContext) {
		super(mContext);
	}

	/** 团购商品：名称、团购价、原价、库存、图片、团购的规格，类型 METHOD_GET */
	public void getGroupbuyGoods(String goodsID, String userID) {
		Map<String, String> params = this.newParams();
		params.put("goodsID", goodsID);
		// A null userID is sent as an empty string instead of being put into the map as null.
		params.put("userID", userID == null ? "" : userID);
		if (groupGoodsResponse == null) groupGoodsResponse = new GroupGoodsResponse(this);
		DVolley.get(group_goods_URL, params, groupGoodsResponse);
	}

	private class GroupGoodsResponse extends DResponseService {

		public GroupGoodsResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			TGoods goods = new TGoods();
			JSONObject json = mCallResult.getContentObject();
			// With no content object the handler still reports, passing the TGoods exactly as its
			// default constructor left it.
			if (json != null) {
				goods.setGoodsID(JSONUtil.getString(json, "goodsID"));
				goods.setName(JSONUtil.getString(json, "goodsName"));
				goods.setPrice(JSONUtil.getString(json, "price"));
				goods.setSourcePrice(JSONUtil.getString(json, "sourcePrice"));
				goods.setStock(JSONUtil.getInt(json, "stock"));
				goods.setGroupID(JSONUtil.getString(json, "groupID"));
				goods.setGroupName(JSONUtil.getString(json, "groupName"));
				JSONArray images = JSONUtil.getJSONArray(json, "images");
				for (int i = 0; images != null && i < images.length(); i++) {
					TPic pic = new TPic();
					pic.setPicID(JSONUtil.getString(images.getJSONObject(i), "imageID"));
					// Every imageUrl goes through getServiceHost, including an empty one.
					pic.setImageUrl(DVolleyConstans.getServiceHost(JSONUtil.getString(images.getJSONObject(i), "imageUrl")));
					goods.getPicList().add(pic);
				}
				goods.setDefaultImage(DVolleyConstans.getServiceHost(JSONUtil.getString(json, "defaultImage")));
				goods.setSpecName1(JSONUtil.getString(json, "specName1"));
				goods.setSpecName2(JSONUtil.getString(json, "specName2"));
				// Unlike the other fields, spec is read with org.json getJSONObject, which throws
				// JSONException when the key is absent, instead of through JSONUtil.
				JSONObject specJson = json.getJSONObject("spec");
				TGoodsSpec spec = new TGoodsSpec();
				spec.setSpecID(JSONUtil.getString(specJson, "specID"));
				spec.setSpec1(JSONUtil.getString(specJson, "spec1"));
				spec.setSpec2(JSONUtil.getString(specJson, "spec2"));
				// Only one spec is added, so the spec list holds a single entry when content is
				// present.
				goods.getGoodsSpecList().add(spec);
			}
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_GET);
			returnBean.setObject(goods);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
