/*
 * One spec combination of a goods item: the spec1 and spec2 values, its own stock, price and
 * original price, and an id and a color string. The fields are independent, and nothing ties price
 * to sourcePrice.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TGoodsSpec implements Serializable {
	private static final long serialVersionUID = 1L;

	private String spec1;

	public String getSpec1() {
		return spec1;
	}

	public void setSpec1(String spec1) {
		this.spec1 = spec1;
	}

	private String spec2;

	public String getSpec2() {
		return spec2;
	}

	public void setSpec2(String spec2) {
		this.spec2 = spec2;
	}

	/**
	 * A primitive int, so an unset stock reads as 0 rather than null, and no check rejects
	 * negative values.
	 */
	private int stock;

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	private String specID;

	public String getSpecID() {
		return specID;
	}

	public void setSpecID(String specID) {
		this.specID = specID;
	}

	private String colorRGB;

	public void setColorRGB(String colorRGB) {
		this.colorRGB = colorRGB;
	}

	private String sourcePrice;

	public String getSourcePrice() {
		return sourcePrice;
	}

	public void setSourcePrice(String sourcePrice) {
		this.sourcePrice = sourcePrice;
	}
}
