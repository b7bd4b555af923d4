/*
 * Grid adapter for the spec choices in a goods attribute dialog. Each TGoodsSpec becomes a button
 * labelled with spec1 or spec2, according to the specType fixed at construction. Tapping a button
 * stores its position as currentSelected, reports specType and the item to the registered
 * Listener, and refreshes the grid so that only that button shows as selected. clearAllList and
 * setAllList both reset the selection to -1 when the data is replaced.
 */
package com.obrivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obrivik.R;
import com.obrivik.code.bean.TGoodsSpec;

import java.util.List;

public class GoodsAttrDialogGridViewAdapter extends AbstractBaseAdapter<TGoodsSpec> {

	private int specType = 1;// 1：t_goods_spec中的spec1,2为T_goods_spec中的spec2
	/**
	 * -1 means no button is selected, because positions start at 0.
	 */
	private int currentSelected = -1;

	public GoodsAttrDialogGridViewAdapter(Context con, List<TGoodsSpec> li,
			int type) {
		super(con, li);
		this.specType = type;
	}


	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {

		GoodsAttrDialogHolder holder = null;
		final TGoodsSpec item = list.get(position);
		if (convertview == null) {

			convertview = LayoutInflater.from(this.context).inflate(
					R.layout.activity_goodsdetails_attr_value, null);
			holder = new GoodsAttrDialogHolder();
			holder.nameView = (Button) convertview
					.findViewById(R.id.goods_attr_button);
			convertview.setTag(holder);
		} else {
			holder = (GoodsAttrDialogHolder) convertview.getTag();
		}

		// Only the value 1 picks spec1; any other type shows spec2.
		if (specType == 1){
			holder.nameView.setText(item.getSpec1());
		}
		else{
			holder.nameView.setText(item.getSpec2());
		}

		// The selected state is set in both branches because a recycled button keeps the state of
		// the row it showed before.
		if (currentSelected == position) {
			holder.nameView.setSelected(true);
		} else {
			holder.nameView.setSelected(false);
		}
		holder.nameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSelected = position;
				// A listener is optional, but the selection and the refresh still happen without
				// one.
				if(listener != null){
					listener.onClickSpec(specType, item);
				}
				notifyDataSetChanged();
			}
		});

		return convertview;
	}

	@Override
	public void clearAllList(){
		list.clear();
		currentSelected = -1;
		notifyDataSetChanged();
	}

	public void setAllList(List<TGoodsSpec> specs){
		// Stores the caller's list reference itself rather than a copy.
		this.list = specs;
		currentSelected = -1;
		notifyDataSetChanged();
	}


	class GoodsAttrDialogHolder {
		Button nameView;
	}

	public interface Listener {
		public void onClickSpec(int specType,TGoodsSpec item);
	}

	private Listener listener;

	/**
	 * Only one listener is held, so each call replaces the one before.
	 */
	public void addListener(Listener listener){
		this.listener = listener;
	}
}
