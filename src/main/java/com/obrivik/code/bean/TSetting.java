/*
 * Holds a shop's service phone and site address as plain strings, and each setter stores its
 * argument unchanged.
 */
package com.obrivik.code.bean;

public class TSetting {
	private String shopTel;// 服务电话
	private String shopWeb;// 官方网址

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public String getShopWeb() {
		return shopWeb;
	}

	public void setShopWeb(String shopWeb) {
		this.shopWeb = shopWeb;
	}

}
