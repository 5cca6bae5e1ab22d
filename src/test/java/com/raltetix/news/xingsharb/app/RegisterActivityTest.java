/*
 * Covers registering by SMS code, the invite-code step after it, and the two ways an account
 * signed in through a third party ends up tied to a phone account. setUp starts TestServer and
 * stores IsSendRegistSMS 1 in PrefsFile before every test. The static helpers are shared with the
 * other tests in this package: type fills an EditText, sentCode reads back the last code the
 * server stored for a phone, and register walks the whole form and returns the intent started
 * next. Assertions compare the user, third_account and api_token rows with the session held in
 * AppContents.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.click;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Older screens, register (RegisterActivity, RegistCodeActivity, SettingLinkPhone): SMS code, Register, RelatePhoneNumber. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        // the newspaper group sends register codes (LoadingActivity keeps its setting so)
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putInt("IsSendRegistSMS", 1).commit();
    }

    /**
     * The view must be an EditText; any other widget type at that id makes the cast throw.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** the register code the server last sent to the phone ("the SMS") */
    static String sentCode(String phone) {
        // Every phone_code row is scanned and the last match wins, so with several codes for one
        // phone the latest in row order is returned; null means none was issued or it was already
        // used.
        String code = null;
        for (Map<String, Object> r : TestServer.rows("phone_code")) if (phone.equals(r.get("Phone"))) code = (String) r.get("Code");
        return code;
    }

    /** asks for a code, then registers the phone with it and the password; returns the screen opened next */
    static Intent register(RegisterActivity a, String phone, String pwd) {
        type(a, R.id.regist_tele, phone);
        a.findViewById(R.id.img_sendto).performClick();
        // The success toast is asserted here, so the helper fails at once for a phone the server
        // refuses.
        assertTrue(toast("验证码已发送，请注意查收"));
        type(a, R.id.put_code, sentCode(phone));
        type(a, R.id.firstword_pass, pwd);
        type(a, R.id.firmword_pass, pwd);
        a.findViewById(R.id.img_next).performClick();
        // Waits up to 100 for the screen the register tap starts, since registration answers
        // asynchronously.
        return Screens.nextStarted(a, 100);
    }

    @Test
    public void registersWithTheSentCodeThenEntersAnInviteCode() {
        RegisterActivity a = Screens.launch(RegisterActivity.class, null);
        Intent next = register(a, "13900002411", "abc123");
        assertEquals(RegistCodeActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> user = row("user", "UserMobile", "13900002411");
        // The password is stored as the lowercase MD5 hex of abc123.
        assertEquals(CommonUtils.MD5("abc123").toLowerCase(), user.get("UserPass"));
        // After registering, the new account's user name is the phone number itself.
        assertEquals("13900002411", AppContents.getUserInfo().getUserName());
        assertEquals(String.valueOf(user.get("UserId")), String.valueOf(AppContents.getUserInfo().getUserId()));
        // The code row is gone after a successful registration, so each code works only once.
        assertNull(sentCode("13900002411"));

        // RegistCodeActivity gets the very intent RegisterActivity started, extras included.
        RegistCodeActivity r = Screens.launch(RegistCodeActivity.class, next);
        r.findViewById(R.id.image_finsh).performClick();
        // An empty invite code gives the novit toast.
        assertEquals(r.getString(R.string.novit), ShadowToast.getTextOfLatestToast());
        // Invite code XS2401 ties the new user to 2401, which shows up below as InvitedBy 2401,
        // and the app goes on to the main tabs.
        type(r, R.id.init_code, "XS2401");
        r.findViewById(R.id.image_finsh).performClick();
        assertEquals(TransactionMainTabAct.class.getName(), Screens.nextStarted(r, 100).getComponent().getClassName());
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2401", String.valueOf(row("user", "UserMobile", "13900002411").get("InvitedBy")));
    }

    @Test
    public void rejectsDuplicatePhoneAndWrongCode() {
        RegisterActivity a = Screens.launch(RegisterActivity.class, null);
        // An empty phone is caught before any request, with the register_phone_hint toast.
        a.findViewById(R.id.img_sendto).performClick();
        assertEquals(a.getString(R.string.register_phone_hint), ShadowToast.getTextOfLatestToast());
        type(a, R.id.regist_tele, "13800002401");
        // An already registered phone gets 该手机号已注册 and no code row is stored for it.
        a.findViewById(R.id.img_sendto).performClick();
        assertTrue(toast("该手机号已注册"));
        assertNull(sentCode("13800002401"));

        type(a, R.id.regist_tele, "13900002412");
        a.findViewById(R.id.img_sendto).performClick();
        assertTrue(toast("验证码已发送，请注意查收"));
        // Same trick as in PasswordTest: a code that cannot equal the sent one.
        type(a, R.id.put_code, sentCode("13900002412").equals("000000") ? "000001" : "000000");
        type(a, R.id.firstword_pass, "abc123");
        // Mismatched passwords are caught on the device with the noeque toast before the code is
        // checked.
        type(a, R.id.firmword_pass, "abc124");
        a.findViewById(R.id.img_next).performClick();
        assertEquals(a.getString(R.string.noeque), ShadowToast.getTextOfLatestToast());
        type(a, R.id.firmword_pass, "abc123");
        a.findViewById(R.id.img_next).performClick();
        // The wrong code is refused by the server; the button returns to 立即注册 and no user row is
        // created.
        assertTrue(toast("验证码错误"));
        assertTrue(Screens.waitFor(() -> "立即注册".contentEquals(((Button) a.findViewById(R.id.img_next)).getText()), 100));
        assertNull(row("user", "UserMobile", "13900002412"));

        // Even without a fresh code, a registered phone is refused at the register step and no
        // screen starts.
        type(a, R.id.regist_tele, "13800002401");
        a.findViewById(R.id.img_next).performClick();
        assertTrue(toast("该手机号已注册"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void thirdPartyAccountCompletesItsProfileWithANewPhone() throws Exception {
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        // signIn yields the profile-completion intent; the temporary account's id is saved to
        // check later that it is removed.
        Intent complete = ThirdParty.signIn(login, "wechat", "openid-register-2413");
        long temp = AppContents.getUserInfo().getUserId();
        RegisterActivity a = Screens.launch(RegisterActivity.class, complete);
        // This title shows RegisterActivity is in third-party profile-completion mode.
        assertEquals("第三方登录-资料完善", ((android.widget.TextView) a.findViewById(R.id.title_regist)).getText().toString());

        Intent next = register(a, "13900002413", "abc123");
        assertEquals(RegistCodeActivity.class.getName(), next.getComponent().getClassName());
        Object phoneUser = row("user", "UserMobile", "13900002413").get("UserId");
        // After registering, the third-party account points to the new phone user, the temporary
        // user row is deleted and IsTemp becomes 0.
        assertEquals(String.valueOf(phoneUser), String.valueOf(row("third_account", "OpenId", "openid-register-2413").get("UserId")));
        assertNull(row("user", "UserId", temp));
        assertEquals(0, a.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getInt("IsTemp", -1));
        assertEquals(String.valueOf(phoneUser), String.valueOf(AppContents.getUserInfo().getUserId()));
    }

    @Test
    public void settingLinkPhoneRelatesAnExistingPhoneAccount() throws Exception {
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        RegisterActivity a = Screens.launch(RegisterActivity.class, ThirdParty.signIn(login, "qq", "openid-link-2408"));
        // goto_bindPhone starts SettingLinkPhone for linking an existing phone account instead of
        // creating one.
        a.findViewById(R.id.goto_bindPhone).performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingLinkPhone.class.getName(), link.getComponent().getClassName());

        SettingLinkPhone s = Screens.launch(SettingLinkPhone.class, link);
        type(s, R.id.link_phone, "13800002408");
        click(s, R.id.link_confirm);
        // A phone with no password gives the passwrodhint toast; a wrong password then gives 密码错误.
        assertEquals(s.getString(R.string.passwrodhint), ShadowToast.getTextOfLatestToast());
        type(s, R.id.link_password, "654321");
        click(s, R.id.link_confirm);
        assertTrue(toast("密码错误"));
        type(s, R.id.link_password, "123456");
        click(s, R.id.link_confirm);
        assertTrue(Screens.waitFor(s::isFinishing, 100));
        // Success finishes with result code 123 and moves the openid to user 2408.
        assertEquals(123, shadowOf(s).getResultCode());
        assertEquals("2408", String.valueOf(row("third_account", "OpenId", "openid-link-2408").get("UserId")));
        assertEquals(0, s.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getInt("IsTemp", -1));

        // Feeding result 123 back finishes RegisterActivity, and the current session token now
        // belongs to user 2408 in api_token.
        shadowOf(a).receiveResult(link, 123, null);
        assertTrue(a.isFinishing());
        assertEquals("2408", String.valueOf(row("api_token", "Token", AppContents.getUserInfo().getSessionId()).get("UserId")));
    }
}
