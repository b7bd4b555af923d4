package com.obrivik.movement.bargain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.adapter.AbstractBaseAdapter;

import java.util.List;

public class BargainRanklistApapter extends AbstractBaseAdapter<String> {

	public BargainRanklistApapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
