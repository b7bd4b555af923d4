/*
 * Tests the cart screen for logged-in members: its rows, changing numbers, the stock limit,
 * choosing rows, the total, checkout and deletion. open sets the theme, logs in the member named
 * "member" plus the id, builds the activity and waits for the given row count, which also shows
 * that this member's cart has loaded. The activity and list fields it sets are then used by row
 * and by every test.
 */
package com.obrivik.goods;

import static com.obrivik.ShopTestSupport.toast;
import static com.obrivik.goods.GoodsTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.OrderDetalisActivity;
import com.obrivik.activity.ShoppingCartActivity;
import com.obrivik.code.bean.TShoppingCart;
import com.obrivik.code.theme.ThemeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

	private ShoppingCartActivity activity;
	private ListView list;

	private void open(String userID, int rows) {
		setTheme(ThemeConfig.GOODS_LIST_STYLE_1);
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), userID, "member" + userID);
		activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		list = activity.findViewById(R.id.shoppingcart_listView);
		ShopTestSupport.waitFor(() -> list.getCount() == rows);
	}

	/** The row as the list shows it now (laid out by the adapter). */
	private View row(int position) {
		// A new view is built on each call, so it shows the adapter's current data; a view fetched
		// earlier does not follow later changes, which is why the waits call row again.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void tabShowsTheMembersCartAndChangesNumbers() {
		open("2", 2);
		// Follows the layout tree to the footer: the content root, then its second child, then
		// that child's second child, which holds the cart tab's label from the theme.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("购物车", ((TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(1)).getText().toString());
		assertEquals("条纹T恤", text(row(0), R.id.goods_item_name));
		assertEquals("规格:标准", text(row(0), R.id.goods_item_spec1));
		assertEquals("2", text(row(0), R.id.number_input));

		// The number goes from 2 to 3, confirmed through a freshly built row.
		row(0).findViewById(R.id.number_add_button).performClick();
		ShopTestSupport.waitFor(() -> text(row(0), R.id.number_input).equals("3"));

		// more than the spec's stock (4): refused, and the cart as the server keeps it comes back
		View row = row(1);
		((TextView) row.findViewById(R.id.number_input)).setText("4");
		// The add is refused with a toast, and the rebuilt row shows 1 again, the number the shop
		// still holds.
		row.findViewById(R.id.number_add_button).performClick();
		waitToast("库存不足");
		assertEquals("1", text(row(1), R.id.number_input));
	}

	@Test
	public void choosesItemsAndChecksOutTheChosen() {
		open("2", 2);
		// With nothing chosen, checkout shows a toast and starts nothing.
		activity.findViewById(R.id.shoppingcart_ok_button).performClick();
		assertEquals("请先选择商品", toast());
		assertNull(next(activity));

		// Choosing only row 1 makes the total ￥499.00. The intent then carries exactly one extra,
		// under the key "2", holding 羽绒服.
		row(1).findViewById(R.id.goods_item_checkBox).performClick();
		assertEquals("￥499.00", text(activity, R.id.shoppingcart_total));
		activity.findViewById(R.id.shoppingcart_ok_button).performClick();
		Intent intent = next(activity);
		assertEquals(OrderDetalisActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getExtras().size());
		assertEquals("羽绒服", ((TShoppingCart) intent.getSerializableExtra("2")).getGoodsName());

		// The select-all box chooses both rows, giving two extras; tapping it again clears the
		// choice and the total drops to ￥0.00.
		activity.findViewById(R.id.shoppingcart_checkBox).performClick();
		activity.findViewById(R.id.shoppingcart_ok_button).performClick();
		assertEquals(2, next(activity).getExtras().size());
		activity.findViewById(R.id.shoppingcart_checkBox).performClick();
		assertEquals("￥0.00", text(activity, R.id.shoppingcart_total));
	}

	@Test
	public void deletesTheChosenAfterConfirming() {
		// Member 5 has one row. Deleting waits for the confirm button in the alert dialog; after
		// that the list empties and the total drops to ￥0.00.
		open("5", 1);
		row(0).findViewById(R.id.goods_item_checkBox).performClick();
		activity.findViewById(R.id.shoppingcart_delete_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alterdialog_button_confirm).performClick();
		ShopTestSupport.waitFor(() -> list.getCount() == 0);
		assertEquals("￥0.00", text(activity, R.id.shoppingcart_total));
	}
}
