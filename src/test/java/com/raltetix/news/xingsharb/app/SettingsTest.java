/*
 * Tests the settings, feedback, platform-binding and invitation screens under Robolectric, with
 * the test server started before each test. Each test taps views, then checks toasts, the intents
 * a screen starts, shared preferences and rows stored by the server. The helpers come from
 * LoginActivityTest and RegisterActivityTest: login signs a phone number in, click and type act on
 * views, and toast and row look up messages and server rows. Tests that need a user log in first.
 * The feedback screen test runs without a login and expects the stored UserId to be 0.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.click;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static com.raltetix.news.xingsharb.app.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Older screens, settings: SettingActivity, FeedBackActivity (Feedback, Device/SaveDetailInfo), SettingBindPlatform, AppInviteActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Runs before every test. Other tests use its return value as the server's base URL.
        TestServer.start();
    }

    /**
     * Reads a view's text as a String, so a view that isn't a TextView fails with a
     * ClassCastException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsClearCacheSwitchWifiFeedbackAboutAndLogOut() throws Exception {
        // This account's feedback row must later carry UserId 2401.
        login("13800002401", "123456");
        // The file is written before the screen launches so the cache size it shows includes it:
        // 1024 × 1024 bytes is 1.0 M.
        File cached = new File(Settings.CACHE_PATH, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity s = Screens.launch(SettingActivity.class, null);
        assertEquals("1.0 M", text(s, R.id.view_messmag));
        assertEquals("13800002401", text(s, R.id.linkPhone));
        // The phone is already bound, so tapping the link only shows a toast and opens nothing.
        s.findViewById(R.id.link_phoneNum).performClick();
        assertEquals("已绑定手机号", ShadowToast.getTextOfLatestToast());

        click(s, R.id.clear_mess);
        // Clearing the cache first asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the file is gone and the label is updated before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
        assertEquals("0 M", text(s, R.id.view_messmag));

        // The starting value is read first, so the check holds whichever way the Wi-Fi-only photo
        // setting started.
        boolean wifi = AppContents.getPreferences().isLoadPhotoOnlyWifi();
        click(s, R.id.setting_network);
        assertEquals(!wifi, AppContents.getPreferences().isLoadPhotoOnlyWifi());

        click(s, R.id.about_layout);
        assertEquals(AboutActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        click(s, R.id.yijian_layout);
        // The feedback form is a dialog, so its views are found on the latest dialog rather than
        // on the activity.
        Dialog d = ShadowDialog.getLatestDialog();
        // Sending with an empty comment is refused with the needcentpn message.
        d.findViewById(R.id.videosend_comments).performClick();
        assertEquals(s.getString(R.string.needcentpn), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.comment_getcontent)).setText("希望增加夜间模式");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        d.findViewById(R.id.videosend_comments).performClick();
        assertTrue(toast("提交成功，感谢您的反馈"));
        // The server stores the comment with the signed-in user's id.
        Map<String, Object> feedback = row("feedback", "Detail", "希望增加夜间模式");
        assertEquals("2401", String.valueOf(feedback.get("UserId")));
        // Sending feedback also records the device as brand and model joined by "*".
        assertNotNull(row("device", "Mobileplat", android.os.Build.BRAND + "*" + android.os.Build.MODEL));

        // Logging out finishes the screen, empties the session id and removes the saved password
        // key "datapwd" from PrefsFile.
        click(s, R.id.exit_finish);
        assertTrue(s.isFinishing());
        assertEquals("", AppContents.getUserInfo().getSessionId());
        assertFalse(s.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).contains("datapwd"));
    }

    /**
     * Without a login, the form checks that the idea is filled in and that the phone is well
     * formed. On success it stores UserId 0 and clears the idea field.
     */
    @Test
    public void feedbackScreenSendsTheReadersIdea() {
        FeedBackActivity f = Screens.launch(FeedBackActivity.class, null);
        click(f, R.id.setting_idea_insert);
        // The first send, with nothing filled in, gets the feedbackhint_h message.
        assertEquals(f.getString(R.string.feedbackhint_h), ShadowToast.getTextOfLatestToast());
        type(f, R.id.setting_idea_tel, "123");
        type(f, R.id.setting_idea_idea, "页面字体太小");
        click(f, R.id.setting_idea_insert);
        // "123" is refused as a phone number even with an idea filled in.
        assertEquals("电话号码格式不正确...", ShadowToast.getTextOfLatestToast());
        type(f, R.id.setting_idea_tel, "13700000001");
        click(f, R.id.setting_idea_insert);
        assertTrue(toast("提交成功，感谢您的反馈"));
        Map<String, Object> feedback = row("feedback", "Detail", "页面字体太小");
        assertEquals("13700000001", feedback.get("MobilePhone"));
        // No user is signed in here, so the row's UserId is 0.
        assertEquals("0", String.valueOf(feedback.get("UserId")));
        assertEquals("", text(f, R.id.setting_idea_idea));
    }

    @Test
    public void bindPlatformsSignInFailsAndUnbindsQqAndWeibo() {
        // The QQ and Weibo bindings for this account are checked by their OpenId rows below.
        login("13800002406", "123456");
        // the mine tab keeps the bindings GetUserinfoByToken reports
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putInt("IsBindQQ", 1).putInt("IsBindWeiBo", 1).commit();
        // The labels come from the IsBindQQ and IsBindWeiBo preferences written just above. WeChat
        // has no such flag, so it shows as unbound.
        SettingBindPlatform b = Screens.launch(SettingBindPlatform.class, null);
        assertEquals("取消绑定", text(b, R.id.bind_QQ));
        assertEquals("未绑定", text(b, R.id.bind_WX));

        b.findViewById(R.id.bind_WX).performClick();
        // Every bind or unbind tap first shows a warning dialog, and warn_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.warn_sure).performClick();
        // Binding WeChat fails authorisation here, so the label stays unbound.
        assertTrue(toast("授权失败"));
        assertEquals("未绑定", text(b, R.id.bind_WX));

        b.findViewById(R.id.bind_QQ).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.warn_sure).performClick();
        assertTrue(toast("qq解除绑定成功"));
        assertEquals("未绑定", text(b, R.id.bind_QQ));
        // Unbinding deletes the platform's third_account row on the server.
        assertNull(row("third_account", "OpenId", "qq-openid-2406"));

        b.findViewById(R.id.bind_Sina).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.warn_sure).performClick();
        assertTrue(toast("weibo解除绑定成功"));
        assertEquals("未绑定", text(b, R.id.bind_Sina));
        assertNull(row("third_account", "OpenId", "1002406"));
    }

    /**
     * Checks the invitation code in order: an empty code, the user's own code, an unknown code,
     * then a valid code from another reader.
     */
    @Test
    public void inviteScreenAppliesAnotherReadersCode() {
        login("13800002407", "123456");
        AppInviteActivity a = Screens.launch(AppInviteActivity.class, null);
        a.findViewById(R.id.vayq_fill).performClick();
        // An empty code gets the novit message.
        assertEquals(a.getString(R.string.novit), ShadowToast.getTextOfLatestToast());
        type(a, R.id.Invite_ycode, "XS2407");
        a.findViewById(R.id.vayq_fill).performClick();
        assertTrue(toast("不能填写自己的邀请码"));
        type(a, R.id.Invite_ycode, "NOPE01");
        a.findViewById(R.id.vayq_fill).performClick();
        assertTrue(toast("邀请码不存在"));
        type(a, R.id.Invite_ycode, "XS2402");
        a.findViewById(R.id.vayq_fill).performClick();
        // On success the screen finishes by itself, so the test waits for that before reading the
        // toast.
        assertTrue(Screens.waitFor(a::isFinishing, 100));
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());
        // The user's row records the inviter's id.
        assertEquals("2402", String.valueOf(row("user", "UserId", 2407).get("InvitedBy")));
    }
}
