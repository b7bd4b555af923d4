/*
 * Tests the goods list reached from the category page and from search, along with paging by
 * pull-up, sorting from the toolbar, and the three list styles. The theme's goods style decides
 * which of three refresh views is visible, so goodsView looks them up in turn and unwraps the
 * visible one; name and names read rows through the adapter. open waits until the first page has
 * rows. sortBy records the names before a toolbar tap and waits until they change.
 */
package com.obrivik.goods;

import static com.obrivik.ShopTestSupport.toast;
import static com.obrivik.goods.GoodsTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.GoodsCategoryActivity;
import com.obrivik.activity.GoodsDetailsActivity;
import com.obrivik.activity.GoodsListActivity;
import com.obrivik.activity.SearchActivity;
import com.obrivik.code.theme.ThemeConfig;
import com.obrivik.view.pullrefresh.base.DRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

	private static GoodsListActivity open(Intent intent) {
		GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
		// A non-empty list marks that the first page has arrived.
		ShopTestSupport.waitFor(() -> goodsView(activity).getCount() > 0);
		return activity;
	}

	private static Intent category(String categoryID) {
		return new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("categoryID", categoryID);
	}

	private static AbsListView goodsView(GoodsListActivity activity) {
		// Returns the first visible view in this order, or null when none of the three is visible.
		for (int id : new int[] { R.id.goods_refresh_listView, R.id.goods_refresh_gridView, R.id.goods_refresh_wallfalls }) {
			DRefreshBase<?> view = (DRefreshBase<?>) activity.findViewById(id);
			if (view.getVisibility() == View.VISIBLE) {
				// getRefreshableView yields the AbsListView inside the pull-refresh wrapper, and
				// that inner view holds the adapter.
				return (AbsListView) view.getRefreshableView();
			}
		}
		return null;
	}

	private static String name(GoodsListActivity activity, int position) {
		AbsListView list = goodsView(activity);
		return text(list.getAdapter().getView(position, null, list), R.id.goods_item_name);
	}

	private static String names(GoodsListActivity activity) {
		StringBuilder names = new StringBuilder();
		// The string ends with a space and serves only to compare one order with another.
		for (int i = 0; i < goodsView(activity).getCount(); i++) {
			names.append(name(activity, i)).append(' ');
		}
		return names.toString();
	}

	/** Taps toolbar button `index`; returns the first goods once the re-sorted first page came. */
	private static String sortBy(GoodsListActivity activity, int index) {
		// Each tap must change the visible order, or the wait below would not end.
		String before = names(activity);
		((ViewGroup) activity.findViewById(R.id.goods_list_toolbar_layout)).getChildAt(index).performClick();
		ShopTestSupport.waitFor(() -> !names(activity).equals(before));
		return name(activity, 0);
	}

	@Test
	public void categoryTabOpensItsGoodsList() {
		setTheme(ThemeConfig.GOODS_LIST_STYLE_1);
		GoodsCategoryActivity activity = Robolectric.buildActivity(GoodsCategoryActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.goodscategory_listView1);
		// There are three categories. 数码 at row 1 leads to categoryID "2", whose first goods is
		// 充电宝.
		ShopTestSupport.waitFor(() -> list.getCount() == 3);
		assertEquals("数码", text(list.getAdapter().getView(1, null, list), R.id.goodscategory_item_name));
		tapItem(list, 1);
		Intent intent = next(activity);
		assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("categoryID"));
		assertEquals("充电宝", name(open(intent), 0));
	}

	@Test
	public void searchKeywordOpensItsGoodsList() {
		setTheme(ThemeConfig.GOODS_LIST_STYLE_1);
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		View searchButton = activity.findViewById(R.id.header_button_view);
		// An empty search box brings a toast and starts nothing.
		searchButton.performClick();
		assertEquals("请输入搜索内容", toast());
		assertNull(next(activity));

		((EditText) activity.findViewById(R.id.header_search_view)).setText(" T恤 ");
		// The typed " T恤 " is trimmed to "T恤", which becomes the list's title and matches two
		// goods.
		searchButton.performClick();
		Intent intent = next(activity);
		assertEquals("T恤", intent.getStringExtra("keyword"));
		GoodsListActivity list = open(intent);
		assertEquals("T恤", text(list, R.id.header_title_view));
		assertEquals(2, goodsView(list).getCount());
	}

	@Test
	public void pullUpLoadsNextPagesUntilNoMore() {
		setTheme(ThemeConfig.GOODS_LIST_STYLE_1);
		GoodsListActivity activity = open(category("1"));
		// The first page holds 6 goods. One pull-up brings 2 more, making 8, and a second pull-up
		// only sets the footer's "no more" hint and leaves the count at 8.
		assertEquals(6, goodsView(activity).getCount());
		assertEquals("羊毛围巾", name(activity, 0));
		DRefreshBase<?> refresh = activity.findViewById(R.id.goods_refresh_listView);
		refresh.doPullUpRefresh();
		ShopTestSupport.waitFor(() -> goodsView(activity).getCount() == 8);
		assertEquals("纯棉T恤", name(activity, 7));
		refresh.doPullUpRefresh();
		ShopTestSupport.waitFor(() -> text(activity, R.id.pullrefresh_footer_hint_textview).equals("没有更多数据了"));
		assertEquals(8, goodsView(activity).getCount());
	}

	@Test
	public void gridPullsDownOnlyFromItsFirstRow() {
		// Style 2 shows the grid. After paging to 8 goods, position 2 is placed at the top, so the
		// grid is no longer at its first row.
		setTheme(ThemeConfig.GOODS_LIST_STYLE_2);
		GoodsListActivity activity = open(category("1"));
		DRefreshBase<?> refresh = activity.findViewById(R.id.goods_refresh_gridView);
		refresh.doPullUpRefresh();
		ShopTestSupport.waitFor(() -> goodsView(activity).getCount() == 8);
		// the second row exactly at the top edge
		goodsView(activity).setSelectionFromTop(2, 0);
		ShopTestSupport.waitFor(() -> goodsView(activity).getFirstVisiblePosition() == 2);
		View header = refresh.findViewById(R.id.pullrefresh_header_layout);
		// A 200 px drag down from (100,100) to (100,300) would pull the header out at the first
		// row; here the header has to stay GONE.
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
		assertEquals(View.GONE, header.getVisibility());
	}

	@Test
	public void sortsBySalesPriceAndTimeBothWays() {
		setTheme(ThemeConfig.GOODS_LIST_STYLE_1);
		GoodsListActivity activity = open(category("1"));
		// Each toolbar button is tapped twice, and the second tap reverses the order, so the first
		// goods swaps ends: 运动短裤 and then 羽绒服 for button 0, and the reverse for button 1.
		assertEquals("运动短裤", sortBy(activity, 0));
		assertEquals("羽绒服", sortBy(activity, 0));
		assertEquals("羽绒服", sortBy(activity, 1));
		assertEquals("运动短裤", sortBy(activity, 1));
		assertEquals("羊毛围巾", sortBy(activity, 2));
		assertEquals("纯棉T恤", sortBy(activity, 2));
	}

	@Test
	public void eachStyleShowsGoodsAndATapOpensDetails() {
		// the list style (1) is the one the other tests use
		int[] styles = { ThemeConfig.GOODS_LIST_STYLE_2, ThemeConfig.GOODS_LIST_STYLE_3 };
		// Lines up with styles by index: the view each style must make visible.
		int[] views = { R.id.goods_refresh_gridView, R.id.goods_refresh_wallfalls };
		for (int i = 0; i < styles.length; i++) {
			setTheme(styles[i]);
			GoodsListActivity activity = open(category("2"));
			assertEquals(View.VISIBLE, activity.findViewById(views[i]).getVisibility());
			assertEquals("充电宝", name(activity, 0));
			// Row 1 of category 2 is goods 9, which the details intent carries as "goodsID".
			tapItem(goodsView(activity), 1);
			Intent intent = next(activity);
			assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("9", intent.getStringExtra("goodsID"));
		}
	}
}
