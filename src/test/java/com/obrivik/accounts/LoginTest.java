/*
 * Exercises LoginActivity, the login gate on PersonalActivity and the personal centre against
 * ShopServer. Each test starts logged out through the base class. next() turns an activity's next
 * started intent into a Class so that screens compare directly. Logging in through the UI waits
 * for the login screen to finish, while ShopTestSupport.login seeds a member locally.
 */
package com.obrivik.accounts;

import static com.obrivik.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.ShopTestSupport;
import com.obrivik.activity.LoginActivity;
import com.obrivik.activity.OpinionActivity;
import com.obrivik.activity.PersonalActivity;
import com.obrivik.activity.RegisterActivity;
import com.obrivik.activity.WithdrawRecordActivity;
import com.obrivik.movement.commission.CommissionActivity;
import com.obrivik.util.MenberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in, the login gate, the personal centre and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountsTestBase {

	private static Class<?> next(Activity activity) throws Exception {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Class.forName(intent.getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsServerMessage_successStoresMemberAndOpensGatedScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_userName, "test");
		type(login, R.id.login_password, "654321");
		// A wrong password reaches the server and its message is toasted; the screen stays open
		// and nobody is logged in.
		assertEquals("用户名或密码错误", clickForToast(login, R.id.login_button));
		assertFalse(login.isFinishing());
		assertFalse(MenberUtils.isLogin(login));

		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.login_button).performClick();
		// On success the screen finishes and stores the member; user 1 is the seeded test account.
		ShopTestSupport.waitFor(login::isFinishing);
		assertEquals("1", MenberUtils.getUserID(login));

		// PersonalActivity no longer redirects, because a member is now stored.
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		assertFalse(personal.isFinishing());
		assertEquals("test", ((TextView) personal.findViewById(R.id.personal_username)).getText().toString());
	}

	@Test
	public void inputChecksStopBeforeTheServer_registerLink() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each case holds the user name, the password and the expected toast. They are ordered so
		// that one more check passes each time: empty name, name under 3 characters, empty
		// password, password under 6.
		String[][] cases = { { "", "", "用户名不能为空" }, { "ab", "", "用户名不能少于3个字符" }, { "abc", "", "密码不能为空" },
				{ "abc", "12345", "密码不能少于6个字符" } };
		for (String[] c : cases) {
			type(login, R.id.login_userName, c[0]);
			type(login, R.id.login_password, c[1]);
			login.findViewById(R.id.login_button).performClick();
			assertEquals(c[2], toast());
		}
		login.findViewById(R.id.login_register).performClick();
		// The register link opens RegisterActivity and closes the login screen.
		assertEquals(RegisterActivity.class, next(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void checkLoginSendsLoggedOutUserToLogin() throws Exception {
		// With nobody logged in, PersonalActivity finishes at once and starts LoginActivity.
		Activity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(LoginActivity.class, next(activity));
	}

	@Test
	public void personalShowsNameOpensItsScreensAndLogsOut() throws Exception {
		// Seeds member 2 locally, without a server login.
		ShopTestSupport.login(RuntimeEnvironment.getApplication(), "2", "李四");
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		assertEquals("李四", ((TextView) personal.findViewById(R.id.personal_username)).getText().toString());
		// Parallel arrays: button i must open screen i.
		int[] buttons = { R.id.personal_list_user_button, R.id.personal_list_history_button, R.id.personal_list_opinion_button };
		Class<?>[] screens = { CommissionActivity.class, WithdrawRecordActivity.class, OpinionActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			personal.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], next(personal));
		}

		// Exit logs out, returns to LoginActivity and closes the personal centre.
		personal.findViewById(R.id.setting_exitLogin).performClick();
		assertFalse(MenberUtils.isLogin(personal));
		assertEquals(LoginActivity.class, next(personal));
		assertTrue(personal.isFinishing());
	}
}
