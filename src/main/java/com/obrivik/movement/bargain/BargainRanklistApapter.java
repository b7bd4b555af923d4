/*
 * Adapter for the bargain ranking list that shows one row per list entry; the String items are
 * never read, so every row looks the same.
 */
package com.obrivik.movement.bargain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.R;
import com.obrivik.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * <b>Description:</b><br>
 * 砍价排行榜适配器：每项一行占位的排行
 * <p>
 *
 */
public class BargainRanklistApapter extends AbstractBaseAdapter<String> {

	public BargainRanklistApapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no view is recycled; a recycled view is returned
			// unchanged, which is enough because nothing in it is bound.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_bargain_ranklist_listview_item, null);
		}
		return convertView;
	}
}
