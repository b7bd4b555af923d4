/*
 * Drives the goods details and group-buy details screens under Robolectric and checks what they
 * show and where taps lead. open and openGroupbuy set the list-style theme, build the activity
 * through its full start-up, and return only once the goods name is filled, so each test begins on
 * a loaded page. openDialog and chooseSpec reach the spec dialog through real clicks. next reads
 * the intent the activity last started, which the tests use to check where a tap went, or that it
 * went nowhere. Tests that collect, add to the cart or buy log a member in before opening the
 * page.
 */
package com.obrivik.goods;

import static com.obrivik.ShopTestSupport.toast;
import static com.obrivik.goods.GoodsTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.GoodsDetailsActivity;
import com.obrivik.activity.GroupbuyDetailsActivity;
import com.obrivik.activity.LoginActivity;
import com.obrivik.activity.OrderDetalisActivity;
import com.obrivik.activity.ShoppingCartActivity;
import com.obrivik.activity.view.GoodsAttrDialog;
import com.obrivik.code.bean.TShoppingCart;
import com.obrivik.code.theme.ThemeConfig;
import com.obrivik.util.MenberUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

	/**
	 * The goods travel as the "goodsID" extra.
	 */
	private static GoodsDetailsActivity open(String goodsID) {
		setTheme(ThemeConfig.GOODS_LIST_STYLE_1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsID", goodsID);
		GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		// The name stays empty until the details have loaded, as the group-buy test's "no group
		// buy" case shows, so a non-empty name marks the end of loading.
		ShopTestSupport.waitFor(() -> text(activity, R.id.goods_name).length() > 0);
		return activity;
	}

	private static GoodsAttrDialog openDialog(GoodsDetailsActivity activity) {
		// Tapping the spec row opens the dialog, and getLatestDialog then picks up that dialog, so
		// nothing else may show a dialog in between.
		activity.findViewById(R.id.goods_attr).performClick();
		return (GoodsAttrDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps the spec button at `position` of the dialog's spec grid. */
	private static void chooseSpec(GoodsAttrDialog dialog, int gridID, int position) {
		// A fresh row is built from the adapter rather than taken from the laid-out children, so
		// any position can be tapped whether or not the grid has laid it out.
		GridView grid = dialog.findViewById(gridID);
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.goods_attr_button).performClick();
	}

	private static String dialogText(GoodsAttrDialog dialog, int id) {
		// Searches only the dialog's content, because the dialog and the page both hold views such
		// as goods_price; the test reads both and expects them to agree.
		return text(dialog.findViewById(android.R.id.content), id);
	}

	@Test
	public void showsNameReferencePriceStockAndImages() {
		GoodsDetailsActivity activity = open("1");
		assertEquals("纯棉T恤", text(activity, R.id.goods_name));
		assertEquals("￥59.00", text(activity, R.id.goods_price));
		assertEquals("￥99.00", text(activity, R.id.goods_sourcePrice));
		assertEquals("库存:10", text(activity, R.id.goods_stock));
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.goods_images)).getChildCount());
	}

	@Test
	public void specDialogNarrowsSpecsFollowsPriceAndStockAndRefusesBadChoices() {
		GoodsDetailsActivity activity = open("1");
		GoodsAttrDialog dialog = openDialog(activity);
		assertEquals(2, ((GridView) dialog.findViewById(R.id.goods_attr_gridview1)).getCount());
		assertEquals(0, ((GridView) dialog.findViewById(R.id.goods_attr_gridview2)).getCount()); // until a colour is chosen
		// Adding before any choice is refused, and the toast names both missing specs.
		dialog.findViewById(R.id.addCartButton).performClick();
		assertEquals("请选择 颜色 尺码", toast());

		// Position 1 of the first grid is 蓝色; its second grid then offers M at 0 and L at 1, and
		// 蓝色 M costs ￥69.00 with a stock of 3.
		chooseSpec(dialog, R.id.goods_attr_gridview1, 1);
		GridView grid2 = dialog.findViewById(R.id.goods_attr_gridview2);
		assertEquals(2, grid2.getCount());
		assertEquals("L", text(grid2.getAdapter().getView(1, null, grid2), R.id.goods_attr_button));
		chooseSpec(dialog, R.id.goods_attr_gridview2, 0);
		assertEquals("￥69.00", dialogText(dialog, R.id.goods_price));
		assertEquals("库存:3", dialogText(dialog, R.id.goods_attr_stock));
		// The chosen spec and its price are mirrored onto the details page behind the dialog.
		assertEquals("￥69.00", text(activity, R.id.goods_price));
		assertEquals("蓝色 M", text(activity, R.id.goods_attr));

		// Three taps raise the number from 1 to 4, one more than the stock of 3, so ordering is
		// refused and no activity is started.
		for (int i = 0; i < 3; i++) {
			dialog.findViewById(R.id.number_add_button).performClick();
		}
		assertEquals("4", dialogText(dialog, R.id.number_input));
		dialog.findViewById(R.id.orderButton).performClick();
		assertEquals("库存不足", toast());
		assertNull(next(activity));
		dialog.findViewById(R.id.number_minus_button).performClick();
		// After one minus the number is 3, read through the static GoodsDetailsActivity.getNumbers
		// rather than from the input field.
		assertEquals(3, GoodsDetailsActivity.getNumbers());
	}

	@Test
	public void addsChosenSpecToTheMembersCart() {
		// Member 3 is logged in so that the cart add is tied to a member; without a login the
		// collect test shows that member actions lead to the login page instead.
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "3", "wangwu");
		GoodsDetailsActivity activity = open("4");
		// Here the page's own add button opens the spec dialog. A choice from the first grid alone
		// is enough to add this goods.
		activity.findViewById(R.id.addCartButton).performClick();
		GoodsAttrDialog dialog = (GoodsAttrDialog) ShadowDialog.getLatestDialog();
		chooseSpec(dialog, R.id.goods_attr_gridview1, 1);
		assertEquals("库存:1", dialogText(dialog, R.id.goods_attr_stock));
		dialog.findViewById(R.id.addCartButton).performClick();
		waitToast("已加入购物车");
		// Once the toast appears, the page's cart badge reads 1 and the dialog has closed.
		assertEquals("1", text(activity, R.id.goodsdetails_cart_number));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void collectsForAMemberAndSendsAGuestToLogin() {
		// Logs out first so that the guest case holds whatever an earlier test left logged in.
		MenberUtils.loginOut(RuntimeEnvironment.getApplication());
		GoodsDetailsActivity guest = open("5");
		guest.findViewById(R.id.goods_collect).performClick();
		assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());

		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "4", "zhaoliu");
		GoodsDetailsActivity activity = open("5");
		activity.findViewById(R.id.goods_collect).performClick();
		waitToast("收藏成功");
	}

	@Test
	public void buyOpensOrderConfirmWithTheChosenItem() {
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "3", "wangwu");
		GoodsDetailsActivity activity = open("1");
		GoodsAttrDialog dialog = openDialog(activity);
		chooseSpec(dialog, R.id.goods_attr_gridview1, 0);
		chooseSpec(dialog, R.id.goods_attr_gridview2, 1);
		dialog.findViewById(R.id.number_add_button).performClick();
		dialog.findViewById(R.id.orderButton).performClick();
		Intent intent = next(activity);
		assertEquals(OrderDetalisActivity.class.getName(), intent.getComponent().getClassName());
		TShoppingCart cart = (TShoppingCart) intent.getSerializableExtra("goods");
		assertEquals("1", cart.getGoodsID());
		assertEquals("红色", cart.getSpec1());
		assertEquals("M", cart.getSpec2());
		assertEquals("尺码", cart.getSpecName2());
		assertEquals("2", cart.getGoodsNumber());
		assertEquals("61.00", cart.getGoodsPrice());
	}

	/**
	 * Takes a whole intent so that a test can reuse and change it.
	 */
	private static GroupbuyDetailsActivity openGroupbuy(Intent intent) {
		setTheme(ThemeConfig.GOODS_LIST_STYLE_1);
		GroupbuyDetailsActivity activity = Robolectric.buildActivity(GroupbuyDetailsActivity.class, intent).setup().get();
		ShopTestSupport.waitFor(() -> text(activity, R.id.goods_name).length() > 0);
		return activity;
	}

	@Test
	public void groupBuyShowsTheGroupGoods() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupbuyDetailsActivity.class).putExtra("goodsID", "3");
		GroupbuyDetailsActivity activity = openGroupbuy(intent);
		assertEquals("牛仔裤", text(activity, R.id.goods_name));
		assertEquals("￥129.00", text(activity, R.id.goods_price));
		assertEquals("￥159.00", text(activity, R.id.goods_sourcePrice));
		assertEquals("库存:20", text(activity, R.id.goods_stock));
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.groupbuy_details_bannerImage)).getChildCount());

		// putExtra replaces the goods id with "1", which has no group buy. The activity is built
		// directly, because openGroupbuy would wait for a name that stays empty; the test waits
		// for the toast instead.
		intent.putExtra("goodsID", "1");
		GroupbuyDetailsActivity none = Robolectric.buildActivity(GroupbuyDetailsActivity.class, intent).setup().get();
		waitToast("该商品没有团购");
		assertEquals("", text(none, R.id.goods_name));
	}

	@Test
	public void groupBuyCollectsAddsTheNumberToTheCartAndBuysAtTheGroupPrice() throws Exception {
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "4", "zhaoliu");
		// The intent has no component; buildActivity gives it the group-buy activity.
		GroupbuyDetailsActivity activity = openGroupbuy(new Intent().putExtra("goodsID", "3"));
		activity.findViewById(R.id.goods_collect).performClick();
		waitToast("收藏成功");
		// One plus tap makes the number 2, and the cart row written below records that 2.
		activity.findViewById(R.id.number_add_button).performClick();
		activity.findViewById(R.id.addCartButton).performClick();
		waitToast("已加入购物车");
		// Reads the shop's own data after the taps: the newest collect is member 4 with goods 3,
		// and the newest cart row holds spec 103 with number 2.
		JSONObject goods = ShopTestSupport.shop().data.getJSONObject("goods");
		JSONArray collects = goods.getJSONArray("collects"), carts = goods.getJSONArray("carts");
		assertEquals("{\"userID\":\"4\",\"goodsID\":\"3\"}", collects.get(collects.length() - 1).toString());
		JSONObject row = carts.getJSONObject(carts.length() - 1);
		assertEquals("4 103 2", row.get("userID") + " " + row.get("specID") + " " + row.get("number"));

		activity.findViewById(R.id.goodsdetails_cart_button).performClick();
		assertEquals(ShoppingCartActivity.class.getName(), next(activity).getComponent().getClassName());
		// Buying from the group-buy page carries the number 2 and the group price 129.00, not a
		// list price, with the single spec 标准.
		activity.findViewById(R.id.orderButton).performClick();
		TShoppingCart cart = (TShoppingCart) next(activity).getSerializableExtra("goods");
		assertEquals("3 2 129.00 标准", cart.getGoodsID() + " " + cart.getGoodsNumber() + " " + cart.getGoodsPrice() + " " + cart.getSpec1());
	}
}
