package com.obrivik.movement.bargain;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;

/**
 * <b>Description:</b><br>
 * 砍价详情
 * <p>
 *
 */
public class BargainDescActivity extends BaseActivity {

	private TextView titleView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bargain_desc);
		initView();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.bargain_desc_title);

		// Like the list rows, the description is a placeholder until bargains come from the server.
		webView = (WebView) findViewById(R.id.bargain_desc_webview);
		webView.loadDataWithBaseURL(null, "<h3>年货大礼包</h3><p>自砍一刀、再叫朋友帮砍，砍到底价即可购买。</p>",
				"text/html", "utf-8", null);
	}
}
