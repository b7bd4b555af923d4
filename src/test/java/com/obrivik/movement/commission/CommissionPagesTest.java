/*
 * Tests four smaller commission screens while logged in as lisi (member 2). The QR code test
 * captures System.out, because that screen only prints the address it fetches. The shop tests
 * check titles and how a folded row behaves when it is recycled. The expand test walks through
 * both empty-field toasts before checking the record stored in the stub shop.
 */
package com.obrivik.movement.commission;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.view.pullrefresh.DListView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The QR code, shop code, shop level and expand screens. */
@RunWith(RobolectricTestRunner.class)
public class CommissionPagesTest {

	@Before
	public void setUp() {
		ShopTestSupport.shop();
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "2", "lisi");
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void codeScreenAsksForTheMembersQrAddress() {
		// the screen only logs the address it gets
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The original stream is kept so finally can restore it even when the wait fails;
		// otherwise later output would keep going into the buffer.
		PrintStream console = System.out;
		// Autoflush makes each println reach the buffer at once, so the polling wait can see it.
		System.setOut(new PrintStream(out, true));
		try {
			CommissionCodeActivity activity = Robolectric.buildActivity(CommissionCodeActivity.class).setup().get();
			assertEquals("分销二维码", text(activity.getWindow().getDecorView(), R.id.header_title_view));
			// Only the path and userID=2_ prefix are checked; 2 is the logged-in member, and the
			// rest of the address is not compared.
			ShopTestSupport.waitFor(() -> out.toString().contains("/files/commission_qrcode.png?userID=2_"));
		} finally {
			System.setOut(console);
		}
	}

	@Test
	public void shopScreensOpenWithTitlesAndRows() {
		CommissionShopCodeActivity code = Robolectric.buildActivity(CommissionShopCodeActivity.class).setup().get();
		assertEquals("店铺二维码", text(code.getWindow().getDecorView(), R.id.header_title_view));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionShopLevelActivity.class).putExtra("level", 1);
		CommissionShopLevelActivity activity = Robolectric.buildActivity(CommissionShopLevelActivity.class, intent).setup().get();
		assertEquals("本店一级分销", text(activity.getWindow().getDecorView(), R.id.header_title_view));
		ListView list = ((DListView) activity.findViewById(R.id.commission_shop_level_refresh_listView)).getRefreshableView();
		// The level list shows ten rows as soon as the screen is set up, with no wait.
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Clicking the row's item view unfolds that row's info view.
		row.findViewById(R.id.commission_shop_level_listview_item_view).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.commission_shop_level_listview_item_info_view).getVisibility());
		// the unfolded row recycled for another row shows it folded
		row = list.getAdapter().getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.commission_shop_level_listview_item_info_view).getVisibility());
	}

	@Test
	public void expandRefusesAnEmptyTitleOrLinkAndStoresAFilledOne() throws Exception {
		CommissionExpandActivity activity = Robolectric.buildActivity(CommissionExpandActivity.class).setup().get();
		assertEquals("会员扩展", text(activity.getWindow().getDecorView(), R.id.header_title_view));
		View submit = activity.findViewById(R.id.commissionExpand_submit);
		submit.performClick();
		// The screen's toasts use a custom view, so the message is read from its toast_text view.
		assertEquals("标题不能为空", text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		((EditText) activity.findViewById(R.id.commissionExpand_title)).setText("新品 & 特价");
		submit.performClick();
		assertEquals("连接不能为空", text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
		((EditText) activity.findViewById(R.id.commissionExpand_content)).setText("http://shop.example/2?a=1&b=2");
		// The stub's stored expand records; before gives the index the new record will take.
		JSONArray expands = ShopTestSupport.shop.data.getJSONObject("commission").getJSONArray("expands");
		int before = expands.length();
		submit.performClick();
		ShopTestSupport.waitFor(() -> expands.length() == before + 1);
		// org.json escapes "/" as "\/" in toString, so the slashes are unescaped before comparing.
		// The & characters must come back as typed.
		assertEquals("{\"userID\":\"2\",\"title\":\"新品 & 特价\",\"content\":\"http://shop.example/2?a=1&b=2\"}",
				expands.getJSONObject(before).toString().replace("\\/", "/"));
	}
}
