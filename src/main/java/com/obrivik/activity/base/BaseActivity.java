/*
 * Base screen that, after onCreate has set the layout, applies the theme colours and header style.
 * When the screen matches a footer tab, it wraps the content with a tab bar. It also routes
 * navigation links to the screen ThemeManager chooses, with the extras that screen reads, and
 * handles the back-exit flag. Toast, user and login helpers are forwarded to DToastView and
 * MenberUtils.
 */
package com.obrivik.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrivik.activity.GoodsDetailsActivity;
import com.obrivik.activity.GoodsListActivity;
import com.obrivik.activity.GroupbuyDetailsActivity;
import com.obrivik.activity.MoreActivity;
import com.obrivik.activity.SinglePageWebActivity;
import com.obrivik.activity.WebActivity;
import com.obrivik.code.theme.ThemeBean;
import com.obrivik.code.theme.ThemeConfig;
import com.obrivik.theme.ThemeManager;
import com.obrivik.theme.ThemeStyle;
import com.obrivik.util.MenberUtils;
import com.obrivik.view.DToastView;

/**
 * 界面基类：主题颜色、底部导航、登录和跳转
 */
public class BaseActivity extends Activity {
	/**
	 * A subclass must clear this through setAutoThemeStyle before onPostCreate runs, or the theme
	 * and footer are applied anyway.
	 */
	private boolean isAutoThemeStyle = true;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after onCreate, so the content view already exists for createFooter to
		// wrap. A screen that called finish in onCreate is left alone.
		if (isAutoThemeStyle && !isFinishing()) {
			ThemeStyle.setAppStyle(this);
			ThemeStyle.setHeaderStyle(this);
			createFooter();
		}
	}

	/**
	 * false 时不套用主题（启动页）
	 */
	protected void setAutoThemeStyle(boolean isAutoThemeStyle) {
		this.isAutoThemeStyle = isAutoThemeStyle;
	}

	/**
	 * 当前界面是底部导航的一项时，在内容下方加上导航栏
	 */
	private void createFooter() {
		String href = getIntent().getStringExtra("href");
		if (href == null) {
			// 单页导航项的 href 放在 singlePageID 里
			href = getIntent().getStringExtra("singlePageID");
		}
		// A negative index means no footer tab matches this class and href, so nothing is added. A
		// null href is passed as an empty string.
		int index = ThemeStyle.getFooterTabIndexByClass(this, getClass(), href == null ? "" : href);
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		if (index < 0 || content.getChildCount() == 0) {
			return;
		}
		ThemeBean.FooterBean footerBean = ThemeStyle.getFooterBean(this);
		// The page has to leave the content frame before it can be added under root, since a view
		// can have only one parent.
		View page = content.getChildAt(0);
		content.removeView(page);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the page all the height left after the wrap-content footer
		// below it.
		root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout footer = new LinearLayout(this);
		footer.setBackgroundColor(footerBean.bgColor);
		for (int i = 0; i < footerBean.buttonBeanList.size(); i++) {
			final ThemeBean.ButtonBean bean = footerBean.buttonBeanList.get(i);
			TextView tab = new TextView(this);
			tab.setText(bean.text);
			tab.setGravity(Gravity.CENTER);
			// The tab at index gets the highlight colour, icon and background and no click
			// listener, so tapping the current tab does nothing. Every other tab starts its bean's
			// intent.
			tab.setTextColor(i == index ? bean.textHidColor : bean.textColor);
			tab.setCompoundDrawablesWithIntrinsicBounds(null, i == index ? bean.iconHid : bean.icon, null, null);
			if (i == index) {
				tab.setBackgroundColor(footerBean.hidBGColor);
			} else {
				tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(bean.intent);
					}
				});
			}
			// Width 0 with weight 1 splits the bar equally; for example, four buttons get a
			// quarter of the width each.
			footer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		content.addView(root);
	}

	/**
	 * 返回按钮的可见性，来自 Intent 的 isBackButtonVisible
	 */
	public int isBackButtonVisible() {
		// Returns View.VISIBLE when the intent carries no such extra.
		return getIntent().getIntExtra(ThemeConfig.isBackButtonVisible, View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// With isBackExit set, back finishes this activity and those below it with the same
		// affinity, instead of only this one.
		if (getIntent().getBooleanExtra(ThemeConfig.isBackExit, false)) {
			finishAffinity();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 打开导航链接：固定页面按 isFixed 对应的界面，其他的用 WebActivity 打开 href
	 */
	public void startActivity(String isFixed, String href, String title) {
		// An isFixed value with no matching class falls back to WebActivity, which treats href as
		// a URL.
		Class<?> clazz = ThemeManager.getClassByFixed(this, isFixed);
		if (clazz == null) {
			clazz = WebActivity.class;
		}
		Intent intent = new Intent(this, clazz);
		// href means something different per target: a URL for WebActivity, a page ID for
		// SinglePageWebActivity, a goods ID for the two detail screens and a category ID for the
		// goods list. MoreActivity ignores href and gets the footer's extra buttons in a Bundle
		// keyed by bean id, so beans sharing an id keep only the last. Other classes get no
		// extras.
		if (clazz.equals(WebActivity.class)) {
			intent.putExtra("titleName", title);
			intent.putExtra("href", href);
		} else if (clazz.equals(SinglePageWebActivity.class)) {
			intent.putExtra("titleName", title);
			intent.putExtra("singlePageID", href);
		} else if (clazz.equals(GoodsDetailsActivity.class) || clazz.equals(GroupbuyDetailsActivity.class)) {
			intent.putExtra("goodsID", href);
		} else if (clazz.equals(GoodsListActivity.class)) {
			intent.putExtra("categoryID", href);
		} else if (clazz.equals(MoreActivity.class)) {
			Bundle bundle = new Bundle();
			for (ThemeBean.ButtonBean bean : ThemeStyle.getFooterBean(this).moreBeanList) {
				bundle.putSerializable(bean.id, bean);
			}
			intent.putExtra("buttonBeanList", bundle);
		}
		startActivity(intent);
	}

	public View getView(int layoutId) {
		// With a null parent, the layout's root LayoutParams are not applied until the view is
		// added to a container.
		return LayoutInflater.from(this).inflate(layoutId, null);
	}

	public void showShortToast(int resId) {
		showShortToast(getString(resId));
	}

	public void showShortToast(String text) {
		DToastView.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public String getUserID() {
		return MenberUtils.getUserID(this);
	}

	public boolean isLogin() {
		return MenberUtils.isLogin(this);
	}

	/**
	 * 未登录时打开登录界面并关闭本界面
	 */
	public boolean checkLogin() {
		return MenberUtils.checkLogin(this);
	}

	public void login(MenberUtils.TMenberBean menberBean) {
		MenberUtils.login(this, menberBean);
	}
}
