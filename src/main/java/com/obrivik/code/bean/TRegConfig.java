/*
 * Pairs a column name with an info string; both are plain values with getters and setters, and
 * both are null until set.
 */
package com.obrivik.code.bean;

import java.io.Serializable;

public class TRegConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private String columnName;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
