/*
 * Result handed to listeners: an int type code from DVolleyConstans and a typed payload. type
 * defaults to 0 and object to null.
 */
package com.obrivik.code.volley.bean;

/**
 * 返回给界面的数据：type 为 DVolleyConstans.METHOD_*，object 为解析出的数据
 */
public class ReturnBean<T> {
	private int type;
	private T object;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
