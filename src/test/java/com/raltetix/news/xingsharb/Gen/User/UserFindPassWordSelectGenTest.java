/*
 * Robolectric tests of the find-password screen, which resets a member's password with an SMS code
 * issued by the local test server. The success test registers a fresh mobile, reaches the screen
 * through the login screen's forgot-password button, sends the code, sets a new password and then
 * logs in with it. The failure test walks the form's checks in order, then tries an unknown mobile
 * and a wrong code, and verifies through the server's rows that the stored password is unchanged.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.FormatObject;

import static com.raltetix.news.xingsharb.Gen.User.UserLoginGenTest.toasted;
import static com.raltetix.news.xingsharb.Gen.User.UserRegisterGenTest.issuedCode;
import static com.raltetix.news.xingsharb.Gen.User.UserRegisterGenTest.member;
import static com.raltetix.news.xingsharb.Gen.User.UserRegisterGenTest.open;
import static com.raltetix.news.xingsharb.Gen.User.UserRegisterGenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFindPassWordSelectGenTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Fills the code and both password fields, then presses the submit button, which on this
     * screen reuses the register button's id.
     */
    static void modify(Activity a, String code, String pass, String again) {
        type(a, R.id.textSmsCode, code);
        type(a, R.id.textUserPass, pass);
        type(a, R.id.textUserPassAgain, again);
        a.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void setsANewPasswordWithTheSmsCodeThenLogsIn() throws Exception {
        String mobile = UserRegisterGenTest.newMobile();
        // Registers straight on the server, so the member exists before the screen is used and its
        // id can be compared with the stored user at the end.
        int id = ((Number) UserRegisterGenTest.register(mobile, "old111").get("UserId")).intValue();
        Activity login = UserLoginGenTest.open(null);
        login.findViewById(R.id.btnForgetPassWordInUserLogin).performClick();
        // The screen is launched from the intent the login button actually started, proving the
        // forgot-password path rather than opening the class directly.
        Activity a = Screens.launch(Screens.nextStarted(login, 100));
        assertEquals(UserFindPassWordSelectGen.class, a.getClass());
        type(a, R.id.textUserMobile, mobile);
        a.findViewById(R.id.btnSendSMS).performClick();
        // Purpose 1 selects the find-password code, so a registration code (purpose 0) for the
        // same mobile is never picked up.
        modify(a, issuedCode(mobile, 1), "new222", "new222");
        assertTrue(toasted("密码修改成功，请使用新密码登录"));
        assertTrue(a.isFinishing());
        // The server stores the password hashed with FormatObject.MD5, so the new password is
        // compared in that form.
        assertEquals(FormatObject.MD5("new222"), member(mobile).get("UserPass"));

        UserLoginGenTest.login(login, mobile, "new222");
        assertEquals(UserCenterGen.class.getName(), Screens.nextStarted(login, 100).getComponent().getClassName());
        // A successful login with the new password stores the same member id that registration
        // created.
        assertEquals(id, new UserData(null).GetUserFromSharedPreferences(login).getUserId());
    }

    @Test
    public void emptyFieldsUnknownMobileAndWrongCode() {
        Activity a = open(UserFindPassWordSelectGen.class);
        // Each press reveals the next missing field in the order the screen checks them: mobile,
        // code, new password, then matching repeats.
        a.findViewById(R.id.btnRegister).performClick();
        assertTrue(toasted("请输入手机号码"));
        type(a, R.id.textUserMobile, "13800000001");
        a.findViewById(R.id.btnRegister).performClick();
        assertTrue(toasted("请输入验证码"));
        modify(a, "123456", "", "");
        assertTrue(toasted("请输入新密码"));
        modify(a, "123456", "new222", "new333");
        assertTrue(toasted("两次输入的密码不一致，请检查后重新输入"));

        type(a, R.id.textUserMobile, UserRegisterGenTest.newMobile());
        // A freshly generated mobile has no member, so the find-password SMS request is refused
        // with the parameter-error toast and no code is issued.
        a.findViewById(R.id.btnSendSMS).performClick();
        assertTrue(toasted("短信发送失败，参数错误"));

        // A new screen starts with empty fields, so this case does not inherit the text typed
        // above.
        Activity b = open(UserFindPassWordSelectGen.class);
        type(b, R.id.textUserMobile, "13800000002");
        b.findViewById(R.id.btnSendSMS).performClick();
        String code = issuedCode("13800000002", 1);
        // Chooses a code that surely differs from the issued one: if the issued code is 000000,
        // send 111111, otherwise send 000000.
        modify(b, code.equals("000000") ? "111111" : "000000", "new222", "new222");
        assertTrue(toasted("验证码错误或密码修改失败"));
        Map<String, Object> lisi = member("13800000002");
        // The seeded member's stored password hash is still its starting value, so a wrong code
        // changes nothing.
        assertEquals("c33367701511b4f6020ec61ded352059", lisi.get("UserPass"));
    }
}
