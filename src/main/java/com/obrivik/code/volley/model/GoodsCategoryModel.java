/*
 * Fetches the goods category list from the server and hands it to the owning model as a list of
 * TGoodsCategory. findCategoryList sends a GET with the base parameters from newParams. The same
 * CategoryListResponse is reused for every call. When the reply arrives, myOnResponse maps each
 * array element into a category, turns image paths into service URLs and reports the list through
 * onMessageResponse with type METHOD_QUERYALL.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.bean.TGoodsCategory;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品分类Model
 */
public class GoodsCategoryModel extends DVolleyModel {

	private final String category_list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=goods&m=getCategoryList");//商品分类列表

	private DResponseService categoryListResponse = null;

	public GoodsCategoryModel(Context mContext) {
		super(mContext);
	}

	public void findCategoryList() {
		// The handler is created on the first call and reused by later ones, so repeated requests
		// report through the same response object.
		if (categoryListResponse == null) categoryListResponse = new CategoryListResponse(this);
		DVolley.get(category_list_URL, newParams(), categoryListResponse);
	}

	private class CategoryListResponse extends DResponseService {

		public CategoryListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			List<TGoodsCategory> list = new ArrayList<TGoodsCategory>();
			JSONArray array = mCallResult.getContentArray();
			// A null content array yields an empty list, and the callback below still runs.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				TGoodsCategory category = new TGoodsCategory();
				category.setCategoryID(JSONUtil.getString(json, "categoryID"));
				category.setCategoryName(JSONUtil.getString(json, "categoryName"));
				String image = JSONUtil.getString(json, "image");
				// An empty image value leaves the category image unset instead of passing an empty
				// path to getServiceHost.
				if (!image.equals("")) category.setImage(DVolleyConstans.getServiceHost(image));
				list.add(category);
			}
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(list);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
	}
}
