/*
 * Picture entry held in TGoods.picList: an image address, a thumbnail, an id, a sort order, a
 * fixed flag and a link target. sortOrder and isFixed are strings, so comparing or testing them
 * needs parsing by the caller. This class neither sorts nor interprets them.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TPic implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	private String picID;

	public void setPicID(String picID) {
		this.picID = picID;
	}

	private String sortOrder;

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	private String thumbnail;

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	private String isFixed;

	public String getIsFixed() {
		return isFixed;
	}

	public void setIsFixed(String isFixed) {
		this.isFixed = isFixed;
	}

	private String href;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
}
