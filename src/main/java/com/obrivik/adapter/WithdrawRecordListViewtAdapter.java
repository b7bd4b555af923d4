/*
 * Withdrawal-record adapter. Each row shows a TWithdrawRecode's title, add time, amount prefixed
 * with ￥ and a status label mapped through Constants.WITHDRAW_RECORD_STATUS_MAP. Row views are
 * reused through a ViewHolder kept in the view tag.
 */
package com.obrivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.Constants;
import com.obrivik.R;
import com.obrivik.code.bean.TWithdrawRecode;

import java.util.List;
import java.util.Map;

/**
 * 提现记录：标题、时间、金额、状态
 */
public class WithdrawRecordListViewtAdapter extends AbstractBaseAdapter<TWithdrawRecode> {
	/**
	 * Fetched once per adapter. A status code missing from the map gives null, shown as an empty
	 * label.
	 */
	private final Map<String, String> statusMap = Constants.WITHDRAW_RECORD_STATUS_MAP();

	public WithdrawRecordListViewtAdapter(Context context, List<TWithdrawRecode> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view; otherwise the holder in the tag
		// spares the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_withdraw_record_listview_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.withdraw_record_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.withdraw_record_item_time);
			holder.money = (TextView) convertView.findViewById(R.id.withdraw_record_item_money);
			holder.status = (TextView) convertView.findViewById(R.id.withdraw_record_item_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TWithdrawRecode record = list.get(position);
		holder.title.setText(record.getTitle());
		holder.time.setText(record.getAddTime());
		// The amount is shown as given, unformatted: "12.50" becomes ￥12.50.
		holder.money.setText("￥" + record.getMoney());
		holder.status.setText(statusMap.get(record.getStatus()));
		return convertView;
	}

	class ViewHolder {
		TextView title, time, money, status;
	}
}
