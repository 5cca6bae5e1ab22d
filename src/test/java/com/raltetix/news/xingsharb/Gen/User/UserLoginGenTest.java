/*
 * Robolectric tests of the login screen against the local test server. A successful login stores
 * the member in SharedPreferences, sets a session cookie and starts either the user center or the
 * screen named by the sourceClassName extra, finishing the login screen. The failure test checks
 * the toasts for a wrong password and empty fields and the third-party buttons, and that nothing
 * is stored or started.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginGenTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    public static Activity open(String source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginGen.class);
        // A null source leaves the extra out, which is the case where login goes on to the user
        // center.
        if (source != null) intent.putExtra("sourceClassName", source);
        return Screens.launch(intent);
    }

    /** types the account and password and presses 登录 */
    public static void login(Activity a, String account, String pass) {
        ((TextView) a.findViewById(R.id.textUserMobile)).setText(account);
        ((TextView) a.findViewById(R.id.textUserPass)).setText(pass);
        // Results arrive asynchronously, so callers wait with toasted() or Screens.nextStarted()
        // instead of asserting at once.
        a.findViewById(R.id.btnLoginInUserLogin).performClick();
    }

    static boolean toasted(String text) {
        // Looks only at the latest toast, so each wait must come before the next action that could
        // show another toast.
        return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 100);
    }

    @Test
    public void logsInKeepsUserAndCookieAndGoesBack() {
        Activity a = open(null);
        // Logging in by mobile number stores the account name, id 1, rather than the number that
        // was typed.
        login(a, "13800000001", "123456");
        Intent next = Screens.nextStarted(a, 100);
        assertEquals(UserCenterGen.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        User user = new UserData(null).GetUserFromSharedPreferences(a);
        assertEquals(1, user.getUserId());
        assertEquals("zhangsan", user.getUserAccount());
        assertEquals("e10adc3949ba59abbe56e057f20f883e", user.getUserPass());
        // The session cookie is read for the URL in the config_user_cookie_url resource, so
        // changing that resource changes which cookie this checks.
        String cookie = CookieManager.getInstance().getCookie(a.getString(R.string.config_user_cookie_url));
        assertTrue(cookie, cookie.contains("user_session="));

        // With a source class name, login returns to that screen instead of the user center.
        Activity b = open(UserFavoriteListGen.class.getName());
        login(b, "lisi", "654321");
        next = Screens.nextStarted(b, 100);
        assertEquals(UserFavoriteListGen.class.getName(), next.getComponent().getClassName());
        // The second login replaces the stored user, so the id read back is now 2.
        assertEquals(2, new UserData(null).GetUserFromSharedPreferences(b).getUserId());
    }

    @Test
    public void wrongPasswordEmptyFieldsAndWeChatQqFail() {
        Activity a = open(null);
        login(a, "13800000001", "000000");
        assertTrue(toasted("帐号或密码不正确"));
        // Empty fields get the parameter-error toast, not the wrong-password one, so the two cases
        // are told apart.
        login(a, "", "");
        assertTrue(toasted("参数不正确，请重试"));

        a.findViewById(R.id.wx_login).performClick();
        a.findViewById(R.id.qq_login).performClick();
        // Only the latest toast is checked, so this asserts the second third-party button's error,
        // not the first.
        assertTrue(toasted("错误码：-1错误信息：QQ登录不可用"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // No attempt succeeded, so no user was stored and the screen neither finished nor started
        // another.
        assertNull(new UserData(null).GetUserFromSharedPreferences(a));
        assertFalse(a.isFinishing());
    }
}
