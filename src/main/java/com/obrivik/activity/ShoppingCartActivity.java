/*
 * The cart screen. The selection is the set chosenIDs of shoppingIDs, held apart from the rows.
 * showChosen redraws the row ticks, the select-all box and the total from that set and the
 * adapter's list. Replies to the list, quantity and delete requests all go to onMessageResponse.
 * It trims chosenIDs to the IDs still in the returned cart, replaces the list and redraws.
 * Checkout puts each chosen TShoppingCart into the intent, keyed by its own shoppingID, and opens
 * OrderDetalisActivity.
 */
package com.obrivik.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.activity.view.DCheckBox;
import com.obrivik.adapter.AbstractBaseAdapter;
import com.obrivik.code.bean.TShoppingCart;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.ShoppingCartModel;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.util.BigDecimalUtils;
import com.obrivik.view.util.DAlertUtil;
import com.obrivik.view.util.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 购物车：会员的购物车，改数量、删除选中的、结算选中的（每项一个 TShoppingCart 交给确认订单）
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, DResponseListener {
	private CartAdapter adapter = new CartAdapter(this, new ArrayList<TShoppingCart>());
	/** 选中项的 shoppingID */
	private Set<String> chosenIDs = new LinkedHashSet<String>();

	private DCheckBox allCheckBox;
	private TextView totalView;
	private View deleteButton;
	private View okButton;
	private DProgressDialog progressDialog;
	private ShoppingCartModel shoppingCartModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkLogin()) {
			setContentView(R.layout.activity_shoppingcart);
			initView();
			shoppingCartModel = new ShoppingCartModel(this);
			shoppingCartModel.addResponseListener(this);
			progressDialog.show();
			shoppingCartModel.findShoppingCartList(getUserID());
		}
	}

	private void initView() {
		progressDialog = new DProgressDialog(this);
		((TextView) findViewById(R.id.header_title_view)).setText(R.string.shoppingcart_title);
		((ListView) findViewById(R.id.shoppingcart_listView)).setAdapter(adapter);
		allCheckBox = (DCheckBox) findViewById(R.id.shoppingcart_checkBox);
		totalView = (TextView) findViewById(R.id.shoppingcart_total);
		deleteButton = findViewById(R.id.shoppingcart_delete_button);
		okButton = findViewById(R.id.shoppingcart_ok_button);
		allCheckBox.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == allCheckBox) {
			chosenIDs.clear();
			// isChecked() sits in the loop condition: when it returns false the set stays empty,
			// otherwise every row in the adapter is added.
			for (int i = 0; allCheckBox.isChecked() && i < adapter.getCount(); i++) {
				chosenIDs.add(adapter.getItem(i).getShoppingID());
			}
			showChosen();
		} else if (chosenIDs.isEmpty()) {
			showShortToast(R.string.shoppingcart_tip_cart_empty);
		} else if (v == deleteButton) {
			DAlertUtil.alertOKAndCel(this, R.string.shoppingcart_alter_delete_more, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					progressDialog.show();
					// The chosen IDs are sent comma-joined in set order, so "a" and "b" go as
					// "a,b".
					shoppingCartModel.deleteShoppingCart(getUserID(), TextUtils.join(",", chosenIDs));
				}
			}).show();
		} else if (v == okButton) {
			Intent intent = new Intent(this, OrderDetalisActivity.class);
			// The loop walks the adapter's list, not chosenIDs, so only carts still shown are
			// sent. Each extra is keyed by its shoppingID, so there is no fixed key to read them
			// by.
			for (TShoppingCart cart : adapter.getList()) {
				if (chosenIDs.contains(cart.getShoppingID())) {
					intent.putExtra(cart.getShoppingID(), cart);
				}
			}
			startActivity(intent);
		}
	}

	/** 修改和删除的回复也带回整个购物车，失败时用它恢复界面上的数量 */
	@SuppressWarnings("unchecked")
	@Override
	public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
		progressDialog.dismiss();
		// Errors and result codes other than 1 both show message, not the Throwable's text.
		if (error != null || code != 1) {
			showShortToast(message);
		}
		if (returnBean != null && returnBean.getObject() != null) {
			List<TShoppingCart> list = (List<TShoppingCart>) returnBean.getObject();
			Set<String> ids = new LinkedHashSet<String>();
			for (TShoppingCart cart : list) {
				ids.add(cart.getShoppingID());
			}
			// Drops chosen IDs whose rows are gone: chosen {"a","b"} with a returned cart of
			// {"b","c"} leaves {"b"}.
			chosenIDs.retainAll(ids);
			adapter.setList(list);
			// showChosen also calls notifyDataSetChanged, so the new list is redrawn there.
			showChosen();
		}
	}

	/** 刷新勾选、全选和合计 */
	private void showChosen() {
		BigDecimal total = BigDecimal.ZERO;
		for (TShoppingCart cart : adapter.getList()) {
			if (chosenIDs.contains(cart.getShoppingID())) {
				// Only chosen rows add price times quantity to the running BigDecimal total.
				total = BigDecimalUtils.add(total, BigDecimalUtils.multiply(cart.getGoodsPrice(), cart.getGoodsNumber()));
			}
		}
		// The total is rounded to two places with HALF_UP, so 25 shows as ￥25.00 and 3.125 as
		// ￥3.13.
		totalView.setText("￥" + total.setScale(2, BigDecimal.ROUND_HALF_UP));
		// The size test alone would tick select-all for an empty cart (0 == 0), so a non-empty
		// list is also required.
		allCheckBox.setChecked(adapter.getCount() > 0 && chosenIDs.size() == adapter.getCount());
		adapter.notifyDataSetChanged();
	}

	class CartAdapter extends AbstractBaseAdapter<TShoppingCart> {
		public CartAdapter(Context context, List<TShoppingCart> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				// Passing parent with false gives the row the ListView's layout params without
				// attaching it.
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_shoppingcart_listview_item, parent, false);
				holder = new Holder();
				holder.checkBox = (DCheckBox) convertView.findViewById(R.id.goods_item_checkBox);
				holder.imageView = (ImageView) convertView.findViewById(R.id.goods_item_image);
				holder.nameView = (TextView) convertView.findViewById(R.id.goods_item_name);
				holder.specView = (TextView) convertView.findViewById(R.id.goods_item_spec1);
				holder.priceView = (TextView) convertView.findViewById(R.id.goods_item_price);
				holder.numberView = (TextView) convertView.findViewById(R.id.number_input);
				holder.addButton = convertView.findViewById(R.id.number_add_button);
				holder.minusButton = convertView.findViewById(R.id.number_minus_button);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final TShoppingCart cart = list.get(position);
			holder.nameView.setText(cart.getGoodsName());
			holder.specView.setText((cart.getSpecName1() + ":" + cart.getSpec1() + " "
					+ (cart.getSpec2().equals("") ? "" : cart.getSpecName2() + ":" + cart.getSpec2())).trim());
			holder.priceView.setText("￥" + cart.getGoodsPrice());
			holder.numberView.setText(cart.getGoodsNumber());
			DVolley.getImage(cart.getGoodsImage(), holder.imageView, R.drawable.default_image);
			holder.checkBox.setChecked(chosenIDs.contains(cart.getShoppingID()));
			// The listener is replaced on every bind because a recycled row may show a different
			// cart; the final cart captured here belongs to this position.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// remove returns false when the ID was absent, so one call toggles it: a
					// present ID is removed and an absent one is added.
					if (!chosenIDs.remove(cart.getShoppingID())) {
						chosenIDs.add(cart.getShoppingID());
					}
					showChosen();
				}
			});
			// A new NumberListener is attached on each bind, tied to this row's cart. Each change
			// shows the dialog and sends modifyNumber at once, with no batching.
			ViewUtils.addNumberListener(holder.addButton, holder.minusButton, holder.numberView, new ViewUtils.NumberListener() {
				@Override
				public void modifyNumber(int number) {
					progressDialog.show();
					shoppingCartModel.modifyNumber(getUserID(), cart.getShoppingID(), number);
				}
			});
			return convertView;
		}

		class Holder {
			DCheckBox checkBox;
			ImageView imageView;
			TextView nameView;
			TextView specView;
			TextView priceView;
			TextView numberView;
			View addButton;
			View minusButton;
		}
	}
}
