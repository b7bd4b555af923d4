/*
 * Order list adapter. Each row shows the order number, a status label from
 * Constants.ORDER_STATUS_MAP, the amount and the summed quantity of its items. ORDER_STSTUS_30
 * orders show a logistics button. ORDER_STSTUS_40 orders with an empty evaluation time show a
 * comment button, which starts CommentAddActivity for a result on the hosting Activity.
 */
package com.obrivik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.Constants;
import com.obrivik.R;
import com.obrivik.activity.CommentAddActivity;
import com.obrivik.activity.OrderLogisticsActivity;
import com.obrivik.code.bean.TOrder;
import com.obrivik.code.bean.TOrderItem;

import java.util.List;
import java.util.Map;

/**
 * 订单列表：订单号、状态、金额、商品件数；已发货的订单可查看物流，交易成功且还有未评论商品的订单可评价
 */
public class OrderListViewtAdapter extends AbstractBaseAdapter<TOrder> {
	/**
	 * Built once per adapter. A status missing from the map yields null, which the TextView shows
	 * as an empty label.
	 */
	private final Map<String, String> statusMap = Constants.ORDER_STATUS_MAP();

	public OrderListViewtAdapter(Context context, List<TOrder> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_orderlist_listview_item, null);
			holder = new ViewHolder();
			holder.orderSN = (TextView) convertView.findViewById(R.id.order_item_orderSN);
			holder.status = (TextView) convertView.findViewById(R.id.order_item_orderStatus);
			holder.total = (TextView) convertView.findViewById(R.id.order_item_total);
			holder.totalNumber = (TextView) convertView.findViewById(R.id.order_item_totalNumber);
			holder.logisticsButton = convertView.findViewById(R.id.order_item_button3_receipt);
			holder.commentButton = convertView.findViewById(R.id.order_item_button4_evaluate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TOrder order = list.get(position);
		// Sums the quantity strings; items of "1" and "2" show 3. A non-numeric quantity throws
		// NumberFormatException.
		int goodsNumber = 0;
		for (TOrderItem item : order.getOrderItemList()) {
			goodsNumber += Integer.parseInt(item.getGoodsNumber());
		}
		holder.orderSN.setText(context.getString(R.string.order_list_order_sn, order.getOrderSN()));
		holder.status.setText(statusMap.get(order.getStatus()));
		holder.total.setText(context.getString(R.string.order_list_order_total, order.getOrderAmount()));
		holder.totalNumber.setText(context.getString(R.string.order_list_order_totalNumber, goodsNumber + ""));

		// 已发货：查看物流
		holder.logisticsButton.setVisibility(Constants.ORDER_STSTUS_30.equals(order.getStatus()) ? View.VISIBLE : View.GONE);
		holder.logisticsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, OrderLogisticsActivity.class));
			}
		});
		// 交易成功且还有未评论的商品（商品全部评论后服务器才有评论时间）：评价，评论成功后列表重新加载
		boolean isComment = Constants.ORDER_STSTUS_40.equals(order.getStatus()) && order.getEvaluationTime().equals("");
		// Visibility is set both ways on every bind, because a recycled row keeps the previous
		// order's buttons otherwise.
		holder.commentButton.setVisibility(isComment ? View.VISIBLE : View.GONE);
		// The listener is replaced on each bind and captures this position's order, so a recycled
		// row opens the right order.
		holder.commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result returns to the hosting Activity's onActivityResult with request code
				// 2, and the cast requires the adapter's context to be an Activity.
				Intent intent = new Intent(context, CommentAddActivity.class);
				intent.putExtra("orderID", order.getOrderID());
				((Activity) context).startActivityForResult(intent, 2);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView orderSN, status, total, totalNumber;
		View logisticsButton, commentButton;
	}
}
