/*
 * Loads goods for browsing and for a single goods page from two goods endpoints. findGoodsList and
 * getGoodsDetails fill parameter maps from newParams and issue GETs through DVolley. Each method
 * is bound to one handler, which the constructor creates and later calls reuse. GoodsListResponse
 * turns the content's goodsList array into TGoods beans. GoodsDetailsResponse builds one TGoods
 * from a required goodsBase object plus optional delivery, group, images and specs sections. Both
 * hand a ReturnBean to onMessageResponse, with an empty list or a blank TGoods when the content is
 * empty, along with the server's result code and message.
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
import com.obrivik.code.volley.util.VolleyUtil;
import com.obrivik.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsModel extends DVolleyModel{
	
	private final String goods_list_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=goods&m=getGoodsByCategory");//根据商品分类获取商品列表
	private final String goods_base_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php?c=goods&m=getgoodsinfo");//获取商品详情
	
	private DResponseService goodsListResponse = null;
	private DResponseService goodsDetailsResponse = null;
	
	public GoodsModel(Context mContext) {
		super(mContext);
		
		// Both handlers exist before any request, so findGoodsList can pass goodsListResponse
		// without a null check.
		goodsListResponse = new GoodsListResponse(this);
		goodsDetailsResponse = new GoodsDetailsResponse(this);
	}

	/**
	 * 
	 * @Title: findGoodsList
	 * @Description: 根据商品分类获取商品列表
	 */
	public void findGoodsList(String userID,String catalagID,String keyword,int currentPage,String sortName,String sort){
		// Null category, keyword and user are sent as empty strings; sortName and sort are passed
		// unchanged.
		if(catalagID == null) catalagID = "";
		if(keyword == null) keyword = "";
		if(userID == null) userID = "";
		Map<String, String> params = this.newParams();
		params.put("userID", userID);
		params.put("currentPage", String.valueOf(currentPage));
		params.put("cateID", catalagID);
		// Only the keyword goes through VolleyUtil.encode; the other values are put in as given.
		params.put("keyword", VolleyUtil.encode(keyword));
		// sortName fills the sort parameter and sort fills order, e.g. findGoodsList(null, "12",
		// null, 2, "price", "asc") sends userID "", currentPage "2", cateID "12", sort "price",
		// order "asc".
		params.put("sort", sortName);
		params.put("order", sort);
		
		DVolley.get(goods_list_URL, params, goodsListResponse);
	}
	
	public void getGoodsDetails(String goodsID,String userID,String groupID){
		Map<String, String> params = this.newParams();
		params.put("goodsID", goodsID);
		if(groupID == null) groupID = "";
		if(userID == null) userID = "";
		params.put("goodsID", goodsID);
		params.put("groupID", groupID);
		params.put("userID", userID);
		// The city name comes from LocationUtil for this model's context and is encoded like the
		// list keyword.
		params.put("cityName",VolleyUtil.encode(LocationUtil.getCityName(mContext)));
		// Rebuilds the handler only if the field was cleared, since the constructor already sets
		// it.
		if(goodsDetailsResponse == null)goodsDetailsResponse = new GoodsDetailsResponse(this);
		DVolley.get(goods_base_URL, params, goodsDetailsResponse);
	}
	
	/**
	 * 
	 * @ClassName: GoodsListResponse 
	 * @Description: 商品列表返回
	 *
	 */
	private class GoodsListResponse extends DResponseService {

		public GoodsListResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			
			//解析返回结果
			List<TGoods> goodsList = new ArrayList<TGoods>();
			JSONObject goodsListJson = mCallResult.getContentObject();
			// The goods array is read only when the content object is non-empty; otherwise the
			// empty list is sent.
			if(goodsListJson != null && goodsListJson.length() != 0){
				// getJSONArray is org.json's strict getter, so non-empty content without a
				// goodsList key throws out of myOnResponse.
				JSONArray goodsArray = goodsListJson.getJSONArray("goodsList");
				if(goodsArray != null && goodsArray.length() != 0){
					for(int i=0;i<goodsArray.length();i++){
						JSONObject goodsObject = goodsArray.getJSONObject(i);
						String goodsID = JSONUtil.getString(goodsObject, "goodsID");
						String goodsName = JSONUtil.getString(goodsObject, "goodsName");
						String price = JSONUtil.getString(goodsObject, "price");
						String sourcePrice = JSONUtil.getString(goodsObject, "sourcePrice");
						String defaultImage = JSONUtil.getString(goodsObject, "defaultImage");
						// The server's salesCount key feeds the salesNumber field.
						String salesNumber = JSONUtil.getString(goodsObject, "salesCount");
						String collectsNumber = JSONUtil.getString(goodsObject, "collectsNumber");
						String commentsNumber = JSONUtil.getString(goodsObject, "commentsNumber");
						
						TGoods goods = new TGoods();
						goods.setGoodsID(goodsID);
						goods.setName(goodsName);
						goods.setPrice(price);
						goods.setSourcePrice(sourcePrice);
						goods.setSalesNumber(salesNumber);
						goods.setCollectsNumber(collectsNumber);
						goods.setCommentsNumber(commentsNumber);
						// An empty image path leaves the default image unset; otherwise it is
						// resolved through getServiceHost like the endpoint paths.
						if(!defaultImage.equals("")) goods.setDefaultImage(DVolleyConstans.getServiceHost(defaultImage));
						        
						goodsList.add(goods);
					}
				}
			}
			
			//创建返回bean
			ReturnBean returnBean = new ReturnBean();
			// METHOD_QUERYALL tags the list reply, while the detail handler uses METHOD_GET.
			returnBean.setType(DVolleyConstans.METHOD_QUERYALL);
			returnBean.setObject(goodsList);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
		
	}
	
	/**
	 * 
	 * @ClassName: GoodsDetailsResponse 
	 * @Description: 商品详情返回
	 *
	 */
	private class GoodsDetailsResponse extends DResponseService{

		public GoodsDetailsResponse(DVolleyModel volleyModel) {
			super(volleyModel);
		}

		@Override
		protected void myOnResponse(DCallResult mCallResult) throws Exception {
			//解析数据
			TGoods goods = new TGoods();
			
			// The TGoods above is created before this check, so an empty reply still delivers a
			// TGoods with nothing set.
			JSONObject contentJson = mCallResult.getContentObject();
			if (contentJson != null && contentJson.length() != 0) {
				//goodsBase
				JSONObject goodsBaseJson = contentJson.getJSONObject("goodsBase");
				String goodsID = JSONUtil.getString(goodsBaseJson, "goodsID");
				String goodsName = JSONUtil.getString(goodsBaseJson, "goodsName");
				String price = JSONUtil.getString(goodsBaseJson, "price");
				String defaultImage = JSONUtil.getString(goodsBaseJson, "defaultImage");
				String specName1 = JSONUtil.getString(goodsBaseJson, "specName1");
				String specName2 = JSONUtil.getString(goodsBaseJson, "specName2");
				String commentsNumber = JSONUtil.getString(goodsBaseJson, "commentsNumber");
				String consultNumber = JSONUtil.getString(goodsBaseJson, "consultNumber");
				// The three flags are read with JSONUtil.getBoolean and copied straight into the
				// bean's collect and discount setters.
				boolean isCollect = JSONUtil.getBoolean(goodsBaseJson, "isCollect");
				boolean isPromoteDiscount = JSONUtil.getBoolean(goodsBaseJson, "isPromoteDiscount");
				boolean isLevelDiscount = JSONUtil.getBoolean(goodsBaseJson, "isLevelDiscount");   
				
				goods.setGoodsID(goodsID);
				goods.setName(goodsName);
				goods.setPrice(price);
				goods.setSpecName1(specName1);
				goods.setSpecName2(specName2);
				goods.setCommentsNumber(commentsNumber);
				goods.setConsultNumber(consultNumber);
				goods.setCollect(isCollect);
				goods.setLevelDiscount(isLevelDiscount);
				goods.setPromoteDiscount(isPromoteDiscount);
				if(!defaultImage.equals("")) goods.setDefaultImage(DVolleyConstans.getServiceHost(defaultImage));
				 
				//delivery
				JSONObject deliveryJson = JSONUtil.getJSONObject(contentJson, "delivery");
				if (deliveryJson != null) {
					String shopCity = JSONUtil.getString(deliveryJson, "shopCity");
					String deliveryFree = JSONUtil.getString(deliveryJson, "deliveryFree");
					
					goods.setShopCity(shopCity);
					goods.setDeliveryFree(deliveryFree);
				}
				
				//group
				JSONObject groupJson = JSONUtil.getJSONObject(contentJson, "group");
				// The presence of a group object alone marks the goods as a group item.
				if (groupJson != null) {
					String groupID = JSONUtil.getString(groupJson, "groupID");
					String groupName = JSONUtil.getString(groupJson, "groupName");
					String groupImage = JSONUtil.getString(groupJson, "groupImage");
					String groupDesc = JSONUtil.getString(groupJson, "groupDesc");
					String groupTime = JSONUtil.getString(groupJson, "groupTime");
					String minQuantity = JSONUtil.getString(groupJson, "minQuantity");
					// Per-user limit, sale count and status are read as ints, while the group time
					// stays a string.
					int groupMaxPerUser = JSONUtil.getInt(groupJson, "groupMaxPerUser");
					int groupSaleNumber = JSONUtil.getInt(groupJson, "groupSaleNumber");
					int groupStatus = JSONUtil.getInt(groupJson, "groupStatus");
					
					goods.setGroup(true);
					goods.setGroupID(groupID);
					goods.setGroupName(groupName);
					goods.setGroupImage(groupImage);
					goods.setGroupDesc(groupDesc);
					goods.setGroupStatus(groupStatus);
					goods.setGroupTime(groupTime);
					goods.setGroupSaleNumber(groupSaleNumber);
					goods.setGroupMaxPerUser(groupMaxPerUser);
				}
				
				//images array
				//pic
				JSONArray imagesArray = JSONUtil.getJSONArray(contentJson, "images");
				// Each image becomes a TPic appended, in array order, to the list TGoods returns
				// from getPicList; sortOrder is copied but does not reorder the list.
				if (imagesArray != null && imagesArray.length() != 0) {
					for (int i = 0; i < imagesArray.length(); i++) {
						JSONObject imageJson = imagesArray.getJSONObject(i);
						String imageID = JSONUtil.getString(imageJson, "imageID");
						String imageUrl = JSONUtil.getString(imageJson, "imageUrl");
						String thumbnail = JSONUtil.getString(imageJson, "thumbnail");
						String sortOrder = JSONUtil.getString(imageJson, "sortOrder");
						
						TPic picInfo = new TPic();
						picInfo.setPicID(imageID);
						picInfo.setSortOrder(sortOrder);
						// The full image and thumbnail paths are each resolved only when
						// non-empty.
						if(!imageUrl.equals("")) picInfo.setImageUrl(DVolleyConstans.getServiceHost(imageUrl));
						if(!thumbnail.equals("")) picInfo.setThumbnail(DVolleyConstans.getServiceHost(thumbnail));
						
						goods.getPicList().add(picInfo);
					}
				}

				//goodsSpecs array
				//specs
				JSONArray goodsSpecsArray = JSONUtil.getJSONArray(contentJson, "specs");
				// Each spec entry becomes a TGoodsSpec appended to getGoodsSpecList in array
				// order; its price and sourcePrice belong to that spec, separate from the
				// goodsBase price.
				if (goodsSpecsArray != null && goodsSpecsArray.length() != 0) {
					for (int i = 0; i < goodsSpecsArray.length(); i++) {
						JSONObject specJson = goodsSpecsArray.getJSONObject(i);
						String specID = JSONUtil.getString(specJson, "specID");
						String spec1 = JSONUtil.getString(specJson, "spec1");
						String spec2 = JSONUtil.getString(specJson, "spec2");
						String colorRgb = JSONUtil.getString(specJson, "colorRgb");
						String specPrice = JSONUtil.getString(specJson, "price");
						String sourcePrice = JSONUtil.getString(specJson, "sourcePrice");
						// Stock is read as an int, unlike the string prices.
						int stock = JSONUtil.getInt(specJson, "stock");
						
						TGoodsSpec goodsSpecInfo = new TGoodsSpec();
						goodsSpecInfo.setSpecID(specID);
						goodsSpecInfo.setSpec1(spec1);
						goodsSpecInfo.setSpec2(spec2);
						goodsSpecInfo.setColorRGB(colorRgb);
						goodsSpecInfo.setPrice(specPrice);
						goodsSpecInfo.setStock(stock);
						goodsSpecInfo.setSourcePrice(sourcePrice);
						
						goods.getGoodsSpecList().add(goodsSpecInfo);
					}
				}
			}
			
			//创建返回bean
			ReturnBean returnBean = new ReturnBean();
			returnBean.setType(DVolleyConstans.METHOD_GET);
			returnBean.setObject(goods);
			volleyModel.onMessageResponse(returnBean, mCallResult.getResult(), mCallResult.getMessage(), null);
		}
		 
	}
}
