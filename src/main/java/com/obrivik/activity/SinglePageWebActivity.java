/*
 * Shows a page held on the server. onCreate sets the header from the titleName extra, shows a
 * progress dialog, and asks SinglePageModel for the page named by the singlePageID extra,
 * registering this activity as the listener. onMessageResponse then closes the dialog. It either
 * renders the returned HTML in the WebView or toasts the server message.
 */
package com.obrivik.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.SinglePageModel;
import com.obrivik.dialog.DProgressDialog;

/**
 * 服务器的单页：extras titleName 和 singlePageID
 */
public class SinglePageWebActivity extends BaseActivity implements DResponseListener {
	private WebView webView;
	private DProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_page_web);
		((TextView) findViewById(R.id.header_title_view)).setText(getIntent().getStringExtra("titleName"));
		webView = (WebView) findViewById(R.id.webView);
		progressDialog = new DProgressDialog(this);
		// The dialog stays up until onMessageResponse dismisses it, which happens on every reply,
		// success or failure.
		progressDialog.show();
		SinglePageModel model = new SinglePageModel(this);
		model.addResponseListener(this);
		model.getSinglePage(getIntent().getStringExtra("singlePageID"));
	}

	@Override
	public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
		progressDialog.dismiss();
		if (error == null && code == 1) {
			// The service host root is the base URL, so relative links and images in the HTML
			// resolve against it. The cast assumes a code-1 reply with no error carries the page
			// as a String.
			webView.loadDataWithBaseURL(DVolleyConstans.getServiceHost("/"), (String) returnBean.getObject(), "text/html", "utf-8", null);
		} else {
			showShortToast(message);
		}
	}
}
