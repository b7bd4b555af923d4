/*
 * Drives the app through splash, guide and home in Robolectric and prints what each screen shows,
 * asserting nothing. A login is made first. Each screen's started intent is taken by follow and
 * passed to the next buildActivity, so the screens open in the same order as on a device. print
 * walks the content tree with walk and sets the themed footer aside, so it can be listed once as a
 * row of tabs.
 */
package com.obrivik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obrivik.activity.ConductActivity;
import com.obrivik.style.activity.HomeActivity;
import com.obrivik.style.activity.StartActivity;
import com.obrivik.theme.ThemeStyle;
import com.obrivik.view.banner.BannerImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would, against the shop server stand-in: splash, guide, home. Prints
 * what each screen shows. Kept out of the default test run (see pom.xml); run it with
 * mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

	@Test
	public void run() {
		System.out.println("shop server stand-in at " + ShopTestSupport.shop().getHost());
		// The login is made before the splash is built, so every screen started afterwards already
		// has it in place.
		ShopTestSupport.login(org.robolectric.RuntimeEnvironment.getApplication(), "1", "test");

		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		print("splash", start);
		// The host draws no frames, so the fade is played to its end here. Without it the splash
		// would open nothing and follow would wait in vain.
		LaunchTest.endFade(start);
		Intent next = follow(start);

		ConductActivity conduct = Robolectric.buildActivity(ConductActivity.class, next).setup().get();
		ViewFlipper pages = conduct.findViewById(R.id.conduct_viewpager);
		// Clicking the current page moves the flipper on, and the loop stops one page short. With
		// 3 pages it prints pages 1 and 2 with two clicks, and the line after the loop prints page
		// 3.
		for (int i = 0; i < pages.getChildCount() - 1; i++) {
			print("guide page " + (i + 1), conduct);
			pages.getCurrentView().performClick();
		}
		print("guide page " + pages.getChildCount(), conduct);
		// The button shown on the last guide page starts the home screen.
		conduct.findViewById(R.id.conduct_button).performClick();
		next = follow(conduct);

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Rows and headers live in DListView's inner ListView. The ids come from the style_869 R
		// class that the themed home layout uses.
		ListView list = ((com.obrivik.view.pullrefresh.DListView) home.findViewById(com.obrivik.style_869.R.id.home_refresh_listView)).getRefreshableView();
		ImageView logo = home.findViewById(com.obrivik.style_869.R.id.header_back_view);
		// Waits until the adapter holds data rows beyond its headers and the logo has a drawable.
		ShopTestSupport.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() && logo.getDrawable() != null);
		// Polls a newly drawn first data row until its first goods image holds a bitmap whose
		// width is not 64. The cast expects a BitmapDrawable to be there on every poll.
		ShopTestSupport.waitFor(() -> {
			View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
			ImageView image = row.findViewById(com.obrivik.style_869.R.id.home_goods_image1);
			return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 64;
		});
		print("home", home);
	}

	/**
	 * Waits until from has started an activity, then takes that intent with
	 * getNextStartedActivity, so a later peek on the same activity does not see it again. It
	 * prints the target's short class name and notes whether from is finishing.
	 */
	private static Intent follow(Activity from) {
		ShopTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		System.out.println("  -> " + intent.getComponent().getShortClassName() + (from.isFinishing() ? " (" + from.getClass().getSimpleName() + " finished)" : ""));
		return intent;
	}

	private static void print(String name, Activity activity) {
		System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " ==");
		ViewGroup content = activity.findViewById(android.R.id.content);
		View footer = null;
		// A non-negative index means this activity is one of the themed footer tabs. The footer is
		// then the last child of the content root, and it is passed to walk as the view to skip.
		if (ThemeStyle.getFooterTabIndexByClass(activity, activity.getClass(), "") >= 0) {
			ViewGroup root = (ViewGroup) content.getChildAt(0);
			footer = root.getChildAt(root.getChildCount() - 1);
		}
		List<String> texts = new ArrayList<String>();
		walk(content, footer, texts, "  ");
		for (String text : texts) {
			System.out.println(text);
		}
		if (footer != null) {
			List<String> tabs = new ArrayList<String>();
			for (int i = 0; i < ((ViewGroup) footer).getChildCount(); i++) {
				View tab = ((ViewGroup) footer).getChildAt(i);
				// A tab with no click listener is labelled as the current one.
				tabs.add(((TextView) tab).getText() + (tab.hasOnClickListeners() ? "" : " (current)"));
			}
			System.out.println("  footer tabs: " + tabs);
		}
	}

	/**
	 * Depth-first walk over visible views that adds one line for each non-empty TextView, each
	 * named ImageView holding a bitmap, each ViewFlipper and each banner. Flippers are followed
	 * only into the page they show, and banners report only their page count. Returning at the
	 * skip view drops its whole subtree.
	 */
	private static void walk(View view, View skip, List<String> out, String indent) {
		if (view == skip || view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id (NO_ID is -1) get no name prefix.
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(indent + name + ((TextView) view).getText());
		} else if (view instanceof ImageView && !name.isEmpty() && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
			out.add(indent + name + "[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
		} else if (view instanceof ViewFlipper) {
			ViewFlipper pages = (ViewFlipper) view;
			out.add(indent + name + "page " + (pages.getDisplayedChild() + 1) + " of " + pages.getChildCount());
			walk(pages.getCurrentView(), skip, out, indent + "  ");
			return;
		} else if (view instanceof BannerImageView) {
			out.add(indent + name + ((BannerImageView) view).getChildCount() + " pages");
			return;
		}
		// Data rows are drawn through the adapter, numbered from 1 after the headers and joined
		// into one line each, with the skip view not applied inside them. The header views are
		// then walked as the list's first children, so they print after the rows.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
				List<String> row = new ArrayList<String>();
				walk(list.getAdapter().getView(i, null, list), null, row, "");
				out.add(indent + "row " + (i - list.getHeaderViewsCount() + 1) + ": " + String.join(", ", row));
			}
			for (int i = 0; i < list.getHeaderViewsCount(); i++) {
				walk(list.getChildAt(i), skip, out, indent);
			}
		} else if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				walk(((ViewGroup) view).getChildAt(i), skip, out, indent);
			}
		}
	}
}
