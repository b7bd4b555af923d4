/*
 * Shows a non-cancelable, centered dialog with a message, a stamped price drawn by
 * BargainPriceView, and cancel and OK buttons. onCreate runs when the dialog is first shown. It
 * sizes the window to 90% of the screen width, then finds the views and wires both buttons to this
 * class's onClick.
 */
package com.obrivik.movement.bargain;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obrivik.R;

/**
 * <b>Description:</b><br>
 * 砍价窗口
 * <p>
 *
 */
public class BargainDialog extends Dialog implements View.OnClickListener{
	private Activity activity;
	private Button celButton;
	private Button okButton;
	private TextView descView;
	private BargainPriceView bargainPriceView;
	
	public BargainDialog(Activity activity) {
		super(activity,R.style.dialog_style_comment);
		this.activity = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bargain_dialog); 
		setCancelable(false);
		
		Window window = this.getWindow(); 
		// The width set here is overwritten below; only the WRAP_CONTENT height is kept.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置窗口宽高,WRAP_CONTENT表示匹配内容,MATCH_PARENT表示匹配父窗口
		
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
		// For example, a screen 1080 px wide gives a dialog 972 px wide.
		p.width = (int) (d.getWidth() * 0.9);    //宽度为屏幕的0.9
		window.setAttributes(p);              //设置生效
		window.setGravity(Gravity.CENTER);
		
		initView();
		initListener();
	}
	
	private void initView(){
		celButton = (Button)findViewById(R.id.bargain_dialog_cel_button);
		okButton = (Button)findViewById(R.id.bargain_dialog_ok_button);
		descView = (TextView)findViewById(R.id.bargain_dialog_desc_view);
		bargainPriceView = (BargainPriceView)findViewById(R.id.bargain_dialog_bargainPriceView);
		
		descView.setText("力道不错！只是年货运来的道路羊肠九曲，多叫几个朋友帮砍吧！");
		// setText only stores the string; it appears here because it is set before the view's
		// first draw.
		bargainPriceView.setText("减10元");
	}
	
	private void initListener(){
		celButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == celButton){
			// Because setCancelable(false) stops the back key from closing the dialog, this branch
			// is where the dialog is dismissed within this class.
			this.dismiss();
		}
		
	}

}
