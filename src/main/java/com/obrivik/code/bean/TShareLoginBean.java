/*
 * Profile data for a login through an external account: a nickname, a portrait address, an openID,
 * a type string and the local userID. Values are stored untouched. type is free text here, so the
 * set of accepted values is defined by the code that reads it, not by this class.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TShareLoginBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	private String userPortrait;

	public String getUserPortrait() {
		return userPortrait;
	}

	public void setUserPortrait(String userPortrait) {
		this.userPortrait = userPortrait;
	}

	private String openID;

	public String getOpenID() {
		return openID;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String userID;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
