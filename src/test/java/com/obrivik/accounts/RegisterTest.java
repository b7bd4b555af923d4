/*
 * Tests RegisterActivity and LoginBindAccountActivity against ShopServer. openRegister waits until
 * the two extra fields fetched from the server appear. fill writes values in field order: name,
 * password, confirmation, then the extra fields. Successful cases are checked in the server's
 * users JSON, and names and open IDs are made unique per run because the server and its data live
 * for the whole JVM.
 */
package com.obrivik.accounts;

import static com.obrivik.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.LoginBindAccountActivity;
import com.obrivik.activity.RegisterActivity;
import com.obrivik.code.bean.TShareLoginBean;
import com.obrivik.code.util.EncryptionUtil;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.util.MenberUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering, and binding or registering a third-party login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountsTestBase {
	private static RegisterActivity openRegister() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		LinearLayout free = (LinearLayout) activity.findViewById(R.id.register_free_layout);
		// The extra fields arrive by request, so filling them in before both exist would miss
		// them.
		ShopTestSupport.waitFor(() -> free.getChildCount() == 2);
		return activity;
	}

	private static void fill(RegisterActivity activity, String... values) {
		int[] ids = { R.id.register_userName, R.id.register_password1, R.id.register_password2 };
		LinearLayout free = (LinearLayout) activity.findViewById(R.id.register_free_layout);
		for (int i = 0; i < values.length; i++) {
			// Values past the third go to the free-layout rows in order.
			EditText view = (EditText) (i < 3 ? activity.findViewById(ids[i]) : free.getChildAt(i - 3).findViewById(R.id.register_free_view));
			view.setText(values[i]);
		}
	}

	@Test
	public void extraFieldsAppearAndEveryInputCheckShowsItsMessage() {
		RegisterActivity activity = openRegister();
		LinearLayout free = (LinearLayout) activity.findViewById(R.id.register_free_layout);
		// The extra fields are told apart by hint: real name first, mobile second.
		assertEquals("真实姓名", ((EditText) free.getChildAt(0).findViewById(R.id.register_free_view)).getHint().toString());
		assertEquals("手机号码", ((EditText) free.getChildAt(1).findViewById(R.id.register_free_view)).getHint().toString());

		// 31 characters, one past the 30-character limit named in the messages.
		String longText = "1234567890123456789012345678901";
		// Each case holds the name, the password, the confirmation and the expected toast, with
		// one more check passing each time. The last two use passwords of only digits and of only
		// letters, and both are refused.
		String[][] cases = { { "", "", "", "用户名不能为空" }, { "ab", "", "", "用户名不能少于3个字符" }, { "abc", "", "", "密码不能为空" },
				{ "abc", "abc12", "", "密码不能少于6个字符" }, { "abc", "abc123", "", "确认密码不能为空" },
				{ "abc", "abc123", "abc12", "确认密码不能少于6个字符" }, { "abc", "abc123", "abc124", "两次输入的密码不一致" },
				{ "abc", "123456", "123456", "密码须同时包含数字和字母" }, { "abc", "abcdef", "abcdef", "密码须同时包含数字和字母" } };
		for (String[] c : cases) {
			fill(activity, c[0], c[1], c[2]);
			activity.findViewById(R.id.register_button).performClick();
			assertEquals(c[3], toast());
		}
		// A blank real name counts as empty.
		fill(activity, "abc", "abc123", "abc123", " ", "13800000000");
		activity.findViewById(R.id.register_button).performClick();
		assertEquals("真实姓名不能为空，且不能大于30个字符", toast());
		fill(activity, "abc", "abc123", "abc123", "张三", longText);
		activity.findViewById(R.id.register_button).performClick();
		assertEquals("手机号码不能为空，且不能大于30个字符", toast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void takenNameRefused_successLogsInNewMemberWithItsFields() throws Exception {
		RegisterActivity activity = openRegister();
		// The test expects Test to be refused as taken, although the seeded account used elsewhere
		// is test.
		fill(activity, "Test", "abc123", "abc123", "张三", "13800000000");
		assertEquals("用户名已存在", clickForToast(activity, R.id.register_button));
		assertFalse(MenberUtils.isLogin(activity));

		// Varies the name so that earlier registrations in the same JVM do not make it taken.
		String name = "newbie" + System.nanoTime() % 1000000;
		fill(activity, name, "abc123", "abc123", "张三", "13800000000");
		assertEquals("注册成功", clickForToast(activity, R.id.register_button));
		ShopTestSupport.waitFor(activity::isFinishing);
		JSONObject user = user(MenberUtils.getUserID(activity));
		assertEquals(name, user.getString("userName"));
		// The server stores the MD5_32 digest rather than the typed password, and keeps the extra
		// fields under extra.
		assertEquals(EncryptionUtil.MD5_32("abc123"), user.getString("password"));
		assertEquals("张三", user.getJSONObject("extra").getString("realName"));
		assertEquals("13800000000", user.getJSONObject("extra").getString("mobile"));
		assertEquals(name, MenberUtils.getMenberName(activity));
	}

	private static LoginBindAccountActivity openBind(String openID) {
		// Builds the share-login result directly instead of going through LoginActivity's grid.
		TShareLoginBean bean = new TShareLoginBean();
		bean.setOpenID(openID);
		bean.setType("wechat");
		bean.setNickName("微信用户");
		bean.setUserPortrait(DVolleyConstans.getServiceHost("/files/portrait.png"));
		Intent intent = new Intent().putExtra("loginBean", bean);
		return Robolectric.buildActivity(LoginBindAccountActivity.class, intent).setup().get();
	}

	@Test
	public void bindThirdPartyLoginToAccount_wrongPasswordRefused() throws Exception {
		String openID = "wx-bind-" + System.nanoTime();
		LoginBindAccountActivity activity = openBind(openID);
		type(activity, R.id.bindaccount_userName, "lisi");
		type(activity, R.id.bindaccount_password, "abc999");
		// A wrong password for lisi is refused, and nobody is logged in.
		assertEquals("用户名或密码错误", clickForToast(activity, R.id.bind_button));
		assertFalse(MenberUtils.isLogin(activity));

		type(activity, R.id.bindaccount_password, "123456");
		activity.findViewById(R.id.bind_button).performClick();
		ShopTestSupport.waitFor(activity::isFinishing);
		// Binding logs in lisi as user 2, stores the open ID and appends it to that user's
		// openIDs; logging out clears it to empty.
		assertEquals("2", MenberUtils.getUserID(activity));
		assertEquals(openID, MenberUtils.getShareOpenID(activity));
		JSONArray openIDs = user("2").getJSONArray("openIDs");
		assertEquals(openID, openIDs.getJSONObject(openIDs.length() - 1).getString("openID"));
		MenberUtils.loginOut(activity);
		assertEquals("", MenberUtils.getShareOpenID(activity));
	}

	@Test
	public void registerMemberFromThirdPartyLogin() throws Exception {
		String openID = "wx-new-" + System.nanoTime();
		LoginBindAccountActivity activity = openBind(openID);
		// login_button with no credentials registers a new member from the third-party profile,
		// and that member's first openIDs entry is this open ID.
		activity.findViewById(R.id.login_button).performClick();
		ShopTestSupport.waitFor(activity::isFinishing);
		JSONObject user = user(MenberUtils.getUserID(activity));
		assertEquals("微信用户", user.getString("nickName"));
		assertEquals(openID, user.getJSONArray("openIDs").getJSONObject(0).getString("openID"));
		assertEquals("wechat", MenberUtils.getShareType(activity));
	}
}
