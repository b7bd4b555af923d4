/*
 * Read-only holder for the account fields of a WeChat login reply, with the expiry kept as a
 * String; with getters only, the private fields must be filled reflectively, as by Gson.
 */
package com.obrivik.util;

/**
 * 微信登录返回的账号信息（Wenxin_JsonUtill 用 Gson 解析）
 */
public class Wenxin_class {
	private String access_token;
	private String expires_in;
	private String refresh_token;
	private String openid;
	private String scope;
	private String unionid;

	public String getAccess_token() {
		return access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getScope() {
		return scope;
	}

	public String getUnionid() {
		return unionid;
	}
}
