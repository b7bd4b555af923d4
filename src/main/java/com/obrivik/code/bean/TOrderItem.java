/*
 * One line of an order: goods id, name, image, unit price and quantity as strings, the chosen spec
 * values and their labels, an item id, and a review comment. CommentModel.addMoreComment reads
 * orderItemID, goodsID and comment from each item to build its request, so those three should be
 * filled before an item is passed there.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TOrderItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * If this is null when sent, org.json's put drops the key, so that item reaches the server
	 * with no comment field.
	 */
	private String comment;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	private String orderItemID;

	public String getOrderItemID() {
		return orderItemID;
	}

	public void setOrderItemID(String orderItemID) {
		this.orderItemID = orderItemID;
	}

	private String goodsID;

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	private String goodsName;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	private String goodsPrice;

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	/**
	 * Quantity is kept as text, and nothing here multiplies it by goodsPrice, so any line total is
	 * computed elsewhere.
	 */
	private String goodsNumber;

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	private String spec1;

	public String getSpec1() {
		return spec1;
	}

	public void setSpec1(String spec1) {
		this.spec1 = spec1;
	}

	private String spec2;

	public String getSpec2() {
		return spec2;
	}

	public void setSpec2(String spec2) {
		this.spec2 = spec2;
	}

	private String specName1;

	public String getSpecName1() {
		return specName1;
	}

	public void setSpecName1(String specName1) {
		this.specName1 = specName1;
	}

	private String specName2;

	public String getSpecName2() {
		return specName2;
	}

	public void setSpecName2(String specName2) {
		this.specName2 = specName2;
	}

	private String goodsImage;

	public String getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
}
