/*
 * Collects a free-text comment and submits it through PersonalModel, with a progress dialog shown
 * while the request is pending. onMessageResponse closes the dialog and finishes the screen only
 * after a successful METHOD_ADD reply. Any other outcome leaves the text in place and shows the
 * server or error message.
 */
package com.obrivik.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.PersonalModel;
import com.obrivik.dialog.DProgressDialog;

public class OpinionActivity extends BaseActivity implements View.OnClickListener, DResponseListener {
	private TextView titleView;
	private Button okButton;
	private EditText commentView;

	private PersonalModel personalModel;
	private DProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);

		initView();
		initListener();

		personalModel = new PersonalModel(this);
		personalModel.addResponseListener(this);
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);

		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.opinion_title);

		commentView = (EditText) findViewById(R.id.opinion_item_comment);

		okButton = (Button) findViewById(R.id.header_button_view);
		okButton.setText(R.string.submit);
		okButton.setVisibility(View.VISIBLE);
	}

	private void initListener() {
		okButton.setOnClickListener(this);

		// Comments are capped at 140 characters as they are typed, so on submit only the empty
		// case needs checking.
		commentView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			String comment = commentView.getText().toString().trim();
			// Trimming first means a comment of only spaces counts as empty and is not sent.
			if (comment.equals("")) {
				showShortToast(R.string.opinion_tip_comment);
			} else {
				progressDialog.show();
				personalModel.addOpinion(comment);
			}
		}
	}

	@Override
	public void onMessageResponse(ReturnBean bean, int result, String message, Throwable error) {
		progressDialog.dismiss();

		if (error != null) {
			showShortToast(error.getMessage());
			return;
		}

		// Success needs both result 1 and the METHOD_ADD request type; anything else falls through
		// to the message toast, and the screen stays open.
		if (result == 1) {
			if (bean.getType() == DVolleyConstans.METHOD_ADD) {
				showShortToast(message);
				finish();
				return;
			}
		}
		showShortToast(message);
	}
}
