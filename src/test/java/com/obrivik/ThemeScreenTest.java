/*
 * Drives the themed screens under Robolectric and reads their views directly: footer() takes the
 * last child of the content root as the tab bar, texts() collects labels, and findSelected()
 * treats the one tab without a click listener as the current page. Most tests start through
 * LaunchTest.startApp() and follow each started intent by building its activity by hand. One test
 * edits ShopServer's JSON and puts it back in a finally block, because the server and its data
 * live for the whole JVM.
 */
package com.obrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.activity.GoodsCategoryActivity;
import com.obrivik.activity.LoginActivity;
import com.obrivik.activity.MoreActivity;
import com.obrivik.activity.PersonalActivity;
import com.obrivik.activity.SinglePageWebActivity;
import com.obrivik.activity.WebActivity;
import com.obrivik.stub.ShopServer;
import com.obrivik.style.activity.HomeActivity;
import com.obrivik.util.MenberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The theme on screens: colours, the footer tab bar (by orderSort, at most five) and MoreActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeScreenTest {

	/** The footer tab bar that BaseActivity puts under a tab page's content. */
	static ViewGroup footer(Activity activity) {
		// The content frame's first child is the layout root, and the bar is taken to be its last
		// child.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) root.getChildAt(root.getChildCount() - 1);
	}

	static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Footer tabs are TextViews themselves, while rows of MoreActivity's list are
			// containers whose label is the more_button view.
			texts.add(((TextView) (child instanceof TextView ? child : child.findViewById(R.id.more_button))).getText().toString());
		}
		return texts;
	}

	/**
	 * Throws ClassCastException if the background is not a plain colour.
	 */
	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void tabsFollowOrderSortAndOpenTheirPagesTheRestInMore() {
		Intent homeIntent = LaunchTest.startApp();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		ViewGroup tabs = footer(home);
		assertEquals(List.of("首页", "分类", "购物车", "我的", "更多"), texts(tabs));
		// The first tab is the current page, so it alone gets this background and the header's
		// colour as text; tab 1 keeps a different text colour.
		assertEquals(Color.parseColor("#FCE4EC"), color(tabs.getChildAt(0)));
		assertEquals(Color.parseColor("#D81B60"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
		assertEquals(Color.parseColor("#616161"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
		assertEquals(Color.parseColor("#D81B60"), color(home.findViewById(R.id.header_layout)));

		tabs.getChildAt(1).performClick();
		Intent category = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsCategoryActivity.class.getName(), category.getComponent().getClassName());
		assertTrue(category.getBooleanExtra("isBackExit", false));
		assertEquals(View.GONE, category.getIntExtra("isBackButtonVisible", View.VISIBLE));

		// The fifth tab, 更多, opens MoreActivity, whose own footer then marks index 4 as selected.
		tabs.getChildAt(4).performClick();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		TextView title = more.findViewById(R.id.header_title_view);
		assertEquals("更多", title.getText().toString());
		assertEquals(Color.WHITE, title.getCurrentTextColor());
		assertEquals(Color.parseColor("#D81B60"), color(more.findViewById(R.id.header_layout)));
		// The footer's first sibling is the page content above the bar.
		assertEquals(Color.parseColor("#FFF8E1"), color(((ViewGroup) footer(more).getParent()).getChildAt(0)));
		assertEquals(4, footer(more).indexOfChild(findSelected(footer(more))));

		// The list holds the footer buttons that did not fit in the bar: the first opens
		// WebActivity with href and title, and the second opens a single page by its ID.
		ViewGroup list = more.findViewById(R.id.center_layout);
		assertEquals(List.of("品牌官网", "关于我们"), texts(list));
		list.getChildAt(0).findViewById(R.id.more_button).performClick();
		Intent web = shadowOf(more).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.storefront.example/brand", web.getStringExtra("href"));
		assertEquals("品牌官网", web.getStringExtra("titleName"));
		list.getChildAt(1).findViewById(R.id.more_button).performClick();
		Intent single = shadowOf(more).getNextStartedActivity();
		assertEquals(SinglePageWebActivity.class.getName(), single.getComponent().getClassName());
		assertEquals("1", single.getStringExtra("singlePageID"));
	}

	/**
	 * Returns the first tab without a click listener, or null if every tab has one.
	 */
	private static View findSelected(ViewGroup tabs) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (!tabs.getChildAt(i).hasOnClickListeners()) {
				return tabs.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void loggingInFromATabLeavesTheAppOnAScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LaunchTest.startApp()).setup().get();
		// Starts logged out so that the 我的 tab goes through PersonalActivity to LoginActivity.
		MenberUtils.loginOut(home);
		footer(home).getChildAt(3).performClick();
		Activity personal = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
		((TextView) login.findViewById(R.id.login_userName)).setText("test");
		((TextView) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		// Once the server accepts the login, only the login screen finishes. Home stays open, and
		// opening the tab again shows the member's name.
		ShopTestSupport.waitFor(login::isFinishing);
		assertFalse(home.isFinishing());
		footer(home).getChildAt(3).performClick();
		personal = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("test", ((TextView) personal.findViewById(R.id.personal_username)).getText().toString());
		MenberUtils.loginOut(home);
	}

	@Test
	public void aSinglePageTabShowsItsPageWithTheFooter() throws Exception {
		// Moves the footer button with id 6 (关于我们) to orderSort 11, which the test expects to
		// place it first. The shared data is restored in finally so that later tests see the
		// seeded order.
		JSONObject about = ShopServer.find(ShopTestSupport.shop().data.getJSONObject("home").getJSONObject("style")
				.getJSONObject("footer").getJSONArray("buttons"), "id", "6");
		about.put("orderSort", "11");
		try {
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LaunchTest.startApp()).setup().get();
			// The first tab now opens SinglePageWebActivity, whose own footer shows 关于我们 selected
			// at index 0.
			footer(home).getChildAt(0).performClick();
			Activity page = Robolectric.buildActivity(SinglePageWebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			assertEquals("关于我们", ((TextView) findSelected(footer(page))).getText().toString());
			assertEquals(0, footer(page).indexOfChild(findSelected(footer(page))));
		} finally {
			about.put("orderSort", "4");
		}
	}

	@Test
	public void beforeAnyThemeLoadsTheDefaultOneServesWithHomeIcons() {
		// Only sets the host. No launch intent is used, so no theme has loaded yet and the default
		// footer of four tabs applies.
		ShopTestSupport.shop();
		((DApplication) RuntimeEnvironment.getApplication()).setHomeClass(HomeActivity.class);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewGroup tabs = footer(home);
		assertEquals(List.of("首页", "分类", "购物车", "个人中心"), texts(tabs));
		TextView homeTab = (TextView) tabs.getChildAt(0);
		// Index 1 of getCompoundDrawables() is the top drawable; the home tab shows its active
		// icon because it is the current page.
		assertEquals(R.drawable.footer_home_active_icon, shadowOf(homeTab.getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals(R.drawable.footer_search_icon, shadowOf(((TextView) tabs.getChildAt(1)).getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals(Color.parseColor("#E53935"), color(home.findViewById(R.id.header_layout)));
	}
}
