package com.obrivik.code.volley.model;

import android.content.Context;

import com.obrivik.code.volley.DVolleyModel;

import java.util.List;
import com.obrivik.code.bean.TOrderItem;

public class CommentModel extends DVolleyModel {

	public CommentModel(Context mContext) {
		super(mContext);
	}

	public void addMoreComment(String userID, String orderID, boolean isAnonymous, List<TOrderItem> items) {
	}
}
