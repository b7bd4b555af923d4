/*
 * Lists an order's uncommented items, has the user write a comment for each, and submits them all
 * in one request. Setup and the first load run only when checkLogin() passes. The order ID comes
 * from the "orderID" intent extra. The item-list listener fills the shared adapter, and the OK
 * button reads that same list back for submission. Both listeners dismiss the progress dialog
 * shown before each request.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.adapter.CommentAddListViewViewtAdapter;
import com.obrivik.code.bean.TOrderItem;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.CommentModel;
import com.obrivik.code.volley.model.OrderItemModel;
import com.obrivik.dialog.DProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentAddActivity extends BaseActivity implements
		View.OnClickListener {

	private DProgressDialog progressDialog;

	private TextView titleView;

	private ListView listView;
	
	/**
	 * Starts with an empty list so the ListView can be bound before data arrives; setList later
	 * swaps in the loaded items.
	 */
	private CommentAddListViewViewtAdapter adapter = new CommentAddListViewViewtAdapter(
			this,new ArrayList<TOrderItem>());

	private Button okButton;
	private CheckBox checkBox;

	private String orderID;

	private CommentModel commentModel;
	private OrderItemModel orderItemModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkLogin()) {
			setContentView(R.layout.activity_comment_add);
			initView();
			initListener();

			commentModel = new CommentModel(this);
			commentModel.addResponseListener(new CommentModelListener());
			orderItemModel = new OrderItemModel(this);
			orderItemModel.addResponseListener(new OrderItemModelListener());
			
			orderID = getIntent().getStringExtra("orderID");
			// Dismissed in OrderItemModelListener on every response, errors included.
			progressDialog.show();
			orderItemModel.findNotCommentOrderItemList(orderID, getUserID());
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);

		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.comment_title);
		listView = (ListView) findViewById(R.id.comment_add_listView);
		// The footer is added before setAdapter, the order older ListView versions require.
		listView.addFooterView(getView(R.layout.activity_comment_add_listeview_footer));
		listView.setAdapter(adapter);
		okButton = (Button) findViewById(R.id.comment_add_button);
		checkBox = (CheckBox) findViewById(R.id.comment_add_checkBox);
	}

	private void initListener() {
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// An empty list passes this loop, so a request is still sent when there are no items.
		if (v == okButton) {
			// every item needs a comment before submitting
			for (TOrderItem orderItem : adapter.getList()) {
				// Only null or "" is rejected; a whitespace-only comment passes.
				if(orderItem.getComment()==null||orderItem.getComment().equals("")){
					showShortToast(R.string.comment_input_tip);
					return;
				}
			}
			progressDialog.show();
			commentModel.addMoreComment(getUserID(), orderID, checkBox.isChecked(), adapter.getList());
		}

	}
	
	class OrderItemModelListener implements DResponseListener {

		@Override
		public void onMessageResponse(ReturnBean returnBean, int state,
				String message, Throwable error) {
			progressDialog.dismiss();
			if (error != null) {
				showShortToast(error.getMessage());
				return;
			}
			switch (state) {
			case 1:
				// A success whose type is not the not-commented query only shows the message and
				// leaves the list unchanged.
				if (returnBean.getType() == DVolleyConstans.METHOD_ORDER_QUERY_NOT_COMMENT) {
					@SuppressWarnings("unchecked")
					List<TOrderItem> list = (List<TOrderItem>)returnBean.getObject();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					showShortToast(message);
				}
				break;
			default:
				showShortToast(message);
				break;
			}
		}

	}

	class CommentModelListener implements DResponseListener {

		@Override
		public void onMessageResponse(ReturnBean returnBean, int state,
				String message, Throwable error) {
			progressDialog.dismiss();
			// On a transport error the activity stays open, so the user can retry.
			if (error != null) {
				showShortToast(error.getMessage());
				return;
			}
			switch (state) {
			case 1:
				// Only a successful add returns RESULT_OK, with an empty intent, and closes the
				// screen; other outcomes just show the message.
				if (returnBean.getType() == DVolleyConstans.METHOD_ADD) {
					showShortToast(message);
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showShortToast(message);
				}
				break;
			default:
				showShortToast(message);
				break;
			}
		}

	}

}
