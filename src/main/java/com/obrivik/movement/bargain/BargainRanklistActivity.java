/*
 * Shows the bargain rank list: a ListView with a header row, bound to an adapter filled with the
 * three strings "0", "1" and "2".
 */
package com.obrivik.movement.bargain;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.dialog.DProgressDialog;

import java.util.ArrayList;

/**
 * <b>Description:</b><br>
 * 砍价排行榜
 * <p>
 *
 */
public class BargainRanklistActivity extends BaseActivity implements View.OnClickListener{

	private DProgressDialog progressDialog;
	private TextView titleView;
	private ListView listview;
	private BargainRanklistApapter adapter;
	
	public BargainRanklistActivity() {
		// The adapter is created at construction, before onCreate, so initView can fill it.
		adapter = new BargainRanklistApapter(this, new ArrayList<String>());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bargain_ranklist);
		initView();
		initListener();
	}
	
	private void initView(){
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.bargain_ranklist_title);
		
		listview = (ListView)findViewById(R.id.bargain_ranklist_listview);
		// The header is added before setAdapter, which older ListView versions require. It is
		// built by getView from the header layout.
		listview.addHeaderView(getView(R.layout.activity_bargain_ranklist_listview_header));
	
        for(int i=0;i<3;i++){        	
        	adapter.add(i+"");
        }
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	private void initListener(){}

	@Override
	public void onClick(View v) {
		
	}

}
