package com.obrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.code.bean.TWithdrawRecode;

import java.util.List;

public class WithdrawRecordListViewtAdapter extends AbstractBaseAdapter<TWithdrawRecode> {

	public WithdrawRecordListViewtAdapter(Context context, List<TWithdrawRecode> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
