/*
 * Base list adapter over a list the caller supplies. add, addAllList and clearAllList change that
 * list and call notifyDataSetChanged. setList only swaps the reference, so the caller must notify.
 * getItemId returns the position, so IDs shift when items are inserted or removed.
 */
package com.obrivik.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：add、addAllList、clearAllList 会刷新列表
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public AbstractBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public void add(T item) {
		list.add(item);
		notifyDataSetChanged();
	}

	public void addAllList(List<T> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void clearAllList() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
