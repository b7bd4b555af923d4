/*
 * Full view of an order: its ids, status, money totals, shop phone, invoice title and lifecycle
 * times, plus references to the shipping, payment, coupon and delivery contact objects and the
 * ordered items. Everything is assigned through setters, and the class computes nothing.
 * goodsAmount and orderAmount are therefore not derived from orderItemList or the coupon, and they
 * can disagree with them. Nested objects are stored by reference, so changing one after setting it
 * changes what the order holds.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	private TShipping shipping;

	public TShipping getShipping() {
		return shipping;
	}

	public void setShipping(TShipping shipping) {
		this.shipping = shipping;
	}

	/**
	 * Null until set. The getter returns the caller's own list, so items added to it later appear
	 * in the order.
	 */
	private java.util.List<TOrderItem> orderItemList;

	public java.util.List<TOrderItem> getOrderItemList() {
		return orderItemList;
	}

	public void setOrderItemList(java.util.List<TOrderItem> orderItemList) {
		this.orderItemList = orderItemList;
	}

	private String goodsAmount;

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	private String orderAmount;

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	private TSendInfo sendInfo;

	public TSendInfo getSendInfo() {
		return sendInfo;
	}

	public void setSendInfo(TSendInfo sendInfo) {
		this.sendInfo = sendInfo;
	}

	private String orderID;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * Kept separately from orderID; both are plain strings, and neither is generated here.
	 */
	private String orderSN;

	public String getOrderSN() {
		return orderSN;
	}

	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}

	private TPayment payment;

	public TPayment getPayment() {
		return payment;
	}

	public void setPayment(TPayment payment) {
		this.payment = payment;
	}

	private String shopPhone;

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private TCoupon coupon;

	public TCoupon getCoupon() {
		return coupon;
	}

	public void setCoupon(TCoupon coupon) {
		this.coupon = coupon;
	}

	private String invoiceTitle;

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	/**
	 * The five timestamps are opaque strings in whatever format they were set. No ordering among
	 * add, pay, ship, finish and evaluation times is enforced, and a stage not yet reached stays
	 * null.
	 */
	private String addTime;

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	private String payTime;

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	private String shipTime;

	public String getShipTime() {
		return shipTime;
	}

	public void setShipTime(String shipTime) {
		this.shipTime = shipTime;
	}

	private String finishedTime;

	public String getFinishedTime() {
		return finishedTime;
	}

	public void setFinishedTime(String finishedTime) {
		this.finishedTime = finishedTime;
	}

	private String evaluationTime;

	public String getEvaluationTime() {
		return evaluationTime;
	}

	public void setEvaluationTime(String evaluationTime) {
		this.evaluationTime = evaluationTime;
	}
}
