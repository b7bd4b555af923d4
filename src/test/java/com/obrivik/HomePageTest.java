/*
 * Tests the themed home screen against the fixture server from ShopTestSupport: the configuration
 * it shows, where each tap leads, pull-down reloads, the cached page shown before the reply, the
 * unread badge, and DVolley's image sources. Most tests reach HomeActivity through
 * LaunchTest.startApp, and ShopTestSupport.waitFor absorbs the asynchronous loads. The helpers
 * read rows through the adapter of DListView's inner list. Tests that edit shop().data put it back
 * in finally blocks, so later tests see the original configuration.
 */
package com.obrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.activity.MessageActivity;
import com.obrivik.code.volley.DVolley;
import com.obrivik.style.activity.HomeActivity;
import com.obrivik.style_869.R;
import com.obrivik.util.FileUtils;
import com.obrivik.util.MenberUtils;
import com.obrivik.view.banner.BannerImageView;
import com.obrivik.view.pullrefresh.DListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The themed home page: its configuration from the server (after the file cache), reloads, taps,
 * the message badge, and images through DVolley's memory-then-file cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * The rows are in DListView's refreshable ListView, not in DListView itself.
	 */
	private static ListView list(Activity home) {
		return ((DListView) home.findViewById(R.id.home_refresh_listView)).getRefreshableView();
	}

	private static int rows(Activity home) {
		// The adapter also counts the header views, so they are subtracted. For example 2 data
		// rows under 1 header give an adapter count of 3, which becomes 2.
		return list(home).getAdapter().getCount() - list(home).getHeaderViewsCount();
	}

	/** The row of the list as the adapter draws it. */
	private static View row(Activity home, int index) {
		ListView list = list(home);
		// index 0 is the first data row. A null convert view makes the adapter build the row from
		// its current data.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	private static String categoryName(Activity home, int index) {
		return ((TextView) row(home, index).findViewById(R.id.home_category_name)).getText().toString();
	}

	/**
	 * Returns the started activity's simple class name, followed by the named string extra when
	 * extra is not null. For example a click that starts com.obrivik.activity.GoodsListActivity
	 * with categoryID 2 gives "GoodsListActivity 2". getNextStartedActivity consumes the intent,
	 * so each call sees only what its own click started.
	 */
	private static String opened(Activity from, View view, String extra) {
		view.performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + (extra == null ? "" : " " + intent.getStringExtra(extra));
	}

	private static JSONObject homeConfig() throws Exception {
		// Returns the live fixture object, so edits to it change what the server sends on the next
		// request.
		return ShopTestSupport.shop().data.getJSONObject("home").getJSONObject("homeConfigs");
	}

	@Test
	public void showsTheConfigurationAndItsTapsOpenTheirPages() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LaunchTest.startApp()).setup().get();
		ShopTestSupport.waitFor(() -> rows(home) == 2);
		ImageView logo = home.findViewById(R.id.header_back_view);
		ShopTestSupport.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) logo.getDrawable()).getBitmap().getHeight());
		BannerImageView banner = home.findViewById(R.id.home_banner);
		assertEquals(3, banner.getChildCount());
		assertEquals("女装", categoryName(home, 0));
		// Index 0 of getCompoundDrawables is the left side, where the first category's name
		// carries an icon.
		assertNotNull(((TextView) row(home, 0).findViewById(R.id.home_category_name)).getCompoundDrawables()[0]);
		assertEquals("数码", categoryName(home, 1));
		int[] ids = { R.id.home_funs_layout1, R.id.home_funs_layout2, R.id.home_funs_layout3, R.id.home_funs_layout4, R.id.home_funs_layout5,
				R.id.home_funs_layout6, R.id.home_funs_layout7 };
		View[] funs = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			funs[i] = home.findViewById(ids[i]);
		}
		// The seventh function entry gets no click listener.
		assertFalse(funs[6].hasOnClickListeners());
		assertEquals("全部分类", ((TextView) funs[0].findViewById(R.id.funs_item_text_view)).getText().toString());

		assertEquals("SearchActivity", opened(home, home.findViewById(R.id.header_search_view), null));
		assertEquals("MessageActivity", opened(home, home.findViewById(R.id.header_button_view), null));
		// In the second category row the name opens its goods list, the first image opens a
		// product and the third image opens a web page, each carrying the id or link from the
		// fixture.
		assertEquals("GoodsListActivity 2", opened(home, row(home, 1).findViewById(R.id.home_category_name), "categoryID"));
		assertEquals("GoodsDetailsActivity 9", opened(home, row(home, 1).findViewById(R.id.home_goods_image1), "goodsID"));
		assertEquals("WebActivity http://www.storefront.example/digital", opened(home, row(home, 1).findViewById(R.id.home_goods_image3), "href"));
		assertEquals("GoodsListActivity 1", opened(home, banner.getChildAt(0), "categoryID"));
		assertEquals("WebActivity http://www.storefront.example/sale", opened(home, banner.getChildAt(2), "href"));
		assertEquals("GoodsCategoryActivity", opened(home, funs[0], null));
		assertEquals("WebActivity http://www.storefront.example/promotion", opened(home, funs[3], "href"));
		assertEquals("BargainActivity", opened(home, funs[4], null));
		assertEquals("GroupbuyDetailsActivity 3", opened(home, funs[5], "goodsID"));
	}

	@Test
	public void pullDownReloadsAndAnEmptyReplyLeavesThePage() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LaunchTest.startApp()).setup().get();
		ShopTestSupport.waitFor(() -> rows(home) == 2);
		DListView pull = home.findViewById(R.id.home_refresh_listView);
		// Block "5" of homeConfigs is the category block, and the name of its first goods group is
		// what row 0 shows.
		JSONObject config = homeConfig().getJSONObject("5");
		JSONObject category = config.getJSONArray("goods").getJSONObject(0);
		// The file where the home reply is cached. The second reload is detected through it.
		String cache = Constants.getCachePath(home) + "/homeData.data";
		try {
			category.put("categoryName", "女装精选");
			pull.doPullDownRefresh();
			ShopTestSupport.waitFor(() -> categoryName(home, 0).equals("女装精选"));
			// The first child of DListView is back to GONE once the reload completes.
			assertEquals(View.GONE, pull.getChildAt(0).getVisibility());

			// Removing the block makes the server reply with an empty content object. The wait is
			// on the cached file because the screen shows no change.
			homeConfig().remove("5");
			pull.doPullDownRefresh();
			ShopTestSupport.waitFor(() -> FileUtils.readStr(cache).contains("\"content\":{}"));
			// An empty reply leaves the rows and the 3 banner pages as they were.
			assertEquals("女装精选", categoryName(home, 0));
			assertEquals(3, ((ViewGroup) home.findViewById(R.id.home_banner)).getChildCount());
			assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
		} finally {
			// Runs even when an assertion fails, so the shared fixture goes back to its original
			// name and block.
			homeConfig().put("5", config);
			category.put("categoryName", "女装");
		}
	}

	@Test
	public void theCachedPageShowsBeforeTheServerAnswers() throws Exception {
		LaunchTest.startApp();
		// A copy, so renaming a category in it leaves the server's block unchanged.
		JSONObject cached = new JSONObject(homeConfig().getJSONObject("5").toString());
		// longer than the file's 1024-byte reads, so some characters straddle two of them
		String name = "昨天的女装" + "衣".repeat(1100);
		cached.getJSONArray("goods").getJSONObject(0).put("categoryName", name);
		// Written in the shape of a server reply (result, message, content) at the path the home
		// screen reads its cache from.
		FileUtils.writeStr(Constants.getCachePath(RuntimeEnvironment.getApplication()) + "/homeData.data",
				new JSONObject().put("result", 1).put("message", "").put("content", cached).toString());

		// Built only as far as onCreate, so the observer is registered before the remaining
		// lifecycle steps deliver the cached data and then the server's data.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
		List<String> shown = new ArrayList<String>();
		list(controller.get()).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Records row 0's name at each adapter change.
				shown.add(categoryName(controller.get(), 0));
			}
		});
		controller.start().postCreate(null).resume().visible();
		ShopTestSupport.waitFor(() -> shown.size() == 2);
		// Exactly two changes, first the long cached name read back intact, then the server's
		// name.
		assertEquals(List.of(name, "女装"), shown);
	}

	@Test
	public void badgeShowsTheUnreadCountAndReadingMessagesClearsIt() throws Exception {
		ShopTestSupport.shop();
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		TextView badge = controller.get().findViewById(com.obrivik.R.id.header_msg_number);
		ShopTestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("2", badge.getText().toString());

		// Opening the message list is what makes the next unread count come back as 0.
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView listView = messages.findViewById(com.obrivik.R.id.listView);
		ShopTestSupport.waitFor(() -> listView.getAdapter().getCount() == 3);
		View first = listView.getAdapter().getView(0, null, listView);
		assertEquals("优惠券到账", ((TextView) first.findViewById(com.obrivik.R.id.meaasge_item_title)).getText().toString());
		assertEquals("2026-12-21 18:00", ((TextView) first.findViewById(com.obrivik.R.id.meaasge_item_time)).getText().toString());
		assertEquals("我的消息", ((TextView) messages.findViewById(com.obrivik.R.id.header_title_view)).getText().toString());

		// Pause then resume makes the home screen fetch the count again.
		controller.pause().resume();
		ShopTestSupport.waitFor(() -> badge.getVisibility() == View.GONE);
		assertEquals("0", badge.getText().toString());
		// Logs out so later tests do not start with this login.
		MenberUtils.loginOut(messages);
	}

	@Test
	public void imagesComeFromMemoryThenFileCacheThenServer() {
		String url = ShopTestSupport.shop().getHost() + "/files/banner2.png";
		ImageView fromServer = new ImageView(RuntimeEnvironment.getApplication());
		// The default resource is shown at once, and the downloaded bitmap replaces it later.
		DVolley.getImage(url, fromServer, com.obrivik.R.drawable.default_image);
		assertEquals(com.obrivik.R.drawable.default_image, shadowOf(fromServer.getDrawable()).getCreatedFromResId());
		ShopTestSupport.waitFor(() -> fromServer.getDrawable() instanceof BitmapDrawable && bitmap(fromServer).getWidth() == 320);

		// The first load leaves exactly one file in the SD cache directory.
		File[] files = new File(Constants.getSDCachePath(RuntimeEnvironment.getApplication())).listFiles();
		assertEquals(1, files.length);
		File aside = new File(files[0].getPath() + ".aside");
		assertTrue(files[0].renameTo(aside));
		// the file set aside: only the memory cache can answer at once
		ImageView fromMemory = new ImageView(RuntimeEnvironment.getApplication());
		DVolley.getImage(url, fromMemory);
		// Checked without waiting, so the bitmap must have been set synchronously from memory.
		assertEquals(320, bitmap(fromMemory).getWidth());

		// The file is back before a fresh loader is made, so the file cache is the only source
		// that can answer at once.
		assertTrue(aside.renameTo(files[0]));
		DVolley.init(RuntimeEnvironment.getApplication()); // a new loader: nothing in memory
		ImageView fromFile = new ImageView(RuntimeEnvironment.getApplication());
		DVolley.getImage(url, fromFile);
		// Again checked without waiting, so the bitmap came from the file rather than a download.
		assertEquals(320, bitmap(fromFile).getWidth());
	}

	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
