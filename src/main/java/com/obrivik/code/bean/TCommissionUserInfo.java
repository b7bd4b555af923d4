/*
 * Holds per-user commission statistics for display: a name, an avatar image address, a balance,
 * and several counts. Every value is a string with a plain getter and setter, no validation and no
 * conversion.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TCommissionUserInfo implements Serializable {
	/**
	 * Fixed version id: changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private String addpeople_day;

	public String getAddpeople_day() {
		return addpeople_day;
	}

	public void setAddpeople_day(String addpeople_day) {
		this.addpeople_day = addpeople_day;
	}

	private String addpeople_yesterday;

	public String getAddpeople_yesterday() {
		return addpeople_yesterday;
	}

	public void setAddpeople_yesterday(String addpeople_yesterday) {
		this.addpeople_yesterday = addpeople_yesterday;
	}

	/**
	 * The counts are stored as text, so any arithmetic on them needs parsing by the caller, and
	 * that caller must handle a null or non-numeric value.
	 */
	private String allcount;

	public String getAllcount() {
		return allcount;
	}

	public void setAllcount(String allcount) {
		this.allcount = allcount;
	}

	private String onecount;

	public String getOnecount() {
		return onecount;
	}

	public void setOnecount(String onecount) {
		this.onecount = onecount;
	}

	private String twocount;

	public String getTwocount() {
		return twocount;
	}

	public void setTwocount(String twocount) {
		this.twocount = twocount;
	}

	private String threecount;

	public String getThreecount() {
		return threecount;
	}

	public void setThreecount(String threecount) {
		this.threecount = threecount;
	}

	private String userMoney;

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	private String userCount;

	public String getUserCount() {
		return userCount;
	}

	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}

	private String userImg_URL;

	public String getUserImg_URL() {
		return userImg_URL;
	}

	public void setUserImg_URL(String userImg_URL) {
		this.userImg_URL = userImg_URL;
	}
}
