/*
 * Shows one goods item, loaded by the "goodsID" extra and an optional "groupID". The user can pick
 * a spec and quantity in GoodsAttrDialog, add to the cart, collect the item, or buy it now.
 * GoodsAttrDialog reports back through the Listener methods, which share three values: goods,
 * goodsSpec and the static numbers. onCreate resets numbers, wires the cart and collect models,
 * then requests the details. Until DetailsResponse stores goods, every click is ignored. Adding to
 * the cart, collecting and buying all go through login().
 */
package com.obrivik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.view.GoodsAttrDialog;
import com.obrivik.code.bean.TGoods;
import com.obrivik.code.bean.TGoodsSpec;
import com.obrivik.code.bean.TShoppingCart;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.GoodsModel;
import com.obrivik.code.volley.model.MyCollectModel;
import com.obrivik.code.volley.model.ShoppingCartModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.view.banner.BannerImageView;

/**
 * 商品详情：extra goodsID，可选 groupID。选规格和数量（GoodsAttrDialog）、加入购物车、收藏、立即购买
 */
public class GoodsDetailsActivity extends BaseActivity implements GoodsAttrDialog.Listener, View.OnClickListener {
	/** 当前选择的数量，规格对话框打开时读取 */
	private static int numbers = 1;

	private BannerImageView bannerView;
	private TextView goodsNameView;
	private TextView goodsPriceView;
	private TextView goodsSourcePrice;
	private TextView stockView;
	private TextView shopCityView;
	private ImageView collectView;
	private ImageView cartButton;
	private TextView cartNumberView;
	private Button goodsAttrButton;
	private Button addCartButton;
	private Button orderButton;
	private DProgressDialog progressDialog;
	private GoodsAttrDialog attrDialog;

	private TGoods goods;
	private TGoodsSpec goodsSpec;
	private ShoppingCartModel shoppingCartModel;
	private MyCollectModel collectModel;

	/**
	 * Static, so it returns the count last set by whichever details screen ran onCreate or
	 * modifyNumbers.
	 */
	public static int getNumbers() {
		return numbers;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsdetails);
		// numbers is static and outlives a screen, so each new details screen starts it back at 1.
		numbers = 1;
		initView();
		initModel();
		progressDialog.show();
		GoodsModel goodsModel = new GoodsModel(this);
		goodsModel.addResponseListener(new DetailsResponse());
		// The current user ID goes with the request. The goods' isCollect flag from the reply sets
		// the collect icon.
		goodsModel.getGoodsDetails(getIntent().getStringExtra("goodsID"), getUserID(), getIntent().getStringExtra("groupID"));
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		((TextView) findViewById(R.id.header_title_view)).setText(R.string.goods_details_title);
		bannerView = (BannerImageView) findViewById(R.id.goods_images);
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		goodsPriceView = (TextView) findViewById(R.id.goods_price);
		goodsSourcePrice = (TextView) findViewById(R.id.goods_sourcePrice);
		stockView = (TextView) findViewById(R.id.goods_stock);
		shopCityView = (TextView) findViewById(R.id.goods_shopCity);
		collectView = (ImageView) findViewById(R.id.goods_collect);
		cartButton = (ImageView) findViewById(R.id.goodsdetails_cart_button);
		cartNumberView = (TextView) findViewById(R.id.goodsdetails_cart_number);
		goodsAttrButton = (Button) findViewById(R.id.goods_attr);
		addCartButton = (Button) findViewById(R.id.addCartButton);
		orderButton = (Button) findViewById(R.id.orderButton);
		// Draws the source price struck through, to show it is the old price.
		goodsSourcePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		for (View view : new View[] { collectView, cartButton, goodsAttrButton, addCartButton, orderButton }) {
			view.setOnClickListener(this);
		}
	}

	private void initModel() {
		shoppingCartModel = new ShoppingCartModel(this);
		shoppingCartModel.addResponseListener(new DResponseListener() {
			@Override
			public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
				progressDialog.dismiss();
				showShortToast(message);
				// Success means no error and code 1. On success the reply object is shown as the
				// cart badge count and the spec dialog closes. On failure the dialog stays open,
				// so the user can retry.
				if (error == null && code == 1) {
					if (attrDialog != null) attrDialog.dismiss();
					cartNumberView.setText(String.valueOf(returnBean.getObject()));
					cartNumberView.setVisibility(View.VISIBLE);
				}
			}
		});
		collectModel = new MyCollectModel(this);
		collectModel.addResponseListener(new DResponseListener() {
			@Override
			public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
				progressDialog.dismiss();
				showShortToast(message);
				if (error == null && code == 1) {
					// Success only sets goods as collected. There is no path here that un-collects
					// it.
					goods.setCollect(true);
					collectView.setImageResource(R.drawable.collect_select_icon);
				}
			}
		});
	}

	/** 商品详情的回复：库存为各规格之和，原价取第一个规格的 */
	class DetailsResponse implements DResponseListener {
		@Override
		public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
			progressDialog.dismiss();
			if (error != null || code != 1) {
				showShortToast(message);
				return;
			}
			goods = (TGoods) returnBean.getObject();
			int stock = 0;
			// Stock is summed across specs. For example, specs with stock 3 and 5 give 8.
			for (TGoodsSpec spec : goods.getGoodsSpecList()) {
				stock += spec.getStock();
			}
			goods.setStock(stock);
			// The check avoids get(0) on an empty spec list. In that case the goods keep their own
			// source price.
			if (!goods.getGoodsSpecList().isEmpty()) goods.setSourcePrice(goods.getGoodsSpecList().get(0).getSourcePrice());
			goodsNameView.setText(goods.getName());
			shopCityView.setText(goods.getShopCity());
			collectView.setImageResource(goods.isCollect() ? R.drawable.collect_select_icon : R.drawable.collect_icon);
			bannerView.createPicView(goods.getPicList());
			// Passing null shows the goods-level price, the source price, the summed stock and the
			// "please choose" label.
			modifyGoodsSpec(null);
		}
	}

	@Override
	public void onClick(View v) {
		// Every action below reads goods, so taps that come before the details arrive are dropped.
		if (goods == null) {
			return;
		}
		if (v == goodsAttrButton) {
			showAttrDialog();
		} else if (v == addCartButton) {
			addShoppingCart(true);
		} else if (v == orderButton) {
			// Buying now needs a chosen spec. Without one, the spec dialog opens instead.
			if (goodsSpec == null) {
				showAttrDialog();
			} else {
				addOrder();
			}
		} else if (v == collectView) {
			addCollect();
		} else if (v == cartButton) {
			startActivity(new Intent(this, ShoppingCartActivity.class));
		}
	}

	/** 未登录时打开登录界面，本界面留着 */
	private boolean login() {
		// startActivity does not block, so the second isLogin call still returns false when the
		// user was logged out. The user must tap again after logging in.
		if (!isLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		return isLogin();
	}

	private void showAttrDialog() {
		// A new dialog is made on each open. attrDialog keeps the latest one so the cart and buy
		// paths can dismiss it.
		attrDialog = new GoodsAttrDialog(this);
		attrDialog.setGoods(goods);
		attrDialog.addListener(this);
		attrDialog.show();
	}

	@Override
	public void modifyGoodsSpec(TGoodsSpec goodsSpec) {
		this.goodsSpec = goodsSpec;
		goodsPriceView.setText("￥" + (goodsSpec == null ? goods.getPrice() : goodsSpec.getPrice()));
		goodsSourcePrice.setText("￥" + (goodsSpec == null ? goods.getSourcePrice() : goodsSpec.getSourcePrice()));
		stockView.setText(getString(R.string.stock) + ":" + (goodsSpec == null ? goods.getStock() : goodsSpec.getStock()));
		// trim removes the trailing space when spec2 is empty. For example, "Red" + " " + "" gives
		// "Red".
		goodsAttrButton.setText(goodsSpec == null ? getString(R.string.goods_details_attr_please_choose)
				: (goodsSpec.getSpec1() + " " + goodsSpec.getSpec2()).trim());
	}

	@Override
	public void modifyNumbers(int numbers) {
		GoodsDetailsActivity.numbers = numbers;
	}

	@Override
	public void addCollect() {
		if (login()) {
			progressDialog.show();
			collectModel.addCollect(getUserID(), goods.getGoodsID());
		}
	}

	/**
	 * @param isButtonClickToAddCart 详情页按钮点的：还没选规格时先打开规格对话框
	 */
	@Override
	public void addShoppingCart(boolean isButtonClickToAddCart) {
		// true means the tap came from the details button, which checks for a spec first. false
		// comes from the dialog, which skips that check.
		if (isButtonClickToAddCart && goodsSpec == null) {
			showAttrDialog();
		} else if (login()) {
			progressDialog.show();
			shoppingCartModel.addShoppingCart(getUserID(), goods.getGoodsID(), goodsSpec.getSpecID(), numbers);
		}
	}

	/** 立即购买：所选规格和数量作为一个 TShoppingCart 交给确认订单 */
	@Override
	public void addOrder() {
		if (!login()) {
			return;
		}
		if (attrDialog != null) attrDialog.dismiss();
		// The unit price comes from the chosen spec. The quantity comes from the static numbers.
		buyNow(this, goods, goodsSpec, goodsSpec.getPrice(), numbers);
	}

	/** 立即购买（商品详情、团购）：规格、价格和数量作为一个 TShoppingCart 交给确认订单 */
	static void buyNow(Activity activity, TGoods goods, TGoodsSpec spec, String price, int number) {
		TShoppingCart cart = new TShoppingCart();
		cart.setShoppingID("");
		cart.setGoodsID(goods.getGoodsID());
		cart.setGoodsName(goods.getName());
		cart.setGoodsImage(goods.getDefaultImage());
		cart.setGoodsNumber(String.valueOf(number));
		cart.setGoodsPrice(price);
		cart.setSpec1(spec.getSpec1());
		cart.setSpec2(spec.getSpec2());
		cart.setSpecName1(goods.getSpecName1());
		cart.setSpecName2(goods.getSpecName2());
		Intent intent = new Intent(activity, OrderDetalisActivity.class);
		intent.putExtra("goods", cart);
		activity.startActivity(intent);
	}
}
