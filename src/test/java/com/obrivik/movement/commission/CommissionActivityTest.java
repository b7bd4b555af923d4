/*
 * Tests the commission page for member 1: the member's name, balance and points, the team counts
 * by level and by join day, the avatar, pull-down refresh, the sections that fold open and shut,
 * and the screen each entry opens with its int extra. open logs in, builds the activity and waits
 * for the team total, and it stores the activity in the field that text reads. One test changes a
 * member's join day in the shop data and restores it afterwards.
 */
package com.obrivik.movement.commission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.view.pullrefresh.DScrollView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommissionActivityTest {

	private CommissionActivity activity;

	@Before
	public void setUp() {
		ShopTestSupport.shop();
	}

	private CommissionActivity open() {
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
		activity = Robolectric.buildActivity(CommissionActivity.class).setup().get();
		// "4" is the one-, two- and three-level counts added up, 2 + 1 + 1, for members 2 to 5.
		ShopTestSupport.waitFor(() -> text(R.id.allcount).equals("4"));
		return activity;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMemberAndTeamAndRefreshesOnPullDown() throws Exception {
		open();
		JSONObject user = ShopTestSupport.shop.data.getJSONArray("users").getJSONObject(0);
		assertEquals("分销中心", text(R.id.header_title_view));
		assertEquals("测试会员", text(R.id.commission_user_name_view));
		// Balance and points are compared with the first user in the shop data rather than with
		// fixed text.
		assertEquals("余额：" + user.getString("balance"), text(R.id.commission_distribute_ye_view));
		assertEquals("积分：" + user.getString("points"), text(R.id.commission_distribute_jf_view));
		// levels: 2 and 3 referred by member 1, 4 by 2, 5 by 4; 4 and 5 joined today, 3 yesterday
		assertEquals("2 1 1 2 1", text(R.id.onecount) + " " + text(R.id.twocount) + " " + text(R.id.threecount) + " "
				+ text(R.id.addpeople_day) + " " + text(R.id.addpeople_yesterday));
		ImageView avatar = (ImageView) activity.findViewById(R.id.commission_user_image_view);
		// Volley's ImageLoader hands bitmaps over after a 100 ms delay on the main looper
		ShopTestSupport.waitFor(() -> {
			// Each poll lets the main looper run 100 ms forward, until the avatar holds a bitmap
			// 48 px wide.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48;
		});

		JSONObject wangwu = ShopTestSupport.shop.data.getJSONObject("commission").getJSONObject("members").getJSONObject("3");
		// With member 3 moved to today, a pull-down gives 3 joined today and 0 yesterday. The
		// finally block sets it back to 1 so that later tests see the data unchanged.
		wangwu.put("joinDaysAgo", 0);
		try {
			((DScrollView) activity.findViewById(R.id.personal_refresh_listView)).doPullDownRefresh();
			ShopTestSupport.waitFor(() -> text(R.id.addpeople_day).equals("3"));
			assertEquals("0", text(R.id.addpeople_yesterday));
		} finally {
			wangwu.put("joinDaysAgo", 1);
		}
	}

	@Test
	public void sectionsOpenAndCloseAndEntriesOpenTheirScreens() {
		open();
		// Each pair is a toggle button and the layout it folds; the layout starts GONE, opens on
		// the first tap and shuts on the second.
		int[][] sections = { { R.id.commission_distribute_customer_button, R.id.commission_distribute_customer_button_layout },
				{ R.id.commission_shop_order_before_button, R.id.commission_shop_order_button_layout } };
		for (int[] section : sections) {
			View layout = activity.findViewById(section[1]);
			assertEquals(View.GONE, layout.getVisibility());
			activity.findViewById(section[0]).performClick();
			assertEquals(View.VISIBLE, layout.getVisibility());
			activity.findViewById(section[0]).performClick();
			assertEquals(View.GONE, layout.getVisibility());
		}
		// Each entry holds a button, the screen it must open, the name of the int extra and the
		// value expected; a null name checks the screen alone.
		Object[][] entries = { { R.id.commission_distribute_customer_today_button, CommissionCustomerActivity.class, "type", 5 },
				{ R.id.commission_distribute_customer_yesterday_button, CommissionCustomerActivity.class, "type", 4 },
				{ R.id.commission_distribute_customer_all_button, CommissionCustomerActivity.class, "type", 0 },
				{ R.id.commission_distribute_customer_one_button, CommissionCustomerActivity.class, "type", 1 },
				{ R.id.commission_distribute_customer_two_button, CommissionCustomerActivity.class, "type", 2 },
				{ R.id.commission_distribute_customer_three_button, CommissionCustomerActivity.class, "type", 3 },
				{ R.id.commission_shop_menber_button, CommissionCustomerActivity.class, "type", 6 },
				{ R.id.commission_distribute_order_button, CommissionOrderActivity.class, "orderType", 1 },
				{ R.id.commission_shop_order_button, CommissionOrderActivity.class, "orderType", 2 },
				{ R.id.commission_shop_onelevel_button, CommissionShopLevelActivity.class, "level", 1 },
				{ R.id.commission_shop_twolevel_button, CommissionShopLevelActivity.class, "level", 2 },
				{ R.id.commission_distribute_code_button, CommissionCodeActivity.class, null, 0 },
				{ R.id.commission_distribute_expand_button, CommissionExpandActivity.class, null, 0 },
				{ R.id.commission_shop_code_button, CommissionShopCodeActivity.class, null, 0 } };
		for (Object[] entry : entries) {
			activity.findViewById((Integer) entry[0]).performClick();
			// Each click's intent is taken from the queue, so every entry checks only its own
			// launch.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
			if (entry[2] != null) {
				// The message is the button id, so a failure names its entry. The default of -1
				// shows up when the extra is missing.
				assertEquals(entry[0] + "", entry[3], intent.getIntExtra((String) entry[2], -1));
			}
		}
	}
}
