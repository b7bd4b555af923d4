/*
 * Tests OpinionActivity's submit button and WithdrawRecordActivity's paged list against
 * ShopServer, logged in locally as a seeded member. Opinions are checked in the server's accounts
 * JSON. Withdraw pages are followed by waiting on the adapter count after each pull-up.
 */
package com.obrivik.accounts;

import static com.obrivik.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.OpinionActivity;
import com.obrivik.activity.WithdrawRecordActivity;
import com.obrivik.view.pullrefresh.DListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The opinion form and the paged withdraw records. */
@RunWith(RobolectricTestRunner.class)
public class OpinionWithdrawTest extends AccountsTestBase {

	@Test
	public void opinionEmptyRefused_submittedTextStoredAndScreenCloses() throws Exception {
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
		OpinionActivity activity = Robolectric.buildActivity(OpinionActivity.class).setup().get();
		// Whitespace alone counts as empty and is refused.
		type(activity, R.id.opinion_item_comment, "   ");
		activity.findViewById(R.id.header_button_view).performClick();
		assertEquals("意见内容不能为空", toast());

		// Surrounding spaces are trimmed before storing, and the stored opinion carries the
		// member's userID.
		type(activity, R.id.opinion_item_comment, " 希望增加夜间模式 ");
		assertEquals("提交成功，感谢您的意见", clickForToast(activity, R.id.header_button_view));
		assertTrue(activity.isFinishing());
		JSONArray opinions = accounts().getJSONArray("opinions");
		JSONObject stored = opinions.getJSONObject(opinions.length() - 1);
		assertEquals("希望增加夜间模式", stored.getString("comment"));
		assertEquals("1", stored.getString("userID"));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void withdrawRecordsPageByPullUpUntilTheEnd_withStatusTexts() {
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
		WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
		// The first page holds 10 records, and its first three rows show the three status texts in
		// order.
		DListView refreshView = (DListView) activity.findViewById(R.id.content_view);
		ListView list = refreshView.getRefreshableView();
		ShopTestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
		String[] statuses = { "正在审核", "提现成功", "提现失败" };
		for (int i = 0; i < 3; i++) {
			assertEquals(statuses[i], text(list.getAdapter().getView(i, null, list), R.id.withdraw_record_item_status));
		}
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("提现到支付宝", text(first, R.id.withdraw_record_item_title));
		// These are the first record's title, time and amount as the server serves them, with the
		// money shown after ￥ and with two decimals.
		assertEquals("2026-12-30 10:00", text(first, R.id.withdraw_record_item_time));
		assertEquals("￥50.00", text(first, R.id.withdraw_record_item_money));

		// Member 1 has 13 records: the second page adds 3, the third pull finds none and shows the
		// end text, and a further pull changes nothing.
		refreshView.doPullUpRefresh();
		ShopTestSupport.waitFor(() -> list.getAdapter().getCount() == 13);
		TextView footer = (TextView) refreshView.findViewById(R.id.pullrefresh_footer_hint_textview);
		refreshView.doPullUpRefresh();
		ShopTestSupport.waitFor(() -> footer.getText().toString().equals("没有更多数据了"));
		refreshView.doPullUpRefresh();
		assertEquals("没有更多数据了", footer.getText().toString());
		assertEquals(13, list.getAdapter().getCount());
		// Only the list is in the content frame; the empty page would add a second child.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void withdrawRecordsShowEmptyPageForMemberWithNone() {
		// Member 3 has no records, so the screen adds its empty page to the content frame instead
		// of finishing.
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "3", "wangwu");
		WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		ShopTestSupport.waitFor(() -> content.getChildCount() == 2);
		ListView list = ((DListView) activity.findViewById(R.id.content_view)).getRefreshableView();
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(activity.isFinishing());
	}
}
