/*
 * Shows the bargain list screen: a pull-to-refresh list with pull-up only, whose adapter is filled
 * with ten default BargainBean entries. Tapping a row opens BargainDescActivity. The adapter's
 * per-row button calls back into onImmediatelyClient, which opens BargainInstantlyActivity.
 * onCreate must run initView before initListener, because the listener setup uses the listView
 * assigned there.
 */
package com.obrivik.movement.bargain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.view.pullrefresh.DListView;

import java.util.ArrayList;

/**
 * <b>Description:</b><br>
 * 砍价
 * <p>
 *
 */
public class BargainActivity extends BaseActivity implements BargainAdapter.Listener {

	private TextView titleView;
	private ListView listView;
	private BargainAdapter adapter;
	private DListView refreshListView;
	private DProgressDialog progressDialog;
	
	public BargainActivity() {
		// The adapter is built when the activity object is constructed, before onCreate, so
		// initView can add items to it straight away.
		adapter = new BargainAdapter(this, new ArrayList<BargainBean>());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bargain);
		initView();
		initListener();
	}

	private void initView(){
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.bargain_title);
		
		refreshListView = (DListView)findViewById(R.id.bargain_refresh_listView);
		refreshListView.setPullDownEnabled(false);
		refreshListView.setPullUpEnabled(true);
		
		// The divider height, adapter and row click listener all go to this inner ListView, not to
		// the refresh wrapper.
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight((int)getResources().getDimension(R.dimen.height_listview_dividerHeight));		
        for(int i=0;i<10;i++){        	
        	adapter.add(new BargainBean());
        }
		listView.setAdapter(adapter);
	}
	
	private void initListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				Intent intent = new Intent(BargainActivity.this,BargainDescActivity.class);
				startActivity(intent);
			}
		});
		// Registers this activity as the adapter's single listener, replacing any earlier one.
		adapter.addListener(this);
	}
	
	@Override
	public void onImmediatelyClient() {
		Intent intent = new Intent(BargainActivity.this,BargainInstantlyActivity.class);
		startActivity(intent);
	}
}
