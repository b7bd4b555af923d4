/*
 * Checks the bargain screens, each built with no intent extras: the list and where its rows lead,
 * the description page, the bargain dialog and its buttons, and the rank list. setUp prepares the
 * shop before each test. text takes a view, so activities are read through their decor view and
 * the dialog through its own window.
 */
package com.obrivik.movement.bargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.view.pullrefresh.DListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BargainTest {

	@Before
	public void setUp() {
		ShopTestSupport.shop();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsOpenTheDescriptionAndTheRowButtonBargains() {
		BargainActivity activity = Robolectric.buildActivity(BargainActivity.class).setup().get();
		assertEquals("砍价", text(activity.getWindow().getDecorView(), R.id.header_title_view));
		// The list sits inside the DListView wrapper and has 10 rows.
		ListView list = ((DListView) activity.findViewById(R.id.bargain_refresh_listView)).getRefreshableView();
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// A tap on the row opens the description, while the row's own button opens the bargain
		// page; both intents are read in turn from the activity.
		list.performItemClick(row, 0, 0);
		assertEquals(BargainDescActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		row.findViewById(R.id.bargain_item_immediately).performClick();
		assertEquals(BargainInstantlyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		BargainDescActivity desc = Robolectric.buildActivity(BargainDescActivity.class).setup().get();
		assertEquals("砍价详情", text(desc.getWindow().getDecorView(), R.id.header_title_view));
		// The description page loads HTML data that must mention 年货大礼包.
		assertTrue(shadowOf((WebView) desc.findViewById(R.id.bargain_desc_webview)).getLastLoadDataWithBaseURL().data.contains("年货大礼包"));
	}

	@Test
	public void bargainingShowsTheDialogAndOpensTheRankList() {
		BargainInstantlyActivity activity = Robolectric.buildActivity(BargainInstantlyActivity.class).setup().get();
		assertEquals("立即砍价", text(activity.getWindow().getDecorView(), R.id.header_title_view));
		// The description text is kept so that the bargain can be shown to change it.
		String before = text(activity.getWindow().getDecorView(), R.id.bargain_instantly_desc_view);
		View bargain = activity.findViewById(R.id.bargain_instantly_my_button);
		bargain.performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BargainDialog && dialog.isShowing());
		assertEquals("力道不错！只是年货运来的道路羊肠九曲，多叫几个朋友帮砍吧！", text(dialog.getWindow().getDecorView(), R.id.bargain_dialog_desc_view));
		assertTrue(dialog.findViewById(R.id.bargain_dialog_bargainPriceView) instanceof BargainPriceView);
		// The ok button leaves the dialog showing, and only the cancel button closes it.
		dialog.findViewById(R.id.bargain_dialog_ok_button).performClick();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.bargain_dialog_cel_button).performClick();
		assertFalse(dialog.isShowing());

		// After one bargain the button is hidden and the second button layout shows.
		assertEquals(View.GONE, bargain.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bargain_instantly_my_button1_layout).getVisibility());
		assertTrue(!before.equals(text(activity.getWindow().getDecorView(), R.id.bargain_instantly_desc_view)));

		// The second button opens the rank list, which is then built on its own.
		activity.findViewById(R.id.bargain_instantly_my_button2).performClick();
		assertEquals(BargainRanklistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		BargainRanklistActivity ranklist = Robolectric.buildActivity(BargainRanklistActivity.class).setup().get();
		assertEquals("砍价排行榜", text(ranklist.getWindow().getDecorView(), R.id.header_title_view));
		ListView list = (ListView) ranklist.findViewById(R.id.bargain_ranklist_listview);
		// the goods header and three placeholder rows
		assertEquals(4, list.getAdapter().getCount());
		// Row 1, the first row after the header, must still produce a view.
		assertTrue(list.getAdapter().getView(1, null, list) != null);
	}
}
