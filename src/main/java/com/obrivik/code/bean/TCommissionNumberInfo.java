/*
 * Serializable, read-only trio of count strings named paying, hasPay and end, set only by the
 * constructor and read through getters.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TCommissionNumberInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public TCommissionNumberInfo(String paying, String hasPay, String end) {
		this.paying = paying;
		this.hasPay = hasPay;
		this.end = end;
	}

	private String paying;

	public String getPaying() {
		return paying;
	}

	private String hasPay;

	public String getHasPay() {
		return hasPay;
	}

	private String end;

	public String getEnd() {
		return end;
	}
}
