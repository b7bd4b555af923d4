package com.obrivik.goods;

import static com.obrivik.ShopTestSupport.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrivik.DApplication;
import com.obrivik.ShopTestSupport;
import com.obrivik.code.theme.ThemeBean;
import com.obrivik.code.theme.ThemeStyleAsyncTask;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** What the goods tests share: a theme parsed as the app parses the server's, toasts, clicks. */
class GoodsTests {

	/** Loads a theme with the given goods list style and the category and cart footer tabs. */
	static void setTheme(int goodsStyle) {
		ShopTestSupport.shop();
		try {
			ThemeStyleAsyncTask parser = new ThemeStyleAsyncTask();
			ThemeBean theme = new ThemeBean();
			theme.styleBean = parser.getStyleBean(new JSONObject().put("goodsStyle", goodsStyle));
			theme.headerBean = parser.getHeaderBean(new JSONObject("{bgColor:'E53935',textColor:'FFFFFF'}"));
			theme.footerBean = parser.getFooterBean(new JSONObject("{buttons:["
					+ "{id:'1',text:'分类',href:'',isfixed:'goodsCategoryListPage',orderSort:'2'},"
					+ "{id:'2',text:'购物车',href:'',isfixed:'shoopingCartListPage',orderSort:'1'}]}"));
			((DApplication) RuntimeEnvironment.getApplication()).setThemeBean(theme);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void waitToast(String text) {
		ShopTestSupport.waitFor(() -> text.equals(toast()));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps row `position` of a list as a user would. */
	static void tapItem(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
