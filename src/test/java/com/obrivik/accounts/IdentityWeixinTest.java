/*
 * Tests IdentityModel's ticket requests against ShopServer, and the WeChat login path from
 * LoginActivity's share grid to LoginBindAccountActivity. The anonymous listener counts callbacks
 * in successes and errors, which the tests poll with waitFor while Volley replies run on the main
 * looper. Ticket checks compare what the model hands back with the tickets array the server
 * records.
 */
package com.obrivik.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.LoginActivity;
import com.obrivik.activity.LoginBindAccountActivity;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.model.IdentityModel;
import com.obrivik.util.MenberUtils;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The identity ticket's lifetime, and the WeChat sign-in from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class IdentityWeixinTest extends AccountsTestBase {
	/**
	 * The counters belong to each test instance, because JUnit 4 creates a new instance for each
	 * test.
	 */
	private int successes, errors;

	private final IdentityModel.Listener listener = new IdentityModel.Listener() {
		@Override
		public void ticketSuccess() {
			successes++;
		}

		@Override
		public void ticketError() {
			errors++;
		}
	};

	@Test
	public void ticketAskedFirstTimeKeptThenAskedAgainAfterThirtyMinutes() throws Exception {
		IdentityModel model = new IdentityModel(RuntimeEnvironment.getApplication());
		int issued = accounts().getJSONArray("tickets").length();
		// The first call has no ticket yet, so it returns null and starts a request; the second
		// call returns the ticket that arrived.
		assertNull(model.getIdentity(listener));
		ShopTestSupport.waitFor(() -> successes == 1);
		String ticket = model.getIdentity(listener);
		assertNotNull(ticket);
		Thread.sleep(200);
		// Exactly one ticket was issued, and it is the one the model returned.
		assertEquals(issued + 1, accounts().getJSONArray("tickets").length());
		assertEquals(ticket, accounts().getJSONArray("tickets").getJSONObject(issued).getString("ticket"));

		Field lastestDate = IdentityModel.class.getDeclaredField("lastestDate");
		lastestDate.setAccessible(true);
		// Backdates the private lastestDate by 31 minutes, beyond the thirty-minute lifetime. The
		// next call still returns the old ticket while it requests a new one.
		lastestDate.set(model, new Date(System.currentTimeMillis() - 31 * 60 * 1000));
		assertEquals(ticket, model.getIdentity(listener));
		ShopTestSupport.waitFor(() -> successes == 2);
		assertNotEquals(ticket, model.getIdentity(listener));
		assertEquals(issued + 2, accounts().getJSONArray("tickets").length());
	}

	@Test
	public void unreachableServerReportsTicketError() {
		String host = System.getProperty(DVolleyConstans.HOST_PROPERTY);
		// Port 1 is set only while the model is built and is restored right after, so the test
		// relies on the model taking its host at construction, while other tests keep the shop
		// server.
		System.setProperty(DVolleyConstans.HOST_PROPERTY, "http://127.0.0.1:1");
		IdentityModel model = new IdentityModel(RuntimeEnvironment.getApplication());
		System.setProperty(DVolleyConstans.HOST_PROPERTY, host);
		assertNull(model.getIdentity(listener));
		ShopTestSupport.waitFor(() -> errors == 1);
		assertEquals(0, successes);
	}

	/** 登录界面点微信，打开它交给的绑定账号界面 */
	private static LoginBindAccountActivity weixinLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		GridView grid = login.findViewById(R.id.login_share_gridView);
		// Builds the grid's first cell, which must be the WeChat entry, and clicks it as if it
		// were tapped.
		View weixin = grid.getAdapter().getView(0, null, grid);
		assertEquals("微信", ((TextView) weixin).getText().toString());
		grid.performItemClick(weixin, 0, 0);
		Intent intent = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(LoginBindAccountActivity.class, intent).setup().get();
	}

	@Test
	public void weixinLoginBindsAnAccountThenLogsThatMemberInDirectly() {
		LoginBindAccountActivity bind = weixinLogin();
		assertEquals("Weixin用户", ((TextView) bind.findViewById(R.id.bindaccount_nickName_view)).getText().toString());
		type(bind, R.id.bindaccount_userName, "test");
		type(bind, R.id.bindaccount_password, "123456");
		bind.findViewById(R.id.bind_button).performClick();
		ShopTestSupport.waitFor(bind::isFinishing);
		assertEquals("1", MenberUtils.getUserID(bind));

		MenberUtils.loginOut(bind);
		LoginBindAccountActivity again = weixinLogin();
		// On the second pass, login_button signs member 1 in without any credentials being typed.
		again.findViewById(R.id.login_button).performClick();
		ShopTestSupport.waitFor(again::isFinishing);
		assertEquals("1", MenberUtils.getUserID(again));
	}
}
