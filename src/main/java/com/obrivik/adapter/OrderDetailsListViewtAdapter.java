/*
 * Adapter for an order's goods rows, showing image, name, quantity, price and up to two spec
 * lines. Its helpers build the confirm-order request from a given item list: an array of goods
 * objects, and an array of the cart IDs of items that came from the cart. totalGoodsNumber sums
 * the quantities of the adapter's own list.
 */
package com.obrivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.code.bean.TOrderItem;
import com.obrivik.code.volley.DVolley;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods rows of an order, and the goods / cart-ID JSON the confirm-order request sends.
 */
public class OrderDetailsListViewtAdapter extends AbstractBaseAdapter<TOrderItem> {

	public OrderDetailsListViewtAdapter(Context context, List<TOrderItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_orderdetails_listview_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.orderdetalis_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.orderdetalis_item_name);
			holder.number = (TextView) convertView.findViewById(R.id.orderdetalis_item_number);
			holder.price = (TextView) convertView.findViewById(R.id.orderdetalis_item_price);
			holder.span1 = (TextView) convertView.findViewById(R.id.orderdetalis_item_span1);
			holder.span2 = (TextView) convertView.findViewById(R.id.orderdetalis_item_span2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TOrderItem item = list.get(position);
		DVolley.getImage(item.getGoodsImage(), holder.image, R.drawable.default_image);
		holder.name.setText(item.getGoodsName());
		holder.number.setText("x" + item.getGoodsNumber());
		holder.price.setText("￥" + item.getGoodsPrice());
		setSpec(holder.span1, item.getSpecName1(), item.getSpec1());
		setSpec(holder.span2, item.getSpecName2(), item.getSpec2());
		return convertView;
	}

	private void setSpec(TextView view, String name, String value) {
		// A spec with a null or empty value hides its line; otherwise the line reads name：value,
		// for example Color：Red.
		boolean isEmpty = value == null || value.equals("");
		view.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		view.setText(isEmpty ? "" : name + "：" + value);
	}

	/**
	 * [{"goodsID","goodsNumber","spec1","spec2"}, ...]
	 */
	public String getGoodsIDAndNumberJson(List<TOrderItem> items) {
		JSONArray array = new JSONArray();
		try {
			for (TOrderItem item : items) {
				// org.json's put removes a key when the value is null, so an item with no spec1 is
				// sent without that key.
				array.put(new JSONObject().put("goodsID", item.getGoodsID()).put("goodsNumber", item.getGoodsNumber())
						.put("spec1", item.getSpec1()).put("spec2", item.getSpec2()));
			}
		} catch (JSONException e) {
			// Rethrown unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
		return array.toString();
	}

	/**
	 * The cart IDs (carried as order item IDs) of the items that came from the cart.
	 */
	public String getCartIDsJson(List<TOrderItem> items) {
		JSONArray array = new JSONArray();
		for (TOrderItem item : items) {
			// Items with a null or empty order item ID are skipped. If none qualify, the result is
			// [].
			if (item.getOrderItemID() != null && !item.getOrderItemID().equals("")) {
				array.put(item.getOrderItemID());
			}
		}
		return array.toString();
	}

	public int totalGoodsNumber() {
		int total = 0;
		for (TOrderItem item : list) {
			// Quantities are strings parsed here; items of "2" and "3" give 5. A null or
			// non-numeric quantity throws NumberFormatException.
			total += Integer.parseInt(item.getGoodsNumber());
		}
		return total;
	}

	class ViewHolder {
		ImageView image;
		TextView name, number, price, span1, span2;
	}
}
