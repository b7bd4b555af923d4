/*
 * Holds a product's details: name, prices, stock, shop city, group-sale settings and flags, plus
 * two child lists for spec entries and pictures. Scalar fields are set through setters. The two
 * lists are created empty with the object and filled in place through their getters, since no
 * setter replaces them. Prices stay strings and are not checked against sourcePrice or against the
 * spec entries. Unset strings read null, ints read 0 and flags read false.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Paired with specName2 below; TGoodsSpec, TOrderItem and TShoppingCart carry the same
	 * spec1/spec2 split.
	 */
	private String specName1;

	public String getSpecName1() {
		return specName1;
	}

	public void setSpecName1(String specName1) {
		this.specName1 = specName1;
	}

	/**
	 * Created eagerly, so getGoodsSpecList never returns null. Callers add TGoodsSpec entries
	 * directly to the returned live list, which stays the same instance for the life of the goods
	 * object.
	 */
	private java.util.List<TGoodsSpec> goodsSpecList = new java.util.ArrayList<TGoodsSpec>();

	public java.util.List<TGoodsSpec> getGoodsSpecList() {
		return goodsSpecList;
	}

	private String specName2;

	public String getSpecName2() {
		return specName2;
	}

	public void setSpecName2(String specName2) {
		this.specName2 = specName2;
	}

	private String goodsID;

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	private String sourcePrice;

	public String getSourcePrice() {
		return sourcePrice;
	}

	public void setSourcePrice(String sourcePrice) {
		this.sourcePrice = sourcePrice;
	}

	private String salesNumber;

	public void setSalesNumber(String salesNumber) {
		this.salesNumber = salesNumber;
	}

	private String collectsNumber;

	public void setCollectsNumber(String collectsNumber) {
		this.collectsNumber = collectsNumber;
	}

	private String commentsNumber;

	public void setCommentsNumber(String commentsNumber) {
		this.commentsNumber = commentsNumber;
	}

	private String defaultImage;

	public String getDefaultImage() {
		return defaultImage;
	}

	public void setDefaultImage(String defaultImage) {
		this.defaultImage = defaultImage;
	}

	private String consultNumber;

	public void setConsultNumber(String consultNumber) {
		this.consultNumber = consultNumber;
	}

	/**
	 * Primitive flag, so it reads false until setCollect(true) is called; there is no separate
	 * unknown state.
	 */
	private boolean collect;

	public boolean isCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	private boolean levelDiscount;

	public void setLevelDiscount(boolean levelDiscount) {
		this.levelDiscount = levelDiscount;
	}

	private boolean promoteDiscount;

	public void setPromoteDiscount(boolean promoteDiscount) {
		this.promoteDiscount = promoteDiscount;
	}

	private String shopCity;

	public String getShopCity() {
		return shopCity;
	}

	public void setShopCity(String shopCity) {
		this.shopCity = shopCity;
	}

	private String deliveryFree;

	public void setDeliveryFree(String deliveryFree) {
		this.deliveryFree = deliveryFree;
	}

	private boolean group;

	public void setGroup(boolean group) {
		this.group = group;
	}

	private String groupID;

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	private String groupName;

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	private String groupImage;

	public void setGroupImage(String groupImage) {
		this.groupImage = groupImage;
	}

	private String groupDesc;

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	/**
	 * Stored as an int without range checks; whatever sets it decides what each number means.
	 */
	private int groupStatus;

	public void setGroupStatus(int groupStatus) {
		this.groupStatus = groupStatus;
	}

	private String groupTime;

	public void setGroupTime(String groupTime) {
		this.groupTime = groupTime;
	}

	private int groupSaleNumber;

	public void setGroupSaleNumber(int groupSaleNumber) {
		this.groupSaleNumber = groupSaleNumber;
	}

	private int groupMaxPerUser;

	public void setGroupMaxPerUser(int groupMaxPerUser) {
		this.groupMaxPerUser = groupMaxPerUser;
	}

	/**
	 * Follows the same pattern as goodsSpecList: never null and mutated through getPicList. The
	 * list keeps insertion order and is not sorted by each TPic's sortOrder.
	 */
	private java.util.List<TPic> picList = new java.util.ArrayList<TPic>();

	public java.util.List<TPic> getPicList() {
		return picList;
	}

	/**
	 * Goods-level stock, defaulting to 0. Each TGoodsSpec keeps its own stock, and nothing here
	 * sums them or keeps them consistent.
	 */
	private int stock;

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}
}
