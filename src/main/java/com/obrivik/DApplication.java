/*
 * Holds app-wide state that the activities share: the current theme and the activity class used as
 * the home page. It also maps fixed navigation names to activity classes. onCreate sets up DVolley
 * before any screen sends a request. getThemeBean builds a default theme on first use if none has
 * been set. setThemeBean runs every theme through ThemeManager.checkTheme with whatever home class
 * is stored at that moment.
 */
package com.obrivik;

import android.app.Application;

import com.obrivik.activity.GoodsCategoryActivity;
import com.obrivik.activity.GoodsDetailsActivity;
import com.obrivik.activity.GoodsListActivity;
import com.obrivik.activity.GroupbuyDetailsActivity;
import com.obrivik.activity.MoreActivity;
import com.obrivik.activity.PersonalActivity;
import com.obrivik.activity.ShoppingCartActivity;
import com.obrivik.activity.SinglePageWebActivity;
import com.obrivik.code.theme.ThemeBean;
import com.obrivik.code.volley.DVolley;
import com.obrivik.movement.bargain.BargainActivity;
import com.obrivik.theme.ThemeManager;

public class DApplication extends Application {
	private ThemeBean themeBean;
	private Class<?> homeClass;

	@Override
	public void onCreate() {
		super.onCreate();
		// DVolley is initialized here, once per process, so every activity can use it without its
		// own setup.
		DVolley.init(this);
	}

	/**
	 * 还没有加载主题时用默认主题
	 */
	public ThemeBean getThemeBean() {
		if (themeBean == null) {
			ThemeBean defaultTheme = ThemeManager.createDefaultTheme(this);
			// ThemeStyle compares a tab's href with the page's, as a loaded theme's are never null
			for (ThemeBean.ButtonBean bean : defaultTheme.footerBean.buttonBeanAllList) {
				bean.href = "";
			}
			// Going through setThemeBean means the default theme gets the same check as a loaded
			// one. Later calls return the cached instance.
			setThemeBean(defaultTheme);
		}
		return themeBean;
	}

	public void setThemeBean(ThemeBean themeBean) {
		// checkTheme sees the homeClass stored at this moment. A theme set before setHomeClass is
		// checked against null.
		ThemeManager.checkTheme(this, themeBean, homeClass);
		this.themeBean = themeBean;
	}

	public Class<?> getHomeClass() {
		return homeClass;
	}

	public void setHomeClass(Class<?> homeClass) {
		this.homeClass = homeClass;
	}

	/**
	 * 固定导航对应的界面，没有对应时返回 null
	 */
	public Class<?> getClassByFixed(String fixed) {
		// Each test calls equals on the literal, so a null or unknown name returns null.
		// "homePage" returns whatever setHomeClass stored, which may itself be null.
		if ("homePage".equals(fixed)) {
			return homeClass;
		} else if ("goodsCategoryListPage".equals(fixed)) {
			return GoodsCategoryActivity.class;
		} else if ("shoopingCartListPage".equals(fixed)) {
			return ShoppingCartActivity.class;
		} else if ("personalPage".equals(fixed)) {
			return PersonalActivity.class;
		} else if ("morePage".equals(fixed)) {
			return MoreActivity.class;
		} else if ("singlePage".equals(fixed)) {
			return SinglePageWebActivity.class;
		} else if ("goodsDetailsPage".equals(fixed)) {
			return GoodsDetailsActivity.class;
		} else if ("goodsListPage".equals(fixed)) {
			return GoodsListActivity.class;
		} else if ("bargainPage".equals(fixed)) {
			return BargainActivity.class;
		} else if ("groupBuyPage".equals(fixed)) {
			return GroupbuyDetailsActivity.class;
		}
		return null;
	}
}
