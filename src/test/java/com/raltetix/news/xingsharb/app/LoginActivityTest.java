/*
 * Drives the login screen under Robolectric against the test server: fill() launches a new
 * LoginActivity and types a phone and password, and login() also clicks and waits for the screen
 * to finish. The results are read from the global AppContents user, the activity's result code,
 * the saved preferences and the latest toast. Other test classes reuse the public helpers login,
 * row, click and toast.
 */
package com.raltetix.news.xingsharb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.UserInfo;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Older screens, log in (LoginActivity): Auth/CheckUserPWD then User/GetUserinfoByToken, kept by AppContents. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    static LoginActivity fill(String phone, String pwd) {
        // Each call launches a new screen with no Intent extras, so no state is kept from an
        // earlier fill.
        LoginActivity a = Screens.launch(LoginActivity.class, null);
        ((EditText) a.findViewById(R.id.use_name)).setText(phone);
        ((EditText) a.findViewById(R.id.password_use)).setText(pwd);
        return a;
    }

    /** logs in on the login screen, as a reader does; returns the session token */
    public static String login(String phone, String pwd) {
        LoginActivity a = fill(phone, pwd);
        a.findViewById(R.id.userlogin).performClick();
        // Waits for the screen to finish, which happens only on success; the message names the
        // phone to show which login failed.
        assertTrue("login of " + phone, Screens.waitFor(a::isFinishing, 100));
        // Read from the app-wide user, so it is whatever session the app holds after this login.
        return AppContents.getUserInfo().getSessionId();
    }

    /** the first row of the stand-in server's table whose field has the value (compared as text) */
    public static Map<String, Object> row(String table, String field, Object value) {
        for (Map<String, Object> r : TestServer.rows(table)) {
            // Both sides are turned into text, so a row lacking the field matches the value
            // "null", and 2401 matches "2401".
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) return r;
        }
        return null;
    }

    /** clicks the view a second after the last click (OnSingleClickListener drops quicker repeats) */
    public static void click(android.app.Activity a, int id) {
        // Idling the main looper for a second also runs any tasks that fall due in that time,
        // before the click.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        a.findViewById(id).performClick();
    }

    public static boolean toast(String text) {
        // The expected text is the receiver of equals, so the wait simply keeps going while no
        // toast has been shown.
        return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 100);
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity a = fill("13800002401", "123456");
        a.findViewById(R.id.userlogin).performClick();
        assertTrue(Screens.waitFor(a::isFinishing, 100));
        // On success the screen finishes with result code 6 for its caller.
        assertEquals(6, shadowOf(a).getResultCode());
        UserInfo user = AppContents.getUserInfo();
        // The server issues a 32-character session id.
        assertEquals(32, user.getSessionId().length());
        assertEquals(2401, user.getUserId());
        assertEquals("reader2401", user.getUserName());
        assertEquals("王五", user.getRealName());
        assertEquals("13800002401", user.getTel());
        assertTrue(user.getSex());
        // The preferences keep the hash, the same value LoadingActivityTest seeds before
        // launching.
        assertEquals("E1DB6F0379E148A24BE84916D1457BD0", a.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("datapwd", "")); // MD5 of 123456, not the password
    }

    @Test
    public void rejectsEmptyFieldsAndWrongPassword() {
        // Checks run in a fixed order: missing name, then a name that is not a phone number, then
        // a missing password. Each toast appears at once, without a server call, so it is read
        // without waiting.
        LoginActivity a = fill("", "");
        a.findViewById(R.id.userlogin).performClick();
        assertEquals(a.getString(R.string.err_username_miss), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.use_name)).setText("wangwu");
        a.findViewById(R.id.userlogin).performClick();
        assertEquals(a.getString(R.string.err_phone_format), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.use_name)).setText("13800002401");
        a.findViewById(R.id.userlogin).performClick();
        assertEquals(a.getString(R.string.err_loginpassword_miss), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.password_use)).setText("654321");
        a.findViewById(R.id.userlogin).performClick();
        // The wrong password does reach the server, and its error message arrives asynchronously,
        // so the test waits for the toast.
        assertTrue(toast("用户名或密码错误"));
        // After the failure the button must show its idle label again so the reader can retry.
        assertTrue(Screens.waitFor(() -> "登录".contentEquals(((Button) a.findViewById(R.id.userlogin)).getText()), 100));
        assertFalse(a.isFinishing());
        assertEquals("", AppContents.getUserInfo().getSessionId());
    }

    @Test
    public void thirdPartySignInFailsThenCheckAccessTokenLogsIn() throws Exception {
        LoginActivity a = fill("", "");
        a.findViewById(R.id.qq_login).performClick();
        assertTrue(toast("授权失败"));
        // Clears the first failure toast so the next wait cannot pass on it.
        ShadowToast.reset();
        a.findViewById(R.id.weixin_login).performClick();
        assertTrue(toast("授权失败"));
        assertEquals("", AppContents.getUserInfo().getSessionId());

        // the QQ SDK's success callback, called by the test: a new QQ account must complete its profile
        Intent next = ThirdParty.signIn(a, "qq", "openid-login-" + System.nanoTime());
        assertNotNull(next);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The new account is sent to registration with flag 2 to complete its profile.
        assertEquals(2, next.getIntExtra("flag", 0));
        assertTrue(AppContents.getUserInfo().getSessionId().length() > 0);
        // The server marks the account it created for the sign-in as temporary.
        assertEquals(1, ((Number) row("user", "UserId", AppContents.getUserInfo().getUserId()).get("IsTemp")).intValue());
    }
}
