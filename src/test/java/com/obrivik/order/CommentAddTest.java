/*
 * Tests the comment screen for order 105 with the OrderTests helpers, after reseeding the orders
 * and logging in as member 1. The main test fills one comment box, is refused, fills the second,
 * then checks the stored comments. It ends by reopening the screen, which shows no items.
 */
package com.obrivik.order;

import static com.obrivik.ShopTestSupport.toast;
import static com.obrivik.order.OrderTests.*;
import static com.obrivik.stub.ShopServer.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.CommentAddActivity;
import com.obrivik.activity.NoCountActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentAddTest {

	@Before
	public void setUp() throws Exception {
		seedOrders();
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "1", "test");
	}

	/**
	 * Each call starts a new screen for the order, so the reopen at the end reloads from the stub
	 * data.
	 */
	private static CommentAddActivity open(String orderID) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentAddActivity.class).putExtra("orderID", orderID);
		return start(CommentAddActivity.class, intent);
	}

	/** Types into the comment box of the row the list shows for the item at position. */
	private static void comment(ListView list, int position, String text) {
		// Each call inflates a new row for the position, and the text is typed into that row's box
		// rather than into a row on screen.
		EditText box = list.getAdapter().getView(position, null, list).findViewById(R.id.comment_item_comment);
		box.setText(text);
	}

	@Test
	public void commentsEveryUncommentedItem() throws Exception {
		CommentAddActivity activity = open("105");
		ListView list = activity.findViewById(R.id.comment_add_listView);
		// the footer row is counted by the list, not by the goods
		assertEquals(3, list.getAdapter().getCount());

		comment(list, 0, "很合身");
		click(activity, R.id.comment_add_button);
		// With only the first box filled the submit is refused, and item 105-1 stays uncommented
		// ("0").
		assertEquals("请为每件商品填写评论", toast());
		assertEquals("0", find(order("105").getJSONArray("items"), "orderItemID", "105-1").getString("commented"));

		comment(list, 1, "穿着舒服");
		click(activity, R.id.comment_add_button);
		assertEquals("评论成功", toast());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Comments are stored in the stub's orders data under comments, with one record for each
		// order item.
		JSONArray comments = orders().getJSONArray("comments");
		assertEquals("很合身", find(comments, "orderItemID", "105-1").getString("comment"));
		// The stored user name is member 1's account name, not the screen's text.
		assertEquals("测试会员", find(comments, "orderItemID", "105-2").getString("userName"));
		assertTrue(order("105").has("evaluationTime"));

		ListView again = open("105").findViewById(R.id.comment_add_listView);
		// With both goods commented, only the footer row is left, so the count is one.
		assertEquals(1, again.getAdapter().getCount());
	}

	@Test
	public void noCountOpensWithItsLayout() {
		NoCountActivity noCount = Robolectric.buildActivity(NoCountActivity.class).setup().get();
		// The only check is that setup gave the screen a content view.
		assertTrue(shadowOf(noCount).getContentView() != null);
	}
}
