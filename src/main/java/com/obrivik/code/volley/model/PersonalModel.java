package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

public class PersonalModel extends DVolleyModel {

	public PersonalModel(Context mContext) {
		super(mContext);
	}

	public void addOpinion(String comment) {
	}
}
