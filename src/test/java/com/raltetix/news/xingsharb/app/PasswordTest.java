/*
 * Drives the forgotten-password, password-setting and profile password screens against TestServer,
 * which setUp starts before each test, and checks both the toasts and what the server stored.
 * askCode opens a fresh ForgetPassActivity, types a phone, taps send and asserts the expected
 * toast, then hands the screen back so a test can go on with the code the server recorded, which
 * sentCode reads. Each change is proved by logging in with the new password and getting a
 * 32-character session, or by reading the user row directly.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.click;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static com.raltetix.news.xingsharb.app.RegisterActivityTest.sentCode;
import static com.raltetix.news.xingsharb.app.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Older screens, passwords: ForgetPassActivity, PasswordSettingActivity, ProfileChangePasswordActivity; then log in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * The toast is asserted before returning, so a caller only gets the screen when the server
     * gave exactly the expected answer; every call launches a new screen.
     */
    static ForgetPassActivity askCode(String phone, String answer) {
        ForgetPassActivity f = Screens.launch(ForgetPassActivity.class, null);
        type(f, R.id.epass_tele, phone);
        f.findViewById(R.id.ipass_sendto).performClick();
        assertTrue(toast(answer));
        return f;
    }

    @Test
    public void forgottenPasswordIsSetWithTheSentCode() {
        ForgetPassActivity f = Screens.launch(ForgetPassActivity.class, null);
        // With the phone field still empty, tapping send is answered with the register_phone_hint
        // toast.
        f.findViewById(R.id.ipass_sendto).performClick();
        assertEquals(f.getString(R.string.register_phone_hint), ShadowToast.getTextOfLatestToast());
        askCode("13900009999", "该手机号未注册");
        // f now points at the screen whose code request for user 2402 succeeded; the screens from
        // the two earlier requests are not used again.
        f = askCode("13800002402", "验证码已发送，请注意查收");
        // Confirming before any code is typed yields the register_verify_hint toast.
        f.findViewById(R.id.fine_sure).performClick();
        assertEquals(f.getString(R.string.register_verify_hint), ShadowToast.getTextOfLatestToast());
        String code = sentCode("13800002402");
        // Chooses a code that cannot match the one sent: a sent code of 000000 gives 000001, and
        // any other code gives 000000, so this first attempt always fails.
        type(f, R.id.code_yanzh, code.equals("000000") ? "000001" : "000000");
        type(f, R.id.first_ipass, "newpass1");
        type(f, R.id.firmp_pass, "newpass1");
        f.findViewById(R.id.fine_sure).performClick();
        assertTrue(toast("找回密码失败"));
        Button sure = f.findViewById(R.id.fine_sure);
        // After the failed request the confirm button is expected back at its idle label; waitFor
        // polls with a limit of 100.
        assertTrue(Screens.waitFor(() -> "确定".contentEquals(sure.getText()), 100));

        // Only the code field changes; both new-password fields keep newpass1 from the failed
        // attempt.
        type(f, R.id.code_yanzh, code);
        f.findViewById(R.id.fine_sure).performClick();
        assertTrue(Screens.waitFor(f::isFinishing, 100));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // login returns the session token, and its 32 characters show newpass1 is now the
        // account's password.
        assertEquals(32, login("13800002402", "newpass1").length());
        assertEquals(2402, AppContents.getUserInfo().getUserId());
    }

    @Test
    public void passwordSettingScreenSetsTheNewPasswordAndLogsIn() {
        // A real code request comes first so that sentCode has a stored code to place in the
        // intent.
        askCode("13800002403", "验证码已发送，请注意查收");
        // The screen takes the phone, the code and INTENT_PASSWORD_ACTIVITY 1 from these extras
        // instead of from its own fields.
        Intent intent = new Intent().putExtra("INTENT_PHONE", "13800002403")
                .putExtra("INTENT_VERIFY_CODE", sentCode("13800002403")).putExtra("INTENT_PASSWORD_ACTIVITY", 1);
        PasswordSettingActivity p = Screens.launch(PasswordSettingActivity.class, intent);
        // Both fields empty gives err_password_null; different entries below give
        // err_password_noequals.
        click(p, R.id.pwd_confirm_btn);
        assertEquals(p.getString(R.string.err_password_null), ShadowToast.getTextOfLatestToast());
        type(p, R.id.pwd_one_edit, "newpass2");
        type(p, R.id.pwd_two_edit, "newpass3");
        click(p, R.id.pwd_confirm_btn);
        assertEquals(p.getString(R.string.err_password_noequals), ShadowToast.getTextOfLatestToast());
        type(p, R.id.pwd_two_edit, "newpass2");
        click(p, R.id.pwd_confirm_btn);
        assertTrue(Screens.waitFor(p::isFinishing, 100));
        // Success finishes the screen with RESULT_OK and leaves the user logged in as reader2403.
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals("reader2403", AppContents.getUserInfo().getUserName());
        assertEquals(32, AppContents.getUserInfo().getSessionId().length());
        // The stored password is the lowercase MD5 hex of newpass2, not the plain text.
        assertEquals(CommonUtils.MD5("newpass2").toLowerCase(), row("user", "UserId", 2403).get("UserPass"));
    }

    @Test
    public void profileScreenChangesThePasswordWithTheOldOne() {
        // This screen changes the password of the logged-in user, so the test first logs in with
        // the seeded 123456.
        login("13800002404", "123456");
        ProfileChangePasswordActivity p = Screens.launch(ProfileChangePasswordActivity.class, null);
        // Tapping confirm on an empty form gives the qiyumima toast.
        click(p, R.id.psure_img);
        assertEquals(p.getString(R.string.qiyumima), ShadowToast.getTextOfLatestToast());
        // A wrong old password passes the local checks and is refused by the server with 原密码错误.
        type(p, R.id.pre_pass, "111111");
        type(p, R.id.xing_pass, "newpass4");
        type(p, R.id.setfirm_pass, "newpass4");
        click(p, R.id.psure_img);
        assertTrue(toast("原密码错误"));
        type(p, R.id.pre_pass, "123456");
        click(p, R.id.psure_img);
        assertTrue(Screens.waitFor(p::isFinishing, 100));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Login info is cleared so the next login starts signed out and must succeed with
        // newpass4.
        AppContents.getUserInfo().clearLoginInfo();
        assertEquals(32, login("13800002404", "newpass4").length());
    }
}
