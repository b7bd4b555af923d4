package com.obrivik.code.bean;

import java.io.Serializable;

public class TCommissionExpand implements Serializable {
	private static final long serialVersionUID = 1L;

	public TCommissionExpand() {
	}

	public TCommissionExpand(String title, String content) {
		this.title = title;
		this.content = content;
	}

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
