package com.obrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.code.bean.TOrderItem;

import java.util.List;

public class OrderDetailsListViewtAdapter extends AbstractBaseAdapter<TOrderItem> {

	public OrderDetailsListViewtAdapter(Context context, List<TOrderItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	public String getGoodsIDAndNumberJson(List<TOrderItem> items) {
		return "";
	}

	public String getCartIDsJson(List<TOrderItem> items) {
		return "";
	}

	public int totalGoodsNumber() {
		return 0;
	}
}
