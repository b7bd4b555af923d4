/*
 * One withdrawal record for listing: a title, the time added, an amount and a status, each a
 * string with a getter and setter. Values are kept as stored: neither the amount nor the time is
 * parsed, and no fixed set of status values is enforced.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TWithdrawRecode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String addTime;
	private String money;
	private String status;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
