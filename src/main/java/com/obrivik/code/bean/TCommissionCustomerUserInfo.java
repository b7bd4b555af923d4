/*
 * Serializable commission customer entry holding user name, time, order, money and mobile number
 * as strings from the constructor. Its image URL is set only through setImgURL and stays null
 * until then.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TCommissionCustomerUserInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	public TCommissionCustomerUserInfo(String userName, String time, String order, String money, String mob_number) {
		this.userName = userName;
		this.time = time;
		this.order = order;
		this.money = money;
		this.mob_number = mob_number;
	}

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private String imgURL;

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	/**
	 * Has a getter but no setter, so it keeps the constructor's value.
	 */
	private String mob_number;

	public String getMob_number() {
		return mob_number;
	}

	private String order;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	private String money;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
