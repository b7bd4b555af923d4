/*
 * Carries one shipping option for a shop as a serializable bean. Prices, the enabled flag and the
 * sort order are all kept as text. A separate selection flag records whether this option is
 * currently chosen.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TShipping implements Serializable {
	/**
	 * Fixed serial version, so stored serialized copies keep loading as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String shippingID;
	private String shopID;
	private String shippingName;
	private String shippingDesc;
	/**
	 * The first and step prices are strings, so callers must parse them before any arithmetic.
	 */
	private String firstPrice;
	private String stepPrice;
	private String codRegions;
	/**
	 * Kept as text rather than a boolean, so callers compare its string value.
	 */
	private String enabled;
	private String sortOrder;
	/**
	 * This is the only primitive field, so it is never null; it starts false and is serialized
	 * along with the rest.
	 */
	private boolean isSelected = false;

	public String getShippingID() {
		return shippingID;
	}

	public void setShippingID(String shippingID) {
		this.shippingID = shippingID;
	}

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getShippingName() {
		return shippingName;
	}

	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}

	public String getShippingDesc() {
		return shippingDesc;
	}

	public void setShippingDesc(String shippingDesc) {
		this.shippingDesc = shippingDesc;
	}

	public String getFirstPrice() {
		return firstPrice;
	}

	public void setFirstPrice(String firstPrice) {
		this.firstPrice = firstPrice;
	}

	public String getStepPrice() {
		return stepPrice;
	}

	public void setStepPrice(String stepPrice) {
		this.stepPrice = stepPrice;
	}

	public String getCodRegions() {
		return codRegions;
	}

	public void setCodRegions(String codRegions) {
		this.codRegions = codRegions;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Follows the boolean bean naming, so the property name is selected.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
