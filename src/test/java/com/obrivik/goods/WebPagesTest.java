/*
 * Checks that WebActivity shows its "titleName" and loads the "href" exactly as given, that
 * SinglePageWebActivity fetches the page with the given id and loads its HTML, and that an unknown
 * id brings a toast.
 */
package com.obrivik.goods;

import static com.obrivik.goods.GoodsTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.SinglePageWebActivity;
import com.obrivik.activity.WebActivity;
import com.obrivik.code.theme.ThemeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@Test
	public void webPagesShowTheirHrefAndTheServersSinglePage() {
		setTheme(ThemeConfig.GOODS_LIST_STYLE_1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("titleName", "帮助").putExtra("href", "http://127.0.0.1/help.html");
		// WebActivity loads the href as a URL.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("帮助", text(web, R.id.header_title_view));
		assertEquals("http://127.0.0.1/help.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		intent = new Intent(RuntimeEnvironment.getApplication(), SinglePageWebActivity.class)
				.putExtra("titleName", "关于").putExtra("singlePageID", "1");
		SinglePageWebActivity page = Robolectric.buildActivity(SinglePageWebActivity.class, intent).setup().get();
		android.webkit.WebView view = page.findViewById(R.id.webView);
		// The single page arrives after a request and is loaded as data with a base URL, so the
		// test waits for that load before it checks the HTML.
		ShopTestSupport.waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		assertEquals("关于", text(page, R.id.header_title_view));
		assertEquals("<h3>关于我们</h3><p>本店经营服装、数码与食品。</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);

		// There is no page with id 9, so only the toast is expected.
		Robolectric.buildActivity(SinglePageWebActivity.class, intent.putExtra("singlePageID", "9")).setup();
		waitToast("页面不存在");
	}
}
