/*
 * Lists the logged-in member's delivery addresses and, when started with isSelect true, works as
 * an address picker. onCreate builds the views and listeners, registers the activity as the
 * SendInfoModel's response listener and calls loadData. loadData shows the progress dialog and
 * queries by user ID. onMessageResponse dismisses the dialog and swaps in the adapter's list on a
 * successful METHOD_QUERYALL reply. A RESULT_OK from the add screen under request code 1 runs
 * loadData again. The model has to exist before loadData, so the order of steps in onCreate
 * matters.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.bean.TSendInfo;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.SendInfoModel;
import com.obrivik.dialog.DProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's addresses. With the extra isSelect a tap returns the address as the extra sendInfo.
 * The header button adds one (MySendInfoAddActivity) and the list reloads.
 */
public class MySendInfoActivity extends BaseActivity implements View.OnClickListener, DResponseListener {
	private TextView titleView;
	private Button addButton;
	private ListView listView;
	private SendInfoAdapter adapter;
	private DProgressDialog progressDialog;
	private SendInfoModel sendInfoModel;
	/**
	 * Read once from the launching intent and false when the extra is absent; with false, tapping
	 * a row does nothing.
	 */
	private boolean isSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkLogin() returns false nothing is inflated and every field stays null, so the
		// callbacks below rely on it having returned true.
		if (checkLogin()) {
			setContentView(R.layout.activity_mysendinfo);
			isSelect = getIntent().getBooleanExtra("isSelect", false);
			initView();
			initListener();
			sendInfoModel = new SendInfoModel(this);
			// Registered before loadData so that the reply to the first query reaches
			// onMessageResponse.
			sendInfoModel.addResponseListener(this);
			loadData();
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.mySendinfo_title);
		addButton = (Button) findViewById(R.id.header_button_view);
		addButton.setText(R.string.mySendinfo_add_title);
		addButton.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
		// Starts with an empty list so the ListView has an adapter before the first reply;
		// onMessageResponse later replaces that list.
		adapter = new SendInfoAdapter(new ArrayList<TSendInfo>());
		listView.setAdapter(adapter);
	}

	private void initListener() {
		addButton.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isSelect) {
					Intent intent = new Intent();
					// The row's TSendInfo travels as an intent extra, so its type must be one that
					// Intent.putExtra accepts.
					intent.putExtra("sendInfo", adapter.getItem(position));
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	private void loadData() {
		progressDialog.show();
		sendInfoModel.findSendInfoList(getUserID());
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			// Request code 1 is the value onActivityResult tests; changing one means changing the
			// other.
			startActivityForResult(new Intent(this, MySendInfoAddActivity.class), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The address the add screen returns is not read here; the whole list is fetched again
			// instead.
			loadData();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		progressDialog.dismiss();
		if (error != null) {
			showShortToast(error.getMessage());
		} else if (result == 1 && bean.getType() == DVolleyConstans.METHOD_QUERYALL) {
			adapter.setList((List<TSendInfo>) bean.getObject());
			adapter.notifyDataSetChanged();
		} else {
			showShortToast(message);
		}
	}

	class SendInfoAdapter extends AbstractBaseAdapter<TSendInfo> {

		public SendInfoAdapter(List<TSendInfo> list) {
			super(MySendInfoActivity.this, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated and given a holder only when none is recycled; a recycled
			// view reuses the holder stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_mysendinfo_listview_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.mysendinfo_item_name);
				holder.mobile = (TextView) convertView.findViewById(R.id.mysendinfo_item_mobile);
				holder.address = (TextView) convertView.findViewById(R.id.mysendinfo_item_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TSendInfo sendInfo = list.get(position);
			holder.name.setText(sendInfo.getConsignee());
			holder.mobile.setText(sendInfo.getMobile());
			// Region and street are joined with one space, so region "A" and address "B" display
			// as "A B".
			holder.address.setText(sendInfo.getRegionName() + " " + sendInfo.getAddress());
			return convertView;
		}

		class ViewHolder {
			TextView name, mobile, address;
		}
	}
}
