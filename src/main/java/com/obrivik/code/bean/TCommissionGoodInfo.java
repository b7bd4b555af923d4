/*
 * Serializable commission goods entry holding name, price and quantity as strings from the
 * constructor. Its image URL is set only through its setter.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TCommissionGoodInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public TCommissionGoodInfo(String goods_name, String price, String quantity) {
		this.goods_name = goods_name;
		this.price = price;
		this.quantity = quantity;
	}

	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Quantity and goods name have getters but no setters, so they keep their constructor values;
	 * only price and the image URL can be replaced.
	 */
	private String quantity;

	public String getQuantity() {
		return quantity;
	}

	private String goods_name;

	public String getGoods_name() {
		return goods_name;
	}

	private String goodsImgURL;

	public String getGoodsImgURL() {
		return goodsImgURL;
	}

	public void setGoodsImgURL(String goodsImgURL) {
		this.goodsImgURL = goodsImgURL;
	}
}
