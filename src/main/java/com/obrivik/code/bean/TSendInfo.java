/*
 * Delivery contact attached to an order through TOrder.setSendInfo: consignee, mobile number,
 * region name, street address and its own id. All are strings stored as given, with no format
 * check on the mobile number, and each reads null until set.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TSendInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String consignee;

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	private String regionName;

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	private String sendInfoID;

	public String getSendInfoID() {
		return sendInfoID;
	}

	public void setSendInfoID(String sendInfoID) {
		this.sendInfoID = sendInfoID;
	}
}
