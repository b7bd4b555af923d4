package com.obrivik.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obrivik.ShopTestSupport;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.model.IdentityModel;
import com.obrivik.util.Wenxin_JsonUtill;
import com.obrivik.util.Wenxin_class;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The identity ticket's lifetime, and reading the WeChat sign-in account reply. */
@RunWith(RobolectricTestRunner.class)
public class IdentityWeixinTest extends AccountsTestBase {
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
		assertNull(model.getIdentity(listener));
		ShopTestSupport.waitFor(() -> successes == 1);
		String ticket = model.getIdentity(listener);
		assertNotNull(ticket);
		Thread.sleep(200);
		assertEquals(issued + 1, accounts().getJSONArray("tickets").length());
		assertEquals(ticket, accounts().getJSONArray("tickets").getJSONObject(issued).getString("ticket"));

		Field lastestDate = IdentityModel.class.getDeclaredField("lastestDate");
		lastestDate.setAccessible(true);
		lastestDate.set(model, new Date(System.currentTimeMillis() - 31 * 60 * 1000));
		assertEquals(ticket, model.getIdentity(listener));
		ShopTestSupport.waitFor(() -> successes == 2);
		assertNotEquals(ticket, model.getIdentity(listener));
		assertEquals(issued + 2, accounts().getJSONArray("tickets").length());
	}

	@Test
	public void unreachableServerReportsTicketError() {
		String host = System.getProperty(DVolleyConstans.HOST_PROPERTY);
		System.setProperty(DVolleyConstans.HOST_PROPERTY, "http://127.0.0.1:1");
		IdentityModel model = new IdentityModel(RuntimeEnvironment.getApplication());
		System.setProperty(DVolleyConstans.HOST_PROPERTY, host);
		assertNull(model.getIdentity(listener));
		ShopTestSupport.waitFor(() -> errors == 1);
		assertEquals(0, successes);
	}

	@Test
	public void weixinAccountReplyReadIntoWenxinClass() {
		Wenxin_class account = new Wenxin_JsonUtill().get_Weixin_Util("{\"access_token\":\"ACCESS\",\"expires_in\":7200,"
				+ "\"refresh_token\":\"REFRESH\",\"openid\":\"OPENID\",\"scope\":\"snsapi_userinfo\",\"unionid\":\"UNION\"}");
		assertEquals("ACCESS", account.getAccess_token());
		assertEquals("7200", account.getExpires_in());
		assertEquals("REFRESH", account.getRefresh_token());
		assertEquals("OPENID", account.getOpenid());
		assertEquals("snsapi_userinfo", account.getScope());
		assertEquals("UNION", account.getUnionid());
	}
}
