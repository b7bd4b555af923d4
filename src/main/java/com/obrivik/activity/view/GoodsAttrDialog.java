/*
 * Shows a dialog anchored to the bottom of the screen for choosing a goods spec on up to two
 * levels. The first grid lists one entry for each distinct spec1 value. Picking an entry either
 * fills the second grid with the matching spec2 entries or, when there are none, makes that entry
 * the final choice. The final choice sets currentGoodsSpec, refreshes the price, quantity and
 * stock views, and notifies the listener. Add-to-cart and order both require a chosen spec and a
 * quantity within its stock before they call the listener.
 */
package com.obrivik.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrivik.R;
import com.obrivik.activity.GoodsDetailsActivity;
import com.obrivik.adapter.GoodsAttrDialogGridViewAdapter;
import com.obrivik.code.bean.TGoods;
import com.obrivik.code.bean.TGoodsSpec;
import com.obrivik.view.DToastView;
import com.obrivik.view.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttrDialog extends Dialog implements android.view.View.OnClickListener, GoodsAttrDialogGridViewAdapter.Listener {
	private TGoods goods;
	private GridView gridview1;
	private GridView gridview2;
	private TextView specleTitle1;
	private TextView specleTitle2;
	
	private GoodsAttrDialogGridViewAdapter adapter1;
	private GoodsAttrDialogGridViewAdapter adapter2;
	
	private Listener listener;
	
	// 商品名称，商品价格视图
	private TextView goodsNameView;
	private TextView goodsPriceView;
	// 库存视图
	private TextView stockView;
	// 当前选择的商品规格
	private TGoodsSpec currentGoodsSpec = null;
	
	// 数量减号按钮
	private ImageButton minusNumberButton;
	// 数量加号
	private ImageButton addNumberButton;
	// 数量输入视图
	private TextView numberInputView;
	
	// 添加到购物车
	private Button addCartButton;
	// 购买按钮
	private Button orderButton;
	// 关闭按钮
	private ImageView closeButton;
	
	
	private Activity activity;
	/**
	 * setGoods must be called before the dialog is first shown, because onCreate reads goods
	 * through initData.
	 */
	public GoodsAttrDialog(Activity context) {
		super(context, R.style.goods_attr_dialog_style);
		this.activity = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsdetails_attr);
		Window window = this.getWindow();
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		// 得到当前屏幕的尺寸
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay();
		// 获取对话框当前的参数值
		LayoutParams p = window.getAttributes();
		// The width fills the parent, and the height is then replaced with 60% of the display
		// height, so a 1920-pixel-high display gives a dialog 1152 pixels high.
		p.height = (int) (d.getHeight() * 0.6); 
		window.setAttributes(p);
		window.setGravity(Gravity.BOTTOM);
		
		// The order matters: initData writes into the views and adapters that initView creates,
		// and initListener attaches to those same objects.
		initView();
		initData();
		initListener();
	}
	
	private void initView() {
		goodsNameView = (TextView) this.findViewById(R.id.goods_name);
		goodsPriceView = (TextView) this.findViewById(R.id.goods_price);
		gridview1 = (GridView) this.findViewById(R.id.goods_attr_gridview1);
		gridview2 = (GridView) this.findViewById(R.id.goods_attr_gridview2);
		specleTitle1 = (TextView) this.findViewById(R.id.goods_attr_specleTitle1);
		specleTitle2 = (TextView) this.findViewById(R.id.goods_attr_specleTitle2);
		
		addCartButton = (Button) this.findViewById(R.id.addCartButton);
		orderButton = (Button) this.findViewById(R.id.orderButton);
		closeButton = (ImageView) this.findViewById(R.id.goods_attr_close);
		stockView = (TextView) this.findViewById(R.id.goods_attr_stock);
		
		addNumberButton = (ImageButton) this.findViewById(R.id.number_add_button);
		minusNumberButton = (ImageButton) this.findViewById(R.id.number_minus_button);
		numberInputView = (TextView) this.findViewById(R.id.number_input);
		
		// The quantity field starts from the count held by GoodsDetailsActivity.
		numberInputView.setText(GoodsDetailsActivity.getNumbers()+"");
		
		// The trailing 1 or 2 tags each adapter, and that tag comes back as specType in
		// onClickSpec.
		adapter1 = new GoodsAttrDialogGridViewAdapter(activity,new ArrayList<TGoodsSpec>(),1);
		adapter2 = new GoodsAttrDialogGridViewAdapter(activity,new ArrayList<TGoodsSpec>(),2);
		gridview1.setAdapter(adapter1);
		gridview2.setAdapter(adapter2);
	}
	
	private void initListener() {
		addCartButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		adapter1.addListener(this);
		adapter2.addListener(this);
		
		// ViewUtils drives the plus and minus buttons, and each new quantity is passed to the
		// listener, if one is set.
		ViewUtils.addNumberListener(addNumberButton, minusNumberButton, numberInputView, new ViewUtils.NumberListener() {
			@Override
			public void modifyNumber(int number) {
				if(GoodsAttrDialog.this.listener != null)
					GoodsAttrDialog.this.listener.modifyNumbers(number);
			}
		});
	}
	
	private void initData() {
		goodsNameView.setText(goods.getName());
		goodsPriceView.setText("￥"+goods.getPrice());
		// A spec name equal to the empty string means the goods has no such level, so that grid is
		// left as the layout declares it.
		if(!goods.getSpecName1().equals("")) {
			List<TGoodsSpec> goodsSpecList = getSpecList1(goods.getGoodsSpecList());
			specleTitle1.setVisibility(View.VISIBLE);
			specleTitle1.setText(goods.getSpecName1());
			gridview1.setVisibility(View.VISIBLE);
			adapter1.setAllList(goodsSpecList);
		}
		if(!goods.getSpecName2().equals("")) {
			// No first spec is chosen yet: onClickSpec fills this grid with the chosen one's second
			// specs.
			List<TGoodsSpec> goodsSpecList = new ArrayList<TGoodsSpec>();
			specleTitle2.setText(goods.getSpecName2());
			gridview2.setVisibility(View.VISIBLE);
			adapter2.setAllList(goodsSpecList);
		}
		
	}
	
	/**
	 * 获得唯一的specList
	 * @param goodsSpecList
	 * @return
	 */
	private List<TGoodsSpec> getSpecList1(List<TGoodsSpec> goodsSpecList) {
		// Keeps the first entry for each distinct spec1 value, in input order. For example,
		// [(red,S),(red,M),(blue,S)] gives [(red,S),(blue,S)].
		List<TGoodsSpec> list = new ArrayList<TGoodsSpec>();
		for (TGoodsSpec goodsSpec : goodsSpecList) {
			boolean flag = false;
			for (TGoodsSpec spec : list) {
				if(goodsSpec.getSpec1().equals(spec.getSpec1())) {
					flag = true;
				}
			}
			if(!flag) {
				list.add(goodsSpec);
			}
		}
		return list;
	}
	/**
	 * 获得指定goodsSpec的specList
	 * @param goodsSpecList
	 * @param spec1
	 * @return
	 */
	private List<TGoodsSpec> getSpecList2(List<TGoodsSpec> goodsSpecList,String spec1) {
		// Returns the entries whose spec1 matches and whose spec2 is neither null nor empty. For
		// spec1 "red", [(red,S),(red,M),(blue,S),(red,"")] gives [(red,S),(red,M)].
		List<TGoodsSpec> list = new ArrayList<TGoodsSpec>();
		for (TGoodsSpec goodsSpec : goodsSpecList) {
			if(goodsSpec.getSpec1().equals(spec1)) {
				if(goodsSpec.getSpec2()!=null && !goodsSpec.getSpec2().equals("")) {
					list.add(goodsSpec);
				}
			}
		}
		return list;
	}
	
	/**
	 * 点击某个规格
	 * @param specType
	 * @param goodsSpec
	 */
	@Override
	public void onClickSpec(int specType, TGoodsSpec goodsSpec) {
		if(specType == 1) {
			// If the chosen spec1 has second-level entries, the selection is cleared until a spec2
			// is picked. Otherwise the clicked first-level entry itself becomes the final spec,
			// and the second grid is hidden.
			List<TGoodsSpec> goodsSpecList = getSpecList2(goods.getGoodsSpecList(), goodsSpec.getSpec1());
			if(goodsSpecList.size() != 0) {
				specleTitle2.setVisibility(View.VISIBLE);
				gridview2.setVisibility(View.VISIBLE);
				adapter2.setAllList(goodsSpecList);
				modifyTGoodsSpec(null);
			}
			else {
				specleTitle2.setVisibility(View.GONE);
				gridview2.setVisibility(View.GONE);
				adapter2.clearAllList();
				modifyTGoodsSpec(goodsSpec);
			}
		}
		else if(specType == 2) {
			// A second-level entry already carries both spec values, so it is taken as the final
			// selection.
			modifyTGoodsSpec(goodsSpec);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == addCartButton) {
			// With no complete selection, a toast names both spec levels that still need choosing.
			if(currentGoodsSpec == null) {
				DToastView.makeText(activity, activity.getResources().getString(R.string.goods_details_attr_please_choose)+" "+goods.getSpecName1()+" "+goods.getSpecName2(), Toast.LENGTH_SHORT).show();
			}
			else {
				// 判断库存是否够
				int number = Integer.parseInt(numberInputView.getText().toString().trim());
				if(number > currentGoodsSpec.getStock()) {
					DToastView.makeText(activity, activity.getResources().getString(R.string.goods_details_attr_stock_not), Toast.LENGTH_SHORT).show();
				}
				else {
					// The listener is called with false for isButtonClickToAddCart.
					if(listener!=null)
						listener.addShoppingCart(false);
				}
				
			}
		}
		else if(v == orderButton) {
			if(currentGoodsSpec == null) {
				DToastView.makeText(activity, activity.getResources().getString(R.string.goods_details_attr_please_choose)+" "+goods.getSpecName1()+" "+goods.getSpecName2(), Toast.LENGTH_SHORT).show();
			}
			else {
				// 判断库存是否够
				int number = Integer.parseInt(numberInputView.getText().toString().trim());
				if(number > currentGoodsSpec.getStock()) {
					DToastView.makeText(activity, activity.getResources().getString(R.string.goods_details_attr_stock_not), Toast.LENGTH_SHORT).show();
				}
				else {
					if(listener!=null)
						listener.addOrder();
				}
			}
		}
		else if(v == closeButton) {
			// cancel() dismisses the dialog through the standard Dialog cancel path.
			this.cancel();
		}
	}
	
	
	/**
	 * 当规格发送变化时，修改视图规格
	 * @param goodsSpec
	 */
	private void modifyTGoodsSpec(TGoodsSpec goodsSpec) {
		// A null value means no complete spec is chosen, and that blocks both the cart button and
		// the order button in onClick.
		currentGoodsSpec = goodsSpec;
		if(goodsSpec!=null) {
			// Choosing a spec shows its own price and stock and resets the quantity to 1.
			goodsPriceView.setText("￥"+goodsSpec.getPrice());
			numberInputView.setText("1"); // 默认为1
			stockView.setText(activity.getResources().getString(R.string.stock)+":"+goodsSpec.getStock());
		}
		else {
			// 恢复原来价格
			goodsPriceView.setText("￥"+goods.getPrice());
			numberInputView.setText("0"); 
			stockView.setText(activity.getResources().getString(R.string.stock)+":0");
		}
		// The listener is told only after the views are updated, and it receives the spec, which
		// may be null, along with a quantity of 1.
		if(listener != null) {
			listener.modifyGoodsSpec(goodsSpec);
			listener.modifyNumbers(1); // 同时修改数量(默认为1)
		}
	}
	
	public void setGoods(TGoods goods) {
		this.goods = goods;
	}
	
	/**
	 * Only one listener is kept, so each call replaces the previous one.
	 */
	public void addListener(Listener listener) {
		this.listener = listener;
	}
	
	
	/**
	 * Callbacks through which the dialog reports spec changes, quantity changes and add-to-cart or
	 * order requests to its host.
	 */
	public interface Listener {
		void modifyGoodsSpec(TGoodsSpec goodsSpec);
		void modifyNumbers(int numbers);
		void addCollect();
		/**  
		 * @Description: 加入购物车
		 * @param isButtonClickToAddCart
		 */
		void addShoppingCart(boolean isButtonClickToAddCart);
		void addOrder();
	}
	
}
