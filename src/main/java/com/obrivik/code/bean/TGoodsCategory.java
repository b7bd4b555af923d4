/*
 * Category entry with an id, a display name and an image address. It has plain getters and setters
 * with no checks, and it does not implement Serializable.
 */
package com.obrivik.code.bean;

public class TGoodsCategory {
	private String categoryID;
	private String categoryName;
	private String image;

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
