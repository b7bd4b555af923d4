/*
 * Shows one group-buy product and lets the user mark it as a favourite, add it to the cart or buy
 * it. onCreate builds the views, wires the listeners and sets up the cart and favourites models.
 * It then asks GroupbuyModel for the goods whose id arrived in the intent extra "goodsID", with
 * the progress dialog shown until the reply arrives. A successful reply stores the goods in a
 * field that onClick checks first, so taps do nothing until loading succeeds. Quantity changes
 * reported by ViewUtils are kept in numbers, which both add-to-cart and buy-now read.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.bean.TGoods;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.GroupbuyModel;
import com.obrivik.code.volley.model.MyCollectModel;
import com.obrivik.code.volley.model.ShoppingCartModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.view.banner.BannerImageView;
import com.obrivik.view.util.ViewUtils;

public class GroupbuyDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	//图头
	private TextView titleView;
	private Button shareButton;
	
	private DProgressDialog progressDialog;
	
	 
	private BannerImageView bannerView;         //商品图片
	private TextView goodsNameView;             //商品名称
	private TextView goodsPriceView;            //商品价格
	private TextView goodsSourcePrice;          //原价
	private TextView stockView;                 //库存
	private ImageView collectView;               //收藏
	private ImageView cartButton;               //购物车
	private TextView cartNumberView;            //购物车物品数量
	private Button goodsAttrButton;             //配送至：
	private ImageButton addNumberButton;        //加按钮
	private ImageButton minusNumberButton;      //减按钮
	private TextView numberInputView;           //数量输入框
	private Button orderButton;                 //购买
	private Button addCartButton;               //加入购物车按钮
	private Button goodsDesButton;              //商品详情按钮
	private Button goodsBaseButton;             //基本信息按钮
	private Button goodsEvaluateButton;         //商品评价按钮
	private Button goodsConsultButton;          //商品咨询按钮
	
	private TextView menberLevelImg;            //会员等级图片
	private TextView promoteSalesImg;           //促销图片
	
	private GroupbuyModel groupbuyModel;		//团购列表
	private ShoppingCartModel shoppingCartModel;//购物车
	private MyCollectModel collectModel;
	
	private TGoods goods;
	/**
	 * Starts at 1 and changes only through the ViewUtils number listener set in initListener.
	 */
	private int numbers = 1;                    //数量
	
	 
	//填充图面框架
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupbuydetails);
		
		
		// initView must run first: it creates progressDialog, which is shown a few lines below,
		// and finds the views that initListener attaches listeners to.
		initView();
		initListener();
		initModel();
		
		groupbuyModel = new GroupbuyModel(this);
		
		progressDialog.show();
		
		String goodsID = getIntent().getStringExtra("goodsID");
		 
		if (isLogin()) {
			getUserID();
		
		}
		// Added before the request is sent, so the handler is in place when the response is
		// delivered.
		groupbuyModel.addResponseListener(new DResponseListener() {
			@Override
			public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
				progressDialog.dismiss();
				// On failure the dialog is already dismissed, and goods stays null. Every button
				// then keeps ignoring taps.
				if (error != null || code != 1) {
					showShortToast(message);
					return;
				}
				goods = (TGoods) returnBean.getObject();
				goodsNameView.setText(goods.getName());
				goodsPriceView.setText("￥" + goods.getPrice());
				goodsSourcePrice.setText("￥" + goods.getSourcePrice());
				stockView.setText(getString(R.string.stock) + ":" + goods.getStock());
				bannerView.createPicView(goods.getPicList());
			}
		});
		// The user id is sent only for a logged-in user; otherwise null is passed.
		groupbuyModel.getGroupbuyGoods(goodsID, isLogin() ? getUserID() : null);
		
	}
	
	
	private void initView() {
		
		progressDialog = new DProgressDialog(this);
		
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.goods_details_title);
		
		shareButton = (Button) findViewById(R.id.header_button_view);
		ViewUtils.setButtonDrawables(this, shareButton, R.drawable.goodsdetails_share_icon, 1);
		shareButton.setVisibility(View.VISIBLE);
		
		bannerView = (BannerImageView) findViewById(R.id.groupbuy_details_bannerImage);
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		goodsPriceView = (TextView) findViewById(R.id.goods_price);
		goodsSourcePrice = (TextView) findViewById(R.id.goods_sourcePrice);
		stockView = (TextView) findViewById(R.id.goods_stock);
		collectView = (ImageView) findViewById(R.id.goods_collect);
		cartButton = (ImageView) findViewById(R.id.goodsdetails_cart_button);
		cartNumberView = (TextView) findViewById(R.id.goodsdetails_cart_number);
		goodsAttrButton = (Button) findViewById(R.id.goods_attr);
		orderButton = (Button) findViewById(R.id.orderButton);
		addCartButton = (Button) findViewById(R.id.addCartButton);
		addNumberButton = (ImageButton) findViewById(R.id.number_add_button);
		minusNumberButton = (ImageButton) findViewById(R.id.number_minus_button);
		numberInputView = (TextView) findViewById(R.id.number_input);
		goodsDesButton = (Button) findViewById(R.id.goods_des_button);
		goodsBaseButton = (Button) findViewById(R.id.goods_base_button);
		goodsEvaluateButton = (Button) findViewById(R.id.goods_evaluate_button);
		goodsConsultButton = (Button) findViewById(R.id.goods_consult_button);
		menberLevelImg = (TextView) findViewById(R.id.goods_menber_level_img);
		promoteSalesImg = (TextView) findViewById(R.id.goods_promote_sales_img);
		
		// Draws the original price with a line through it, set against the current price shown
		// above it.
		goodsSourcePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
	/** 收藏、购物车、数量、加入购物车、购买，同商品详情 */
	private void initListener() {
		// Only these four views share onClick. The detail, info, review and consult buttons and
		// the shipping button get no listener here.
		for (View view : new View[] { collectView, cartButton, addCartButton, orderButton }) {
			view.setOnClickListener(this);
		}
		ViewUtils.addNumberListener(addNumberButton, minusNumberButton, numberInputView, new ViewUtils.NumberListener() {
			@Override
			public void modifyNumber(int number) {
				numbers = number;
			}
		});
	}
	
	private void initModel() {
		shoppingCartModel = new ShoppingCartModel(this);
		// The server message is toasted on success and on failure. On success the returned object
		// is shown as the cart count, e.g. an object of 3 displays "3", and the badge is made
		// visible.
		shoppingCartModel.addResponseListener(new DResponseListener() {
			@Override
			public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
				progressDialog.dismiss();
				showShortToast(message);
				if (error == null && code == 1) {
					cartNumberView.setText(String.valueOf(returnBean.getObject()));
					cartNumberView.setVisibility(View.VISIBLE);
				}
			}
		});
		collectModel = new MyCollectModel(this);
		// On success the favourite icon switches to its selected image; a failed reply leaves the
		// icon unchanged.
		collectModel.addResponseListener(new DResponseListener() {
			@Override
			public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
				progressDialog.dismiss();
				showShortToast(message);
				if (error == null && code == 1) {
					collectView.setImageResource(R.drawable.collect_select_icon);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Until the details reply succeeds, every tap is ignored, including the cart button.
		if (goods == null) {
			return;
		}
		// The cart is checked before login, so the cart screen opens even for a user who is not
		// logged in.
		if (v == cartButton) {
			startActivity(new Intent(this, ShoppingCartActivity.class));
		} else if (!isLogin()) {
			// 收藏、加入购物车、购买先登录，本界面留着
			startActivity(new Intent(this, LoginActivity.class));
		} else if (v == collectView) {
			progressDialog.show();
			collectModel.addCollect(getUserID(), goods.getGoodsID());
		} else if (v == addCartButton) {
			progressDialog.show();
			// Always uses the first entry of the goods' spec list with the current quantity. The
			// cart listener dismisses the dialog shown just above. Buy-now likewise takes the
			// first spec and passes the group-buy price rather than the original price.
			shoppingCartModel.addShoppingCart(getUserID(), goods.getGoodsID(), goods.getGoodsSpecList().get(0).getSpecID(), numbers);
		} else if (v == orderButton) {
			// 购买：团购价
			GoodsDetailsActivity.buyNow(this, goods, goods.getGoodsSpecList().get(0), goods.getPrice(), numbers);
		}
	}
}
