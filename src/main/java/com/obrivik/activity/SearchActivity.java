/*
 * A keyword search box in the header. The header button and any editor action both call search.
 * search trims the text and opens GoodsListActivity with it as the keyword extra, or shows a toast
 * when the text is empty.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;

/**
 * 搜索：输入关键字打开商品列表
 */
public class SearchActivity extends BaseActivity {
	private EditText searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		findViewById(R.id.header_search_layout).setVisibility(View.VISIBLE);
		searchView = (EditText) findViewById(R.id.header_search_view);
		Button searchButton = (Button) findViewById(R.id.header_button_view);
		searchButton.setText(R.string.search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
				search();
				// Returning true consumes every editor action, whatever its actionId, so no
				// default handling runs for it.
				return true;
			}
		});
	}

	private void search() {
		String keyword = searchView.getText().toString().trim();
		// Because of the trim, input made only of spaces counts as empty.
		if (keyword.equals("")) {
			showShortToast(R.string.search_tip_content_empty);
			return;
		}
		Intent intent = new Intent(this, GoodsListActivity.class);
		intent.putExtra("keyword", keyword);
		startActivity(intent);
	}
}
