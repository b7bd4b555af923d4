/*
 * Shows the distribution center: on every resume and on each pull-down it asks CommissionModel for
 * the logged-in user's commission summary, and MycommissionResponse writes the reply into the
 * name, balance, points and team-count views, then stops the pull-down spinner. Setup runs only
 * when checkLogin succeeds, and then in a fixed order: model, response listener, views, click
 * handlers. Two buttons act as expand/collapse headers whose open state is a Boolean kept in the
 * button's tag. The other rows start customer, order, code, expansion and shop-level screens with
 * an int extra that tells the target what to show.
 */
package com.obrivik.movement.commission;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.base.DResponseAbstract;
import com.obrivik.code.bean.TCommissionUserInfo;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.CommissionModel;
import com.obrivik.view.pullrefresh.DScrollView;
import com.obrivik.view.pullrefresh.base.DOnRefreshListener;

/**
 * 功能：分销中心主界面
 */
public class CommissionActivity extends BaseActivity implements OnClickListener {

	private TextView				titleView;
	/**
	 * refushView wraps scrollView and only pull-down is enabled, so onPullDownToRefresh is the one
	 * refresh gesture in use here.
	 */
	private DScrollView				refushView; 			// 下拉控件
	private ScrollView				scrollView; 			// 滚动页

	//个人信息的控件
	private ImageView				userImg;				// 用户头像
	private TextView				userName;				// 用户名
	private TextView				y_e;					// 用户的余额
	private TextView				j_f;					// 用户的积分

	private TextView				addpeople_day;			// 今日新增人数
	private TextView				addpeople_yesterday;	// 昨日新增人数
	private TextView				allcount;				// 用户总人数
	private TextView				onecount;				// 用户一级团员
	private TextView				twocount;				// 用户二级团队
	private TextView				threecount;				// 用户三级团队

	// 公用控件
	private Drawable				beforeDownIcon;
	/**
	 * Both arrows are shared by the two expandable headers: the down arrow marks a collapsed
	 * section, the up arrow an open one.
	 */
	private Drawable				beforeUpIcon;

	//分销客户的控件
	private Button					distributeCustomerButton;				// 分销客户
	private Button					distributeOrderButton;					// 分销订单
	private Button					distributeCodeButton;					// 分销二维码
	private Button					distributeExpandButton;					// 会员扩展
	private TextView				distributeBecomeView;					// 成为分销员
	private TextView				userInfoView;							// 用户信息
	/**
	 * Re-applied on every toggle, because setCompoundDrawables replaces all four sides at once and
	 * would otherwise drop the left icon.
	 */
	private Drawable				distributeCustomerButtonIcon;
	private View					distributeCustomerButtonLayout;			// 分销客户
	private View					distributeCustomerTodayButton;			// 今日客户
	private View					distributeCustomerYesterdayButton;		// 昨日客户
	private View					distributeCustomerAllButton;			// 全部客户
	private View					distributeCustomerOneButton;			// 一级客户
	private View					distributeCustomerTwoButton;			// 二级客户
	private View					distributeCustomerThreeButton;			// 三级客户
	
	// 运营中心的控件
	private Button					shopOrderBeforeButton;				// 运营中心
	private Button					shopCodeButton;						// 店铺二维码
	private Button					shopMenberButton;					// 会员手机
	private View					shopOrderButton;					// 本店订单
	private View					shopOnelevelButton;					// 一级客户
	private View					shopTwolevelButton;					// 二级客户
	private Drawable				shopOrderButtonIcon;
	private View					shopOrderButtonLayout;				// 运营中心
	
	
	/**
	 * Created in onCreate only after checkLogin passes; reGetdate sends every request through it.
	 */
	private CommissionModel			commissionModel; 

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_personal);

		// When checkLogin returns false, no model, views or listeners are set up.
		if (checkLogin()) {
			//初始化个人中心的异步请求
			commissionModel = new CommissionModel(this);
			// The listener is registered before any request goes out, so the first fetch from
			// onResume, which runs after onCreate, already reaches MycommissionResponse.
			commissionModel.addResponseListener(new MycommissionResponse(this));

			initView();
			initListener();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refetching on every resume updates the counts after the user returns from any of the
		// screens opened in onClick.
		reGetdate();
	}

	private void reGetdate(){
		// Only the user id is sent; the reply arrives later through
		// MycommissionResponse.onResponseSuccess, which calls upDataUI.
		commissionModel.findCommissionInfo(getUserID());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called only from the success handler and only with a non-null info object.
	 */
	private void upDataUI(TCommissionUserInfo tCommissionUserInfo) {
		userName.setText(tCommissionUserInfo.getUserName());		
		addpeople_day.setText(tCommissionUserInfo.getAddpeople_day());
		addpeople_yesterday.setText(tCommissionUserInfo.getAddpeople_yesterday());
		allcount.setText(tCommissionUserInfo.getAllcount());
		onecount.setText(tCommissionUserInfo.getOnecount());
		twocount.setText(tCommissionUserInfo.getTwocount());
		threecount.setText(tCommissionUserInfo.getThreecount());
		
		// The label from string resources is followed directly by the value with no separator, so
		// the label ends up immediately before the amount in the view.
		y_e.setText(getResources().getString(R.string.commission_ye)+tCommissionUserInfo.getUserMoney());
		j_f.setText(getResources().getString(R.string.commission_jf)+tCommissionUserInfo.getUserCount());

		// The image is requested only when a URL is present; otherwise userImg keeps whatever the
		// layout gave it.
		if (tCommissionUserInfo.getUserImg_URL() != null) {
			DVolley.getImage(tCommissionUserInfo.getUserImg_URL(), userImg, R.drawable.default_image);
		}
	}

	private void initView() {
		// The outer layout holds the pull-to-refresh view and the header, and the commission
		// content is added inside its scroll view. That is why the widgets below are looked up
		// through scrollView, while the title is looked up on the activity.
		refushView = (DScrollView) findViewById(R.id.personal_refresh_listView);
		refushView.setPullDownEnabled(true);
		refushView.setPullUpEnabled(false);
		scrollView = refushView.getRefreshableView();
		// The content must be added before any of the scrollView.findViewById calls below, or they
		// would find nothing.
		scrollView.addView(getView(R.layout.activity_commission));

		// 个人信息
		userImg = (ImageView) scrollView.findViewById(R.id.commission_user_image_view);
		userName = (TextView) scrollView.findViewById(R.id.commission_user_name_view);
		y_e = (TextView) scrollView.findViewById(R.id.commission_distribute_ye_view);
		j_f = (TextView) scrollView.findViewById(R.id.commission_distribute_jf_view);

		addpeople_day = (TextView) scrollView.findViewById(R.id.addpeople_day);
		addpeople_yesterday = (TextView) scrollView.findViewById(R.id.addpeople_yesterday);
		allcount = (TextView) scrollView.findViewById(R.id.allcount);
		onecount = (TextView) scrollView.findViewById(R.id.onecount);
		twocount = (TextView) scrollView.findViewById(R.id.twocount);
		threecount = (TextView) scrollView.findViewById(R.id.threecount);
		

		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.commission_title);

		// 公共图像
		beforeDownIcon = getResources().getDrawable(R.drawable.before_down_gray_icon);
		beforeDownIcon.setBounds(0, 0, beforeDownIcon.getMinimumWidth(), beforeDownIcon.getMinimumHeight());
		beforeUpIcon = getResources().getDrawable(R.drawable.before_up_gray_icon);
		beforeUpIcon.setBounds(0, 0, beforeUpIcon.getMinimumWidth(), beforeUpIcon.getMinimumHeight());
		
		distributeCustomerButtonIcon = getResources().getDrawable(R.drawable.commission_customer_icon);
		distributeCustomerButtonIcon.setBounds(0, 0, distributeCustomerButtonIcon.getMinimumWidth(), distributeCustomerButtonIcon.getMinimumHeight());
		shopOrderButtonIcon = getResources().getDrawable(R.drawable.commission_shop_order_icon);
		shopOrderButtonIcon.setBounds(0, 0, shopOrderButtonIcon.getMinimumWidth(), shopOrderButtonIcon.getMinimumHeight());  

		// 分销客户界面
		userInfoView = (TextView) scrollView.findViewById(R.id.commission_user_name_view);
		distributeBecomeView = (TextView) scrollView.findViewById(R.id.commission_distribute_become_view);
		// setFlags replaces all paint flags with the underline flag alone, which is why
		// anti-aliasing is switched back on in the next line.
		distributeBecomeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		distributeBecomeView.getPaint().setAntiAlias(true);

		distributeCustomerButton = (Button) scrollView.findViewById(R.id.commission_distribute_customer_button);
		// The tag holds the open state, with false meaning collapsed; onClick unboxes it, so it
		// must be set before the first click.
		distributeCustomerButton.setTag(false);
		distributeCustomerButtonLayout = scrollView.findViewById(R.id.commission_distribute_customer_button_layout);
		distributeOrderButton = (Button) scrollView.findViewById(R.id.commission_distribute_order_button);
		distributeExpandButton = (Button) scrollView.findViewById(R.id.commission_distribute_expand_button);
		distributeCodeButton = (Button) scrollView.findViewById(R.id.commission_distribute_code_button);

		distributeCustomerTodayButton = scrollView.findViewById(R.id.commission_distribute_customer_today_button);
		distributeCustomerYesterdayButton = scrollView.findViewById(R.id.commission_distribute_customer_yesterday_button);
		distributeCustomerAllButton = scrollView.findViewById(R.id.commission_distribute_customer_all_button);
		distributeCustomerOneButton = scrollView.findViewById(R.id.commission_distribute_customer_one_button);
		distributeCustomerTwoButton = scrollView.findViewById(R.id.commission_distribute_customer_two_button);
		distributeCustomerThreeButton = scrollView.findViewById(R.id.commission_distribute_customer_three_button);

		// 运营中心界面
		shopOrderBeforeButton = (Button) scrollView.findViewById(R.id.commission_shop_order_before_button);
		// Same tag-based open state as the distribute-customer header, starting collapsed.
		shopOrderBeforeButton.setTag(false);
		shopOrderButtonLayout = scrollView.findViewById(R.id.commission_shop_order_button_layout);
		shopCodeButton = (Button) scrollView.findViewById(R.id.commission_shop_code_button);
		shopMenberButton = (Button) scrollView.findViewById(R.id.commission_shop_menber_button);
		shopOrderButton = scrollView.findViewById(R.id.commission_shop_order_button);
		shopOnelevelButton = scrollView.findViewById(R.id.commission_shop_onelevel_button);
		shopTwolevelButton = scrollView.findViewById(R.id.commission_shop_twolevel_button);

	}

	private void initListener() {
		// The activity is the single click listener for every row and button; onClick tells them
		// apart by view identity.
		distributeBecomeView.setOnClickListener(this);
		distributeCustomerButton.setOnClickListener(this);
		distributeOrderButton.setOnClickListener(this);
		distributeExpandButton.setOnClickListener(this);
		distributeCodeButton.setOnClickListener(this);

		distributeCustomerTodayButton.setOnClickListener(this);
		distributeCustomerYesterdayButton.setOnClickListener(this);
		distributeCustomerAllButton.setOnClickListener(this);
		distributeCustomerOneButton.setOnClickListener(this);
		distributeCustomerTwoButton.setOnClickListener(this);
		distributeCustomerThreeButton.setOnClickListener(this); 

		shopOrderBeforeButton.setOnClickListener(this);
		shopCodeButton.setOnClickListener(this);
		shopMenberButton.setOnClickListener(this);
		shopOrderButton.setOnClickListener(this);
		shopOnelevelButton.setOnClickListener(this);
		shopTwolevelButton.setOnClickListener(this);
		

		// The pull-up callback stays empty because pull-up was disabled in initView.
		refushView.setOnRefreshListener(new DOnRefreshListener() {

			@Override
			public void onPullUpToRefresh() {
			}

			@Override
			public void onPullDownToRefresh() {
				// Repeats the same summary request; the spinner is stopped by onResponseEnd when
				// the reply is handled.
				reGetdate();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference, and each registered view matches exactly one branch.
		if (v == distributeBecomeView) {
			//升级为分销员

			userInfoView.setText("昵称：示例用户\n店铺名称：分佣示例店\n申请时间：2015.03.19");
			// No request is sent: a fixed string is written into userInfoView and the link is
			// hidden.
			distributeBecomeView.setVisibility(View.GONE);

		} else if (v == distributeCustomerButton) {
			//分销客户

			boolean flag = (Boolean) distributeCustomerButton.getTag();

			// A true flag means the section is open, so it is closed with a down arrow; false
			// opens it with an up arrow. For example, the first click reads false, shows the
			// layout and stores true.
			if (flag) {
				distributeCustomerButton.setCompoundDrawables(distributeCustomerButtonIcon, null, beforeDownIcon, null);
				distributeCustomerButtonLayout.setVisibility(View.GONE);
			} else {
				distributeCustomerButton.setCompoundDrawables(distributeCustomerButtonIcon, null, beforeUpIcon, null);
				distributeCustomerButtonLayout.setVisibility(View.VISIBLE);
			}

			distributeCustomerButton.setTag(!flag);

		} else if (v == distributeCustomerTodayButton) {
			//分销客户今日客户

			Intent intent = new Intent(this, CommissionCustomerActivity.class);
			// CommissionCustomerActivity reads "type" as its level and picks its title from it: 5
			// today, 4 yesterday, 0 all, 1 to 3 the customer levels, and 6 from the shop member
			// button.
			intent.putExtra("type", 5);
			startActivity(intent);

		} else if (v == distributeCustomerYesterdayButton) {	//分销客户昨日客户

			Intent intent = new Intent(this, CommissionCustomerActivity.class);
			intent.putExtra("type", 4);
			startActivity(intent);

		} else if (v == distributeCustomerAllButton) {
			//分销客户全部客户

			Intent intent = new Intent(this, CommissionCustomerActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);

		} else if (v == distributeCustomerOneButton) {
			//分销客户一级客户

			Intent intent = new Intent(this, CommissionCustomerActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);

		} else if (v == distributeCustomerTwoButton) {
			//分销客户二级客户

			Intent intent = new Intent(this, CommissionCustomerActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);

		} else if (v == distributeCustomerThreeButton) {
			//分销客户三级客户

			Intent intent = new Intent(this, CommissionCustomerActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);

		} else if (v == distributeOrderButton) {	//分销订单

			Intent intent = new Intent(this,CommissionOrderActivity.class);
			// CommissionOrderActivity is shared. orderType 1 opens it for distribution orders, and
			// shopOrderButton passes 2.
			intent.putExtra("orderType", 1);
			startActivity(intent);

		} else if (v == distributeCodeButton) {	//分销二维码

			Intent intent = new Intent(this, CommissionCodeActivity.class);
			startActivity(intent);

		} else if (v == distributeExpandButton) {	//会员扩展

			Intent intent = new Intent(this, CommissionExpandActivity.class);
			startActivity(intent);

		} else if (v == shopOrderBeforeButton) {	//运营中心
			 
			boolean flag = (Boolean) shopOrderBeforeButton.getTag();

			// Same toggle rule as the distribute-customer header, but using the shop icon and
			// layout.
			if (flag) {
				shopOrderBeforeButton.setCompoundDrawables(shopOrderButtonIcon, null, beforeDownIcon, null);
				shopOrderButtonLayout.setVisibility(View.GONE);
			} else {
				shopOrderBeforeButton.setCompoundDrawables(shopOrderButtonIcon, null, beforeUpIcon, null);
				shopOrderButtonLayout.setVisibility(View.VISIBLE);
			}

			shopOrderBeforeButton.setTag(!flag);

		} else if (v == shopMenberButton) {	//会员手机 
			
			Intent intent = new Intent(this, CommissionCustomerActivity.class);
			// Value 6 reuses the customer list screen, which then shows the shop member title.
			intent.putExtra("type", 6);
			startActivity(intent);

		} else if (v == shopCodeButton) {	//店铺二维码

			Intent intent = new Intent(this, CommissionShopCodeActivity.class);
			startActivity(intent);

		} else if (v == shopOrderButton) {	//本店订单  
			
			Intent intent = new Intent(this,CommissionOrderActivity.class);
			intent.putExtra("orderType", 2);
			startActivity(intent);

		} else if (v == shopOnelevelButton) {//本店一级分销 

			Intent intent = new Intent(this, CommissionShopLevelActivity.class);
			// Level 1 here and 2 from shopTwolevelButton choose which shop level
			// CommissionShopLevelActivity shows.
			intent.putExtra("level", 1);
			startActivity(intent);

		} else if (v == shopTwolevelButton) {	//本店二级分销

			Intent intent = new Intent(this, CommissionShopLevelActivity.class);
			intent.putExtra("level", 2);
			startActivity(intent);

		}
	}
	 

	// 获取分销员分销信息
	// ====================================================================================================================
	private class MycommissionResponse extends DResponseAbstract {

		public MycommissionResponse(Activity activity) {
			super(activity);
		}

		@Override
		protected void onResponseEnd(boolean isMoreData) {
			// isMoreData from the base handler is passed on so the pull-down indicator stops after
			// each reply.
			refushView.onStopDownRefresh(isMoreData);
		}

		@Override
		protected void onResponseSuccess(ReturnBean returnBean, String response) {
			// Only query-all replies carry the summary; replies of other types are ignored.
			if (returnBean.getType() == DVolleyConstans.METHOD_QUERYALL) {
				//接口回调

				TCommissionUserInfo tCommissionUserInfo = (TCommissionUserInfo) returnBean
						.getObject();
				System.out.println(tCommissionUserInfo+"info");
				// A null payload leaves every view as it was.
				if (tCommissionUserInfo != null) {
					upDataUI(tCommissionUserInfo);
				}
			}
		}

		@Override
		protected void onRefresh() {
			// The base handler's refresh hook repeats the same summary request.
			reGetdate();
		}

	}

}
