/*
 * Loads the URL from the href extra in a WebView with JavaScript enabled, titled by the titleName
 * extra and reusing the single-page layout.
 */
package com.obrivik.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;

/**
 * 网页：extras titleName 和 href
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_page_web);
		((TextView) findViewById(R.id.header_title_view)).setText(getIntent().getStringExtra("titleName"));
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("href"));
	}
}
