/*
 * Serializable title and content pair, set only by the constructor and with no accessors in this
 * class.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TCommissionExpand implements Serializable {
	private static final long serialVersionUID = 1L;

	public TCommissionExpand(String title, String content) {
		this.title = title;
		this.content = content;
	}

	private String title;

	private String content;
}
