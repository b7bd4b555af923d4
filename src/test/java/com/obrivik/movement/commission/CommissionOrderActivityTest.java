package com.obrivik.movement.commission;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.adapter.CommissionOrderAdapter;
import com.obrivik.code.bean.TCommissionOrder;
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

@RunWith(RobolectricTestRunner.class)
public class CommissionOrderActivityTest {

	private CommissionOrderActivity activity;
	private DListView refreshView;
	private ListView listView;

	@Before
	public void setUp() {
		ShopTestSupport.shop();
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
	}

	private void open(int orderType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionOrderActivity.class).putExtra("orderType", orderType);
		activity = Robolectric.buildActivity(CommissionOrderActivity.class, intent).setup().get();
		refreshView = (DListView) activity.findViewById(R.id.commission_shop_order_refresh_listView);
		listView = refreshView.getRefreshableView();
		ShopTestSupport.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.paying).equals("待付款(4)") && orders().size() == 3);
	}

	private List<String> orders() {
		List<String> orders = new ArrayList<String>();
		for (TCommissionOrder order : ((CommissionOrderAdapter) listView.getAdapter()).getList()) {
			orders.add(order.getOrder_sn());
		}
		return orders;
	}

	private void waitForOrders(String... expected) {
		ShopTestSupport.waitFor(() -> orders().equals(Arrays.asList(expected)));
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private View row(int position) {
		return listView.getAdapter().getView(position, null, listView);
	}

	@Test
	public void countsAndOrdersOfEachStatusWithTheirGoods() {
		open(1);
		View page = activity.getWindow().getDecorView();
		assertEquals("分销订单", text(page, R.id.header_title_view));
		assertEquals("已付款(2)", text(page, R.id.hasPay));
		assertEquals("已结束(1)", text(page, R.id.payed));
		waitForOrders("C1001", "C1002", "C1003");
		View row = row(0);
		// lisi is member 1's first level: 10% of 99.00
		assertEquals("C1001 待付款 ￥9.90 10% 买家帐号：lisi 共1件共99.00元", text(row, R.id.commission_order_listview_item_username) + " "
				+ text(row, R.id.state_paying) + " " + text(row, R.id.commission_order_listview_item_money) + " "
				+ text(row, R.id.commission_order_listview_item_goods_by) + " " + text(row, R.id.commission_order_listview_item_buyUsername)
				+ " " + text(row, R.id.commission_order_listview_item_goods_number_count));
		assertEquals("羊毛围巾 价格：￥99.00 数量：1", text(row, R.id.commission_order_listview_item_goods_des) + " "
				+ text(row, R.id.commission_order_listview_item_goods_money) + " " + text(row, R.id.commission_order_listview_item_goods_count));

		activity.findViewById(R.id.hasPay).performClick();
		refreshView.doPullDownRefresh();
		waitForOrders("C2001", "C2002");
		row = row(0);
		assertEquals("已付款", text(row, R.id.state_paying));
		ViewGroup goods = (ViewGroup) row.findViewById(R.id.commission_good_linearLayout1);
		assertEquals(2, goods.getChildCount());
		assertEquals("保温杯", text(goods.getChildAt(1), R.id.commission_order_listview_item_goods_des));
		// zhaoliu is member 1's second level: 5% of 3 x 60.00
		assertEquals("￥9.00", text(row(1), R.id.commission_order_listview_item_goods_money2));

		activity.findViewById(R.id.payed).performClick();
		refreshView.doPullDownRefresh();
		waitForOrders("C3001");
		assertEquals("已结束 共2件共256.00元", text(row(0), R.id.state_paying) + " " + text(row(0), R.id.commission_order_listview_item_goods_number_count));
	}

	@Test
	public void pullDownStartsAgainAndPullUpPagesOn() {
		open(2);
		assertEquals("本店订单", text(activity.getWindow().getDecorView(), R.id.header_title_view));
		refreshView.doPullDownRefresh();
		assertEquals(0, orders().size());
		waitForOrders("C1001", "C1002", "C1003");
		refreshView.doPullUpRefresh();
		waitForOrders("C1004");
		// sunqi is member 1's third level: 2% of 60.00
		assertEquals("￥1.20", text(row(0), R.id.commission_order_listview_item_money));
	}
}
