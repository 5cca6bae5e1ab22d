/*
 * Exercises the mine tab as a guest and as a logged-in reader. It covers the user card, the
 * weather for the chosen city, the result of a QR scan and an avatar upload. Each is checked
 * against views, toasts, dialogs and rows on the test server. Helpers keep the steps short: shows
 * waits for a view's text, next reports which screen a click started, and settle drains queued
 * AsyncTasks. chooseCity drives the city picker, and scan runs the capture and zxing screens and
 * relays their result to the tab.
 */
package com.raltetix.news.xingsharb.page;

import static com.raltetix.news.xingsharb.Screens.text;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.AppInviteActivity;
import com.raltetix.news.xingsharb.app.CaptureActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.SettingActivity;
import com.raltetix.news.xingsharb.app.SwitchWeatherCityActivity;
import com.raltetix.news.xingsharb.app.WebServiceActivity;
import com.raltetix.news.xingsharb.common.AppContents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Older screens, the mine tab (FiveActivity): user card, weather of the chosen city, QR scan result, avatar, entries. */
@RunWith(RobolectricTestRunner.class)
public class FiveActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Polls until the view with this id shows exactly the text, up to the waitFor bound; it
     * returns false if the text never appears.
     */
    static boolean shows(Activity a, int id, String text) {
        return Screens.waitFor(() -> text.equals(text(a, id)), 100);
    }

    /**
     * Expects the click to start a screen and returns its class name, taken from the next started
     * intent.
     */
    static String next(Activity a, int clicked) {
        a.findViewById(clicked).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUsersCardAndOpensTheMyScreens() throws Exception {
        FiveActivity guest = Screens.launch(FiveActivity.class, null);
        // Settling first lets the card's background loads finish, so the guest text and the
        // absence of a dialog are checked after them, not before.
        settle();
        assertEquals("立即登录", text(guest, R.id.user_pte));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.login_linear).getVisibility());
        // As a guest, both the favourites entry and phone login lead to LoginActivity, while the
        // QQ login answers with an authorisation-failed toast.
        assertEquals(LoginActivity.class.getName(), next(guest, R.id.my_collect));
        assertEquals(LoginActivity.class.getName(), next(guest, R.id.login_phone));
        guest.findViewById(R.id.login_QQ).performClick();
        assertTrue(toast("授权失败"));

        login("13800002407", "123456");
        // Adds one favourite for user 2407 straight into the server's collection table. It is
        // wrapped in a HashMap because Map.of gives an immutable map.
        TestServer.insert("collection", "Id", new java.util.HashMap<>(java.util.Map.of("UserIdx", 2407, "TypeIndex", 1001, "TypeValue", 4, "Kind", "article")));
        FiveActivity f = Screens.launch(FiveActivity.class, null);
        assertTrue(shows(f, R.id.user_pte, "冯一"));
        assertEquals("邀请码: XS2407", text(f, R.id.ma_value));
        // The expected count is taken from the table rather than written out, so it matches
        // however many favourites user 2407 already had plus the one just inserted.
        assertEquals(String.valueOf(TestServer.rows("collection").stream().filter(c -> "2407".equals(String.valueOf(c.get("UserIdx")))).count()),
                text(f, R.id.sctext)); // the favourites count
        // A height above zero shows the entry was laid out rather than gone.
        assertTrue(f.findViewById(R.id.mynew_renwu).getHeight() > 0 && text(f).contains("我的任务")); // an entry, labelled
        assertEquals("120", text(f, R.id.text_cbver));
        assertEquals(View.GONE, f.findViewById(R.id.login_linear).getVisibility());
        // IsTemp is read with -1 as the default, so 0 shows a value was stored rather than
        // defaulted.
        assertEquals(0, f.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getInt("IsTemp", -1));

        f.findViewById(R.id.shezhi).performClick();
        Intent settings = shadowOf(f).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("冯一", settings.getStringExtra("name"));
        assertEquals(AppInviteActivity.class.getName(), next(f, R.id.code_invate));
        assertEquals(MineCollectActivity.class.getName(), next(f, R.id.my_collect));
        assertEquals(TalkaboutActivity.class.getName(), next(f, R.id.linear_pn));

        // a session the server no longer knows: the card asks to log in again
        AppContents.getUserInfo().setSessionId("expired");
        FiveActivity again = Screens.launch(FiveActivity.class, null);
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && again.getString(R.string.relogin).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.device_up)).getText()), 100));
    }

    @Test
    public void showsTheWeatherOfTheChosenCity() throws Exception {
        FiveActivity f = Screens.launch(FiveActivity.class, null);
        // Before any choice the tab shows 长沙 and its report from the server.
        assertTrue(shows(f, R.id.wendu, "26℃~33℃"));
        assertEquals("长沙", text(f, R.id.city_name));

        f.findViewById(R.id.city_name).performClick();
        Intent switchCity = shadowOf(f).getNextStartedActivity();
        assertEquals(SwitchWeatherCityActivity.class.getName(), switchCity.getComponent().getClassName());
        // chooseCity stores the city in AppContents parameters. Only receiving result code 5 makes
        // the tab reload the weather and switch the city name.
        chooseCity(switchCity, "北京");
        assertEquals("北京", AppContents.getParameters().getWeatherCity());
        shadowOf(f).receiveResult(switchCity, 5, null);
        assertTrue(shows(f, R.id.wendu, "18℃~29℃"));
        assertEquals("北京", text(f, R.id.city_name));

        // a city the weather service has no report for: the last report stays
        chooseCity(switchCity, "益阳");
        // 益阳 gets no report, so after settling the old temperatures stay and the city name does
        // not change either.
        shadowOf(f).receiveResult(switchCity, 5, null);
        settle();
        assertEquals("18℃~29℃", text(f, R.id.wendu));
        assertEquals("北京", text(f, R.id.city_name));
    }

    /** lets the AsyncTasks started so far (one serial queue) finish and post their results */
    static void settle() throws Exception {
        // The AsyncTask executor here is serial, so this empty task finishes only after every task
        // queued before it, and get() blocks until then. Idling the main looper afterwards runs
        // their onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }
        }.execute().get();
        ShadowLooper.idleMainLooper();
    }

    static void chooseCity(Intent intent, String city) {
        SwitchWeatherCityActivity s = Screens.launch(SwitchWeatherCityActivity.class, intent);
        ListView list = s.findViewById(R.id.city_list);
        // Clicks each row whose item equals the city; the picker must then have set result code 5.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (city.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        assertEquals(5, shadowOf(s).getResultCode());
    }

    /** scans a code: the capture screen hands the text to the zxing screen's result, then back to the mine tab */
    static Intent scan(FiveActivity f, String code) {
        // CaptureActivity starts the scanner screen at once. Feeding that screen RESULT_OK with
        // codedContent makes CaptureActivity finish with a result, which is relayed to the mine
        // tab. Whatever the tab then starts is returned, or null if it starts nothing.
        f.findViewById(R.id.sao_layout).performClick();
        Intent capture = shadowOf(f).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        CaptureActivity c = Screens.launch(CaptureActivity.class, capture);
        Intent zxing = shadowOf(c).getNextStartedActivity();
        shadowOf(c).receiveResult(zxing, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        assertTrue(c.isFinishing());
        shadowOf(f).receiveResult(capture, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        return shadowOf(f).getNextStartedActivity();
    }

    @Test
    public void opensTheScanResultAsXmlNewsPageOrText() {
        FiveActivity f = Screens.launch(FiveActivity.class, null);
        // A news XML link starts no screen from here, an http page opens WebServiceActivity with
        // the link, and plain text appears in an alert dialog.
        assertNull(scan(f, "http://cms.news.example/UserData/2986/News/1.xml"));

        Intent page = scan(f, "http://www.news.example/special/2024.html");
        assertEquals(WebServiceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.news.example/special/2024.html", page.getStringExtra("INTENT_LINK_URL"));

        assertNull(scan(f, "星沙时报欢迎您"));
        assertEquals("星沙时报欢迎您", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void uploadsTheChosenPictureAsAvatar() throws Exception {
        FiveActivity guest = Screens.launch(FiveActivity.class, null);
        // The avatar entry needs a login, so for a guest it opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(guest, R.id.pic_take));

        login("13800002407", "123456");
        FiveActivity f = Screens.launch(FiveActivity.class, null);
        assertTrue(shows(f, R.id.user_pte, "冯一"));
        f.findViewById(R.id.pic_take).performClick();
        // choose_bypic in the picture dialog starts a PICK intent to choose an image.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_bypic).performClick();
        Intent pick = shadowOf(f).getNextStartedActivity();
        assertEquals("android.intent.action.PICK", pick.getAction());

        // A real 120x120 JPEG in the cache directory gives the result a file URI that the screen
        // can read and upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(f).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(toast(f.getString(R.string.submit_success)));
        // The stored path starts with the user's id and an underscore; the rest varies from upload
        // to upload.
        assertTrue(String.valueOf(row("user", "UserId", 2407).get("AvatarUploadFilePath")).startsWith("/upload/avatar/2407_"));
    }
}
