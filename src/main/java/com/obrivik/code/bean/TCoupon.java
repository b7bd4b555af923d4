/*
 * Coupon reference carried by TOrder: an id, a display name and a price string, each with a getter
 * and setter and no checks. Unset fields read as null.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TCoupon implements Serializable {
	private static final long serialVersionUID = 1L;

	private String couponID;

	public String getCouponID() {
		return couponID;
	}

	public void setCouponID(String couponID) {
		this.couponID = couponID;
	}

	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	private String couponName;

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
}
