/*
 * Robolectric tests of member registration by mobile number and SMS code, plus helpers the
 * find-password tests share. Mobile numbers come from a process-wide counter, codes are read back
 * from the server's user_sms_code rows, and register() performs the same two form posts straight
 * against the server. The success test registers through the screen and checks the stored hash and
 * the stored user; the form test walks every check in order, a taken mobile, a wrong code and the
 * agreement link.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.FormatObject;

import static com.raltetix.news.xingsharb.Gen.User.UserLoginGenTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterGenTest {
    /**
     * Seeded from nanoTime modulo 1,000,000 so separate runs start at different values; the atomic
     * counter gives each call in a run its own value.
     */
    private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** a mobile number no member has yet */
    static String newMobile() {
        // Example: a counter value of 123457 gives 13900123457; modulo 100,000,000 keeps eight
        // digits, so every result is 139 plus eight digits, eleven in all.
        return String.format("139%08d", next.incrementAndGet() % 100000000);
    }

    /** the last SMS code the server issued to the mobile for the purpose (0 register, 1 find password), once there is one */
    static String issuedCode(String mobile, int type) {
        String[] code = new String[1];
        // Rescans all rows on every poll and keeps the last match, so a later code for the same
        // mobile and purpose wins; returns null if none appears within the limit of 100.
        Screens.waitFor(() -> {
            for (Map<String, Object> r : TestServer.rows("user_sms_code")) {
                if (mobile.equals(r.get("UserMobile")) && ((Number) r.get("OperateType")).intValue() == type) code[0] = (String) r.get("SmsCode");
            }
            return code[0] != null;
        }, 100);
        return code[0];
    }

    static Map<String, Object> member(String mobile) {
        // Returns the first row with this mobile, or null when there is none, which the tests use
        // to prove a failed registration stored nothing.
        for (Map<String, Object> r : TestServer.rows("user")) if (mobile.equals(r.get("UserMobile"))) return r;
        return null;
    }

    /** a new member with this mobile and password, registered straight on the server as the app does it */
    static Map<String, Object> register(String mobile, String pass) throws Exception {
        // Operate type 0 is the registration purpose, the same one issuedCode(mobile, 0) then
        // looks up.
        post("f=send_sms_code&operate_type=0&mobile=" + mobile);
        // Only the password is URL-encoded; the mobile comes from newMobile and holds digits only.
        post("f=register_with_user_mobile_and_sms_code&UserMobile=" + mobile + "&UserPass=" + URLEncoder.encode(pass, "UTF-8")
                + "&UserSmsCheckCode=" + issuedCode(mobile, 0));
        return member(mobile);
    }

    private static void post(String form) throws Exception {
        // TestServer.start() is used here for the base URL it returns, and every form goes to the
        // user module of default.php.
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + "/default.php?mod=user").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Only the HTTP status is checked; whether registration worked is read back through
        // member().
        assertEquals(200, c.getResponseCode());
    }

    static Activity open(Class<?> screen) {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** fills the form (code, password twice, agreement) and presses 注册 */
    static void submit(Activity a, String code, String pass) {
        type(a, R.id.textSmsCode, code);
        type(a, R.id.textUserPass, pass);
        type(a, R.id.textUserPassAgain, pass);
        ((CheckBox) a.findViewById(R.id.chkUserAgreement)).setChecked(true);
        a.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void registersWithTheIssuedSmsCode() {
        String mobile = newMobile();
        Activity a = open(UserRegisterGen.class);
        type(a, R.id.textUserMobile, mobile);
        a.findViewById(R.id.btnSendSMS).performClick();
        // The code is read from the server's rows after the send button is pressed, so the submit
        // waits until the code exists.
        submit(a, issuedCode(mobile, 0), "xs2024");
        Intent next = Screens.nextStarted(a, 100);
        assertEquals(UserCenterGen.class.getName(), next.getComponent().getClassName());
        Map<String, Object> row = member(mobile);
        // The server stores the password hashed with FormatObject.MD5, so the typed password is
        // compared in that form.
        assertEquals(FormatObject.MD5("xs2024"), row.get("UserPass"));
        User user = new UserData(null).GetUserFromSharedPreferences(a);
        assertEquals(((Number) row.get("UserId")).intValue(), user.getUserId());
        // After registering, the stored account is the mobile number itself.
        assertEquals(mobile, user.getUserAccount());
    }

    @Test
    public void formChecksDuplicateMobileWrongCodeAndAgreement() {
        Activity a = open(UserRegisterGen.class);
        // Sending a code with no mobile typed stops at the mobile check.
        a.findViewById(R.id.btnSendSMS).performClick();
        assertTrue(toasted("请输入手机号码"));
        // Each press reveals the next missing field in the order the screen checks them: password,
        // repeat, match, code, agreement.
        a.findViewById(R.id.btnRegister).performClick();
        assertTrue(toasted("请输入密码"));
        type(a, R.id.textUserPass, "xs2024");
        a.findViewById(R.id.btnRegister).performClick();
        assertTrue(toasted("请再次输入密码"));
        type(a, R.id.textUserPassAgain, "xs2025");
        a.findViewById(R.id.btnRegister).performClick();
        assertTrue(toasted("两次输入的密码不一致，请检查后重新输入"));
        type(a, R.id.textUserPassAgain, "xs2024");
        a.findViewById(R.id.btnRegister).performClick();
        assertTrue(toasted("请输入验证码"));
        type(a, R.id.textSmsCode, "123456");
        a.findViewById(R.id.btnRegister).performClick();
        assertTrue(toasted("请勾选同意掌上星沙账号用户协议"));

        // A seeded member's mobile is refused both when sending the code and when submitting the
        // form.
        type(a, R.id.textUserMobile, "13800000001");
        a.findViewById(R.id.btnSendSMS).performClick();
        assertTrue(toasted("该手机号码已被注册"));
        submit(a, "123456", "xs2024");
        assertTrue(toasted("手机号码已经被注册，请换一个手机号码"));

        String mobile = newMobile();
        Activity b = open(UserRegisterGen.class);
        type(b, R.id.textUserMobile, mobile);
        b.findViewById(R.id.btnSendSMS).performClick();
        String code = issuedCode(mobile, 0);
        // Chooses a code that surely differs from the issued one: if the issued code is 000000,
        // send 111111, otherwise send 000000.
        submit(b, code.equals("000000") ? "111111" : "000000", "xs2024");
        assertTrue(toasted("输入的短信验证码错误"));
        assertNull(member(mobile));
        // A wrong code leaves no member row and no stored user.
        assertNull(new UserData(null).GetUserFromSharedPreferences(b));

        // Tapping the agreement text opens the in-app web screen with a url extra.
        b.findViewById(R.id.textUserAgreement).performClick();
        Intent page = Screens.nextStarted(b, 100);
        assertEquals(OutWebViewGen.class.getName(), page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("url"));
    }
}
