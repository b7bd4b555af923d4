/*
 * Lists the logged-in user's messages. If checkLogin fails, onCreate stops without setting a
 * layout or making a request. Otherwise MessageModel is asked for the user's list, and
 * MessageResponse closes the dialog and replaces the adapter's rows. Each row is a map read by the
 * keys "title", "time" and "content".
 */
package com.obrivik.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.base.DResponseAbstract;
import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.MessageModel;
import com.obrivik.dialog.DProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的消息：服务器上的消息列表，读取后未读数清零
 */
public class MessageActivity extends BaseActivity {
	private DProgressDialog progressDialog;
	private MessageAdapter adapter;
	private MessageModel messageModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkLogin returns false, no layout, adapter or model is created.
		if (checkLogin()) {
			setContentView(R.layout.activity_message);
			initView();
			messageModel = new MessageModel(this);
			messageModel.addResponseListener(new MessageResponse(this));
			loadData();
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		((TextView) findViewById(R.id.header_title_view)).setText(R.string.message_title);
		adapter = new MessageAdapter(this, new ArrayList<Map<String, String>>());
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
	}

	private void loadData() {
		// The dialog is closed in MessageResponse.onResponseStart.
		progressDialog.show();
		messageModel.findMessageList(getUserID());
	}

	class MessageResponse extends DResponseAbstract {
		public MessageResponse(Activity context) {
			super(context);
		}

		@Override
		protected void onResponseStart() {
			progressDialog.dismiss();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResponseSuccess(ReturnBean returnBean, String message) {
			// Only METHOD_QUERYALL replies replace the list. Other reply types leave the rows as
			// they are.
			if (returnBean.getType() == DVolleyConstans.METHOD_QUERYALL) {
				adapter.setList((List<Map<String, String>>) returnBean.getObject());
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		protected boolean isShowEmptyPageView() {
			// The empty page is shown only while no message rows are loaded.
			return adapter.getCount() == 0;
		}

		@Override
		protected void onRefresh() {
			loadData();
		}
	}

	static class MessageAdapter extends AbstractBaseAdapter<Map<String, String>> {
		class ViewHolder {
			TextView titleView, timeView, contentView;
		}

		public MessageAdapter(Context context, List<Map<String, String>> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Rows are inflated with no parent. A ViewHolder is tagged on the row so recycled
				// rows skip findViewById.
				convertView = View.inflate(context, R.layout.activity_message_listview_item, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.meaasge_item_title);
				holder.timeView = (TextView) convertView.findViewById(R.id.meaasge_item_time);
				holder.contentView = (TextView) convertView.findViewById(R.id.meaasge_item_desc_short);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> message = list.get(position);
			holder.titleView.setText(message.get("title"));
			holder.timeView.setText(message.get("time"));
			holder.contentView.setText(message.get("content"));
			return convertView;
		}
	}
}
