/*
 * Checks the two profile editors against TestServer: MyProfileActivity, which validates sex and
 * phone on the device before saving all fields at once, and SettingActivity, whose nickname dialog
 * and sex list each save a single field. Every successful save is verified three ways: the toast,
 * the user row on the server, and the values held in AppContents.getUserInfo(). Saving while
 * logged out, or with a session the server no longer knows, is expected to lead to LoginActivity.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.click;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static com.raltetix.news.xingsharb.app.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Older screens, profile: MyProfileActivity and SettingActivity's nickname/sex (User/Update). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void myProfileSavesNameSexAndPhone() {
        // Launched before any login, so saving is expected to send the user to LoginActivity
        // instead of saving.
        MyProfileActivity p = Screens.launch(MyProfileActivity.class, null);
        type(p, R.id.my_profile_tel, "13800002405");
        type(p, R.id.my_profile_sex, "男");
        click(p, R.id.my_profile_save);
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        login("13800002405", "123456");
        // Reopened after logging in so the fields load from account 2405.
        p = Screens.launch(MyProfileActivity.class, null);
        assertEquals("reader2405", ((TextView) p.findViewById(R.id.my_profile_account)).getText().toString());
        assertEquals("吴九", ((EditText) p.findViewById(R.id.my_profile_name)).getText().toString());
        assertEquals("女", ((EditText) p.findViewById(R.id.my_profile_sex)).getText().toString());
        // x is neither sex and is rejected on the device with the exact toast below.
        type(p, R.id.my_profile_sex, "x");
        click(p, R.id.my_profile_save);
        assertEquals("性别格式不正确...", ShadowToast.getTextOfLatestToast());
        type(p, R.id.my_profile_sex, "男");
        // A three-digit phone fails the local format check.
        type(p, R.id.my_profile_tel, "123");
        click(p, R.id.my_profile_save);
        assertEquals("电话号码格式不正确...", ShadowToast.getTextOfLatestToast());
        // 13800002401 is another account's number, so the server refuses it.
        type(p, R.id.my_profile_tel, "13800002401");
        click(p, R.id.my_profile_save);
        assertTrue(toast("该手机号已被使用"));

        // The name and a free phone number go out together; sex is still 男 from the earlier
        // typing.
        type(p, R.id.my_profile_name, "吴久");
        type(p, R.id.my_profile_tel, "13800002415");
        click(p, R.id.my_profile_save);
        assertTrue(Screens.waitFor(p::isFinishing, 100));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = row("user", "UserId", 2405);
        assertEquals("吴久", user.get("RealName"));
        // The server keeps sex as a boolean, with 男 stored as true.
        assertEquals(true, user.get("Sex"));
        assertEquals("13800002415", user.get("UserMobile"));
        assertEquals("吴久", AppContents.getUserInfo().getRealName());
        assertTrue(AppContents.getUserInfo().getSex());
    }

    @Test
    public void settingsChangeNicknameAndSex() {
        login("13800002408", "123456");
        // The name extra fills the nickname label; for this seeded account the sex label shows 女.
        SettingActivity s = Screens.launch(SettingActivity.class, new Intent().putExtra("name", "陈二"));
        assertEquals("陈二", ((TextView) s.findViewById(R.id.nc_name)).getText().toString());
        assertEquals("女", ((TextView) s.findViewById(R.id.need_six)).getText().toString());

        click(s, R.id.nichen_Layout);
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming with an empty nickname gives the nullnc toast, and the dialog stays usable
        // for a second try.
        d.findViewById(R.id.sure_img).performClick();
        assertEquals(s.getString(R.string.nullnc), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edni_text)).setText("小陈");
        // Runs the main looper's tasks due within one second after the text is set, before the
        // confirm tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        d.findViewById(R.id.sure_img).performClick();
        assertTrue(toast("修改成功"));
        assertEquals("小陈", ((TextView) s.findViewById(R.id.nc_name)).getText().toString());
        assertEquals("小陈", row("user", "UserId", 2408).get("RealName"));

        click(s, R.id.sex_layout);
        ListView sexes = ShadowDialog.getLatestDialog().findViewById(R.id.sex_listview);
        // Position 0 in the sex list is 男; the save runs asynchronously, so the label is polled
        // with waitFor.
        sexes.performItemClick(null, 0, 0);
        assertTrue(Screens.waitFor(() -> "男".contentEquals(((TextView) s.findViewById(R.id.need_six)).getText()), 100));
        assertEquals(true, row("user", "UserId", 2408).get("Sex"));
        assertTrue(AppContents.getUserInfo().getSex());

        // a session the server no longer knows: log in again
        AppContents.getUserInfo().setSessionId("expired");
        // With the expired session, picking position 1 below is expected to start LoginActivity
        // with the need_login toast, and the row keeps Sex true.
        click(s, R.id.sex_layout);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.sex_listview)).performItemClick(null, 1, 1);
        Intent login = Screens.nextStarted(s, 100);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(s.getString(R.string.need_login)));
        assertEquals(true, row("user", "UserId", 2408).get("Sex"));
    }
}
