/*
 * Guide screen. A ViewFlipper holds two full-size image pages and a last page with a button, and a
 * row of dot images has one dot per page. Tapping an image page flips to the next page and
 * recolours the dots. showDota marks the dot whose index equals the flipper's displayed child. The
 * button opens the home screen, reusing the home tab's footer intent when one exists, and then
 * closes the guide.
 */
package com.obrivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.obrivik.DApplication;
import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.theme.ThemeBean;
import com.obrivik.theme.ThemeStyle;

/**
 * 引导页：点一页翻到下一页，最后一页的按钮进入首页（与底部导航打开首页的方式相同）
 */
public class ConductActivity extends BaseActivity {
	private ViewFlipper viewPager;
	private LinearLayout dotaLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conduct);
		initView();
	}

	private void initView() {
		viewPager = (ViewFlipper) findViewById(R.id.conduct_viewpager);
		dotaLayout = (LinearLayout) findViewById(R.id.conduct_dotaLayout);
		// The array order is the page order: icon1, then icon2, then the button page.
		for (int icon : new int[] { R.drawable.conduct_icon1, R.drawable.conduct_icon2 }) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(icon);
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.showNext();
					showDota();
				}
			});
			viewPager.addView(page);
		}
		View lastPage = getView(R.layout.activity_conduct_button);
		lastPage.findViewById(R.id.conduct_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoHome();
			}
		});
		viewPager.addView(lastPage);
		// The dots are added only after all pages are added, so there is one dot per page (three
		// here).
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			dotaLayout.addView(new ImageView(this));
		}
		// The first call marks dot 0, because the flipper starts on its first child.
		showDota();
	}

	private void showDota() {
		for (int i = 0; i < dotaLayout.getChildCount(); i++) {
			((ImageView) dotaLayout.getChildAt(i)).setImageResource(i == viewPager.getDisplayedChild()
					? R.drawable.conduct_indicator_focused : R.drawable.conduct_indicator_unfocused);
		}
	}

	/**
	 * 打开首页：用底部导航中首页按钮的 Intent
	 */
	private void gotoHome() {
		Class<?> homeClass = ((DApplication) getApplication()).getHomeClass();
		Intent intent = new Intent(this, homeClass);
		// The first footer button whose clazz equals the home class supplies its intent. If none
		// matches, the plain Intent built above is used.
		for (ThemeBean.ButtonBean bean : ThemeStyle.getFooterBean(this).buttonBeanList) {
			if (bean.clazz.equals(homeClass)) {
				intent = bean.intent;
				break;
			}
		}
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back on the home screen does not
		// return here.
		finish();
	}
}
