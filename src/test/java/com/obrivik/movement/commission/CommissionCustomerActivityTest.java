/*
 * Robolectric tests of the commission customer screen, run against the stub shop while logged in
 * as member 1. setUp must run first, since it seeds the shop and logs in. Each test calls open
 * with a type extra; open builds the activity, takes the inner ListView out of the pull-refresh
 * DListView and waits until the latest dialog has closed. The list is read only after that wait.
 * names reads user names from the adapter's own list in adapter order, and tab clicks a tier tab
 * and waits the same way before reading.
 */
package com.obrivik.movement.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.adapter.CommissionCustomerAdapter;
import com.obrivik.code.bean.TCommissionCustomerUserInfo;
import com.obrivik.view.pullrefresh.DListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommissionCustomerActivityTest {

	/**
	 * Set by open; names and tab use these fields, so each test must call open before it reads
	 * rows.
	 */
	private CommissionCustomerActivity activity;
	private ListView listView;

	@Before
	public void setUp() {
		ShopTestSupport.shop();
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
	}

	/**
	 * The loading dialog closing is the sign that the reply has filled the adapter; reading names
	 * before the wait could see an empty or stale list.
	 */
	private void open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionCustomerActivity.class).putExtra("type", type);
		activity = Robolectric.buildActivity(CommissionCustomerActivity.class, intent).setup().get();
		listView = ((DListView) activity.findViewById(R.id.commission_customer_refresh_listView)).getRefreshableView();
		ShopTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		// The adapter is cast to CommissionCustomerAdapter and its backing list is read directly,
		// so no row views need to be built.
		for (TCommissionCustomerUserInfo info : ((CommissionCustomerAdapter) listView.getAdapter()).getList()) {
			names.add(info.getUserName());
		}
		return names;
	}

	/** Clicks a tier tab and returns the names once its reply came. */
	private List<String> tab(int id) {
		activity.findViewById(id).performClick();
		ShopTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return names();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void eachLevelHasItsTitleAndMembers() {
		// member 1 referred lisi and wangwu (level 1), lisi zhaoliu (2), zhaoliu sunqi (3)
		Object[][] levels = { { 0, "全部客户", "lisi wangwu zhaoliu sunqi" }, { 1, "一级客户", "lisi wangwu" },
				{ 6, "会员手机", "lisi wangwu zhaoliu sunqi" } };
		// Each pass calls open again, so activity and listView point at a fresh screen for that
		// type.
		for (Object[] level : levels) {
			open((Integer) level[0]);
			assertEquals(level[1], text(activity.getWindow().getDecorView(), R.id.header_title_view));
			List<String> expected = Arrays.asList(((String) level[2]).split(" "));
			if (level[0].equals(6)) {
				// every shop member but oneself; other tests may have registered more
				assertTrue(names().containsAll(expected) && !names().contains("test"));
			} else {
				// For types other than 6, the names must match exactly and in order; for example,
				// type 1 must give lisi and then wangwu.
				assertEquals(expected, names());
			}
		}
	}

	@Test
	public void tierTabsReloadTheList() {
		open(0);
		// new: joined within the last 7 days; valid: has paid or finished orders
		assertEquals(Arrays.asList("wangwu", "zhaoliu", "sunqi"), tab(R.id.commission_two));
		assertEquals(Arrays.asList("lisi", "zhaoliu"), tab(R.id.commission_three));
		// Tab one goes back to all customers: lisi, wangwu, zhaoliu and sunqi, which makes four.
		assertEquals(4, tab(R.id.commission_one).size());
	}

	@Test
	public void noMembersShowsTheEmptyPage() {
		// Logs in as sunqi (user 5), who is at the end of the referral chain, so the list is
		// empty.
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "5", "sunqi");
		open(0);
		assertEquals(0, names().size());
		ArrayList<View> found = new ArrayList<View>();
		// Searches the content view for the empty-page prompt; exactly one view must carry that
		// text.
		activity.findViewById(android.R.id.content).findViewsWithText(found, "暂无数据，点击刷新", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}

	@Test
	public void aRowOpensItsDetails() {
		open(1);
		// With a null convertView the adapter inflates a new row; the test keeps this one instance
		// and clicks it, so the visibility changes can be seen on it.
		View row = listView.getAdapter().getView(0, null, listView);
		View info = row.findViewById(R.id.commission_customer_listview_item_info_view);
		assertEquals("lisi", text(row, R.id.username));
		assertEquals(View.GONE, info.getVisibility());
		listView.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, info.getVisibility());
		// lisi's paid and finished shop orders: 126.00 and 184.00
		assertEquals("手机：13800000002", text(row, R.id.mob_number));
		assertEquals("订单总数（笔）：2笔", text(row, R.id.order));
		// 126.00 + 184.00 = 310, shown without decimals.
		assertEquals("消费总数（元）：310元", text(row, R.id.money));
		ImageView arrow = (ImageView) row.findViewById(R.id.commission_customer_listview_item_before_view);
		// The unfolded row's arrow must come from the up-arrow drawable, checked through the
		// drawable's shadow.
		assertEquals(R.drawable.before_up_gray_icon, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		// A second click on the same row folds it again.
		listView.performItemClick(row, 0, 0);
		assertEquals(View.GONE, info.getVisibility());
	}
}
