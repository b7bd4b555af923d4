/*
 * Holds one commission order. The constructor fixes the user name, order number, totals and
 * commission share as strings, and only the goods list can be attached afterwards, through
 * setGoodInfos.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TCommissionOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Arguments are stored as given, with no parsing, so prices and quantities stay in whatever
	 * text format the caller passes.
	 */
	public TCommissionOrder(String user_name, String order_sn, String total_price, String total_quantity, String sub_money, String sub_percentage) {
		this.user_name = user_name;
		this.order_sn = order_sn;
		this.total_price = total_price;
		this.total_quantity = total_quantity;
		this.sub_money = sub_money;
		this.sub_percentage = sub_percentage;
	}

	private String order_sn;

	public String getOrder_sn() {
		return order_sn;
	}

	private String sub_money;

	public String getSub_money() {
		return sub_money;
	}

	/**
	 * Null until setGoodInfos is called, and the getter returns the same list reference that was
	 * set.
	 */
	private java.util.List<TCommissionGoodInfo> goodInfos;

	public java.util.List<TCommissionGoodInfo> getGoodInfos() {
		return goodInfos;
	}

	public void setGoodInfos(java.util.List<TCommissionGoodInfo> goodInfos) {
		this.goodInfos = goodInfos;
	}

	private String sub_percentage;

	public String getSub_percentage() {
		return sub_percentage;
	}

	private String user_name;

	public String getUser_name() {
		return user_name;
	}

	private String total_quantity;

	public String getTotal_quantity() {
		return total_quantity;
	}

	private String total_price;

	public String getTotal_price() {
		return total_price;
	}
}
