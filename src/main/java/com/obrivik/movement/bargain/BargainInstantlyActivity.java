/*
 * Screen where the user makes a bargain cut. It shows an intro text and a cut button; tapping that
 * button opens BargainDialog and switches the screen to its follow-up layout. The second follow-up
 * button opens the bargain rank list. onCreate builds the views in initView before initListener
 * attaches this activity as their click listener.
 */
package com.obrivik.movement.bargain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.dialog.DProgressDialog;

/**
 * <b>Description:</b><br>
 * 砍价立即砍或查看我的砍价
 * <p>
 *
 */
public class BargainInstantlyActivity extends BaseActivity implements View.OnClickListener{

	private DProgressDialog progressDialog;
	private TextView titleView;
	private TextView descView;
	private Button my_okButton;
	private Button my_okButton1;
	private Button my_okButton2;
	private View my_button1_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bargain_instantly);
		initView();
		initListener();
	}

	private void initView(){
		progressDialog = new DProgressDialog(this);
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.bargain_instantly_title);
		
		descView = (TextView)findViewById(R.id.bargain_instantly_desc_view);
		// The intro text from getMyDesc1 stays on screen until the first cut.
		descView.setText(getMyDesc1());
		
		my_okButton = (Button)findViewById(R.id.bargain_instantly_my_button);
		my_okButton1 = (Button)findViewById(R.id.bargain_instantly_my_button1);
		my_okButton2 = (Button)findViewById(R.id.bargain_instantly_my_button2);
		my_button1_layout = findViewById(R.id.bargain_instantly_my_button1_layout);
	}
	
	private void initListener(){
		my_okButton.setOnClickListener(this);
		my_okButton1.setOnClickListener(this);
		my_okButton2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == my_okButton){
			//砍价
			BargainDialog dialog = new BargainDialog(this);
			// show returns at once, so the lines below run while the dialog is still open.
			dialog.show();
			// Hiding the cut button stops it from being tapped again in this activity instance, so
			// the dialog opens once per instance.
			my_okButton.setVisibility(View.GONE);
			my_button1_layout.setVisibility(View.VISIBLE);
			descView.setText(getMyDesc2());
		}else if(v == my_okButton2){
			//查看砍价排行榜
			Intent intent = new Intent(BargainInstantlyActivity.this,BargainRanklistActivity.class);
			startActivity(intent);
		}
		
	}
	
	private String getMyDesc1(){
		// Builds a greeting, the event text and the organizer lines, each ending with a newline.
		StringBuffer buff = new StringBuffer();
		buff.append("亲爱的demo_user:\n");
		buff.append("砍年货喽！自砍一刀、帮朋友砍，锣鼓喧天、鞭炮齐鸣，那家伙，那场面，相当壮观呐！\n\n");
		buff.append("活动主办方：\n");
		buff.append("示例科技股份公司\n");
		return buff.toString();
	}
	
	private String getMyDesc2(){
		StringBuffer buff = new StringBuffer();
		buff.append("亲正在砍价，知道你不动口，是因为你动手能力比较强，还想再飞会儿，还想再飞会儿，还想再飞会儿，还想再飞会儿，还想再飞会儿，来，抡一刀！");
		buff.append("\n");
		return buff.toString();
	}
}
