/*
 * Adapter for the comment form. Each row shows a TOrderItem's image, name, price and quantity, and
 * an EditText whose TextWatcher writes the trimmed text into the item through setComment. The
 * ViewHolder, kept in the view tag, remembers which item the row currently shows.
 */
package com.obrivik.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.code.bean.TOrderItem;
import com.obrivik.code.volley.DVolley;

import java.util.List;

/**
 * One row per goods of the order, with a comment box that writes into the item's comment.
 */
public class CommentAddListViewViewtAdapter extends AbstractBaseAdapter<TOrderItem> {

	public CommentAddListViewViewtAdapter(Context context, List<TOrderItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_comment_add_listeview_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.comment_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.comment_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.comment_item_price);
			holder.number = (TextView) convertView.findViewById(R.id.comment_item_number);
			holder.comment = (EditText) convertView.findViewById(R.id.comment_item_comment);
			// The row may be recycled for another item, so the box writes to the holder's current item.
			holder.comment.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The item is null while the row is being rebound, so the text getView puts in
					// the box is not written into any item.
					if (holder.item != null) {
						holder.item.setComment(s.toString().trim());
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TOrderItem item = list.get(position);
		// Cleared before setText below, because setText fires afterTextChanged. If row A were
		// reused for item B with A still attached, B's comment would be copied into A.
		holder.item = null;
		DVolley.getImage(item.getGoodsImage(), holder.image, R.drawable.default_image);
		holder.name.setText(item.getGoodsName());
		holder.price.setText("￥" + item.getGoodsPrice());
		holder.number.setText("x" + item.getGoodsNumber());
		holder.comment.setText(item.getComment());
		// Attached only after the box shows this item's own comment, so later typing updates this
		// item.
		holder.item = item;
		return convertView;
	}

	class ViewHolder {
		TOrderItem item;
		ImageView image;
		TextView name, price, number;
		EditText comment;
	}
}
