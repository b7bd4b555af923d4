/*
 * Payment method referenced from TOrder: a display name, an id and a code, each a plain string
 * with a getter and setter and no validation. Unset values read as null.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TPayment implements Serializable {
	private static final long serialVersionUID = 1L;

	private String paymentName;

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	private String paymentID;

	public String getPaymentID() {
		return paymentID;
	}

	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}

	private String paymentCode;

	public String getPaymentCode() {
		return paymentCode;
	}

	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
}
