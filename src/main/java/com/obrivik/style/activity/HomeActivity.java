package com.obrivik.style.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.activity.GoodsListActivity;
import com.obrivik.activity.MessageActivity;
import com.obrivik.activity.SearchActivity;
import com.obrivik.activity.base.BaseHomeActivity;
import com.obrivik.code.bean.TPic;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.util.JSONUtil;
import com.obrivik.style.adapter.HomeListViewAdapter;
import com.obrivik.style.adapter.HomeListViewAdapter.Listener;
import com.obrivik.style.view.bean.HomeBean;
import com.obrivik.style.view.bean.HomeFunsBean;
import com.obrivik.style_869.R;
import com.obrivik.view.banner.BannerImageView;
import com.obrivik.view.pullrefresh.DListView;
import com.obrivik.view.pullrefresh.base.DOnRefreshListener;
import com.obrivik.view.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseHomeActivity implements OnClickListener,Listener {

	private TextView title;
	private EditText searchText;
	private ImageView titleImageView;
	private Button buttonView;
	private DListView pullToRefreshView;
	private ListView listView;
	private HomeListViewAdapter adapter;
	private List<View> funsViewList;
	private BannerImageView banner;
	private TextView msgNumberView;
	
	public HomeActivity(){
		// The adapter and slot list are created here so they exist before initView and
		// initListener use them.
		adapter = new HomeListViewAdapter(this,new ArrayList<HomeBean>());
		funsViewList = new ArrayList<View>();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_home);
		// Views must be looked up before initListener attaches handlers to them.
		initView();
		initListener();
		registerMessage();
	}
	
	@Override
	protected void onNewMessage(int number){
		 // A displayed count that cannot be parsed as an integer is treated as 0, so the badge
		 // then shows only the new number.
		 int value = 0;
         try {
        	 value = Integer.parseInt(msgNumberView.getText().toString());
         } catch (Exception e) {
         }
		// A zero or negative number clears the badge and hides it. A positive one adds to the
		// shown count; for example "3" plus 2 shows "5".
		if(number <= 0){
			msgNumberView.setText("0");
			msgNumberView.setVisibility(View.GONE);
		}else{
			msgNumberView.setText((value + number) + "");
			msgNumberView.setVisibility(View.VISIBLE);
		}
	}
	

	private void initView() {
		
		titleImageView = (ImageView)findViewById(R.id.header_back_view);
		// The logo area starts empty and is filled once the home data supplies a logo URL.
		titleImageView.setImageDrawable(null);
		titleImageView.setTag("");
		titleImageView.setPadding(0, 0, 0, 0);
		titleImageView.setMinimumWidth((int)getResources().getDimension(com.obrivik.R.dimen.width_home_logo_min));
		titleImageView.setVisibility(View.VISIBLE);
		
		title = (TextView)findViewById(R.id.header_title_view);
		title.setVisibility(View.GONE);
		
		searchText = (EditText)findViewById(R.id.header_search_view);
		// The search field is not focusable, so a tap opens the search screen instead of the
		// keyboard.
		searchText.setFocusable(false);
		View searchLayout = findViewById(R.id.header_search_layout);
		searchLayout.setVisibility(View.VISIBLE);
		
		buttonView = (Button)findViewById(R.id.header_button_view);
		ViewUtils.setButtonDrawables(this, buttonView, com.obrivik.R.drawable.home_notice_icon, 1);
		buttonView.setVisibility(View.VISIBLE);
		
		msgNumberView  = (TextView)findViewById(com.obrivik.R.id.header_msg_number);
		
		pullToRefreshView = (DListView)findViewById(R.id.home_refresh_listView);
		pullToRefreshView.setPullDownEnabled(true);
		listView = pullToRefreshView.getRefreshableView();
		
		// The header must be added before the adapter is set, because older Android versions
		// reject header views added after setAdapter.
		listView.addHeaderView(getView(R.layout.activity_home_top_view));
		
		listView.setDividerHeight(20);
		
		listView.setAdapter(adapter);
		
		
		
		// These slots and the banner live inside the header just added, so they are looked up
		// through the list view.
		View view1 = listView.findViewById(R.id.home_funs_layout1);
		View view2 = listView.findViewById(R.id.home_funs_layout2);
		View view3 = listView.findViewById(R.id.home_funs_layout3);
		View view4 = listView.findViewById(R.id.home_funs_layout4);
		View view5 = listView.findViewById(R.id.home_funs_layout5);
		View view6 = listView.findViewById(R.id.home_funs_layout6);
		View view7 = listView.findViewById(R.id.home_funs_layout7);
		View view8 = listView.findViewById(R.id.home_funs_layout8);
		funsViewList.add(view1);
		funsViewList.add(view2);
		funsViewList.add(view3);
		funsViewList.add(view4);
		funsViewList.add(view5);
		funsViewList.add(view6);
		funsViewList.add(view7);
		funsViewList.add(view8);
		banner = (BannerImageView)listView.findViewById(R.id.home_banner);
		banner.setAutoPay(true);
	}
	
	private void initListener(){
		adapter.addListener(this);
		buttonView.setOnClickListener(this);
		pullToRefreshView.setOnRefreshListener(new DOnRefreshListener(){
			@Override
			public void onPullDownToRefresh() {
				
				startLoadHomeData();
			}
			@Override
			public void onPullUpToRefresh() {
			}
		});
		
		searchText.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,SearchActivity.class);
				startActivity(intent);
			}
		});
		
		banner.addListener(new BannerImageView.Listener() {
			
			@Override
			public void OnClickPicView(TPic pic) {
				startActivity(pic.getIsFixed(), pic.getHref(), "");
			}
		});
	}

	@Override
	protected int getHomeThemeID() {
		return 5;
	}

	//加载首页数据
	@Override
	protected void loadHomeData(JSONObject jsonObj) throws Exception {
		// The refresh indicator is stopped before any early return, so a pull-down always ends
		// even when the response is empty.
		pullToRefreshView.onStopDownRefresh(null);
		// An empty or missing response leaves the logo, banner, function items and list exactly as
		// they were.
		if(jsonObj==null||jsonObj.length()==0){
			return;
		}
		//logo url
		String logo = JSONUtil.getString(jsonObj, "logo");
		if(logo!=null){
			DVolley.getImage(DVolleyConstans.getServiceHost(logo), titleImageView);
		}
		//banner
		JSONArray bannersJson = JSONUtil.getJSONArray(jsonObj, "banners");
		if(bannersJson!=null&&bannersJson.length()!=0){
			List<TPic> picList = new ArrayList<TPic>();
			for(int i=0; i<bannersJson.length(); i++){
				JSONObject bannerJson = bannersJson.getJSONObject(i);
				
				String url = JSONUtil.getString(bannerJson, "imageUrl");
				String isFixed = JSONUtil.getString(bannerJson, "isfixed");
				String href = JSONUtil.getString(bannerJson, "href");
				
				TPic pic = new TPic();
				pic.setIsFixed(isFixed);
				pic.setHref(href);
				// An entry with no image URL is still added, so the banner keeps one page per
				// server entry.
				if(url!=null&&!url.equals("")){
				pic.setImageUrl(DVolleyConstans.getServiceHost(url));
				}
				picList.add(pic);
			}
			banner.createPicView(picList);
		}
		//功能
		JSONArray funsJson = JSONUtil.getJSONArray(jsonObj, "funs");
		if(funsJson!=null&&funsJson.length()!=0){
			List<HomeFunsBean> funsBeanList = new ArrayList<HomeFunsBean>();
			for(int i=0;i<funsJson.length();i++){
				JSONObject funsObject = funsJson.getJSONObject(i);
				String text = JSONUtil.getString(funsObject, "text");
				String imageURL = JSONUtil.getString(funsObject, "imageUrl");
				String isFixed = JSONUtil.getString(funsObject, "isfixed");
				String href = JSONUtil.getString(funsObject, "href");
				String bgColor = JSONUtil.getString(funsObject, "bgColor");
				HomeFunsBean bean = new HomeFunsBean();
				bean.text = text;
				bean.isfixed = isFixed;
				bean.href = href;
				try {
					// The server sends the colour without the leading "#", for example "ff0000"
					// becomes "#ff0000". A missing or malformed value makes the parse throw, and
					// the item falls back to white.
					bean.bgColor = Color.parseColor("#"+bgColor);
				} catch (Exception e) {
					bean.bgColor = Color.WHITE;
				}
				if(imageURL!=null&&!imageURL.equals("")){
					bean.imageUrl = DVolleyConstans.getServiceHost(imageURL);
				}
				
				funsBeanList.add(bean);
			}
			createFuns(funsBeanList);
		}
		
		//类目商品
		JSONArray categoryArray = JSONUtil.getJSONArray(jsonObj, "goods");
		// With no goods array the method returns here and the adapter keeps its previous rows.
		// Banner and function items above have already been applied.
		if(categoryArray==null||categoryArray.length()==0){
			return;
		}
		List<HomeBean> entities = new ArrayList<HomeBean>();
		for(int i=0; i<categoryArray.length();i++){
			JSONObject obj = categoryArray.getJSONObject(i);
			String categoryID = JSONUtil.getString(obj, "categoryID");
			String categoryName = JSONUtil.getString(obj, "categoryName");
			String goodsName1 = JSONUtil.getString(obj, "goodsName1");
			String goodsImageURL1 = JSONUtil.getString(obj, "goodsImageUrl1");
			String goodsIsfixed1 = JSONUtil.getString(obj, "goodsFixed1");
			String goodsHref1 = JSONUtil.getString(obj, "goodsHref1");
			
			String goodsName2 = JSONUtil.getString(obj, "goodsName2");
			String goodsImageURL2 = JSONUtil.getString(obj, "goodsImageUrl2");
			String goodsIsfixed2 = JSONUtil.getString(obj, "goodsFixed2");
			String goodsHref2 = JSONUtil.getString(obj, "goodsHref2");
			
			String goodsName3 = JSONUtil.getString(obj, "goodsName3");
			String goodsImageURL3 = JSONUtil.getString(obj, "goodsImageUrl3");
			String goodsIsfixed3 = JSONUtil.getString(obj, "goodsFixed3");
			String goodsHref3 = JSONUtil.getString(obj, "goodsHref3");
			
			HomeBean bean = new HomeBean();
			bean.categoryID = categoryID;
			bean.categoryName = categoryName;
			// A blank category name is replaced by a prompt text so the section header is never
			// empty.
			if(bean.categoryName==null||bean.categoryName.equals("")){
				bean.categoryName = getResources().getString(com.obrivik.R.string.home_tip_please_setting_text);
			}
			bean.goodsName1 = goodsName1;
			bean.goodsFixed1 = goodsIsfixed1;
			bean.goodsHref1 = goodsHref1;
			if(goodsImageURL1!=null&&!goodsImageURL1.equals("")){
				bean.goodsImageUrl1 = DVolleyConstans.getServiceHost(goodsImageURL1);
			}
			
			bean.goodsName2 = goodsName2;
			bean.goodsFixed2 = goodsIsfixed2;
			bean.goodsHref2 = goodsHref2;
			if(goodsImageURL2!=null&&!goodsImageURL2.equals("")){
				bean.goodsImageUrl2 = DVolleyConstans.getServiceHost(goodsImageURL2);
			}
			
			bean.goodsName3 = goodsName3;
			bean.goodsFixed3 = goodsIsfixed3;
			bean.goodsHref3 = goodsHref3;
			if(goodsImageURL3!=null&&!goodsImageURL3.equals("")){
				bean.goodsImageUrl3 = DVolleyConstans.getServiceHost(goodsImageURL3);
			}
			entities.add(bean);
		}
		adapter.setList(entities);
		adapter.notifyDataSetChanged();
	}
	
	//创建功能项
	private void createFuns(List<HomeFunsBean> funsBeans){
		// Items are bound by position to the header's slots. Only as many items as there are slots
		// (eight) get listeners, and binding stops at the first missing slot.
		if(funsBeans.size()==0){
			return;
		}
		for(int i=0; i<funsBeans.size();i++){
			HomeFunsBean bean = funsBeans.get(i);
			View view = null;
			if(i<funsViewList.size()){
				view = funsViewList.get(i);
			}
			if(view==null){
				return;
			}
			// Each slot gets its own listener holding its item, so a click opens that item's link.
			OnClickListener listener = new FunsOnClickListener(bean);
			view.setOnClickListener(listener);
			ImageView imageView = (ImageView)view.findViewById(R.id.funs_item_image_view);
			imageView.setBackgroundColor(bean.bgColor);
			DVolley.getImage(bean.imageUrl, imageView, com.obrivik.R.drawable.default_image);
			((TextView)view.findViewById(R.id.funs_item_text_view)).setText(bean.text);
		}
	}
	
	class FunsOnClickListener implements OnClickListener{
		private HomeFunsBean bean;
		public FunsOnClickListener(HomeFunsBean bean){
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			startActivity(bean.isfixed, bean.href, bean.text);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the notice button is handled here; the search field, banner and function items have
		// their own listeners.
		if(v==buttonView){
			Intent intent = new Intent(this,MessageActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void clickGoods(String isFixed,String href,String title) {
		startActivity(isFixed, href, title);
	}

	@Override
	public void clickGoodsCategory(String categoryID) {
		Intent i = new Intent(this,GoodsListActivity.class);
		i.putExtra("categoryID", categoryID);
		startActivity(i);
	}
}
