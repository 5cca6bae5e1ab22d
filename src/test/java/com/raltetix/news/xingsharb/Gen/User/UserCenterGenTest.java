/*
 * Tests UserCenterGen and the screens it opens, all against the test server. Among the helpers,
 * center launches the screen and signIn writes a member to shared preferences through UserData. go
 * clicks an entry and launches the screen it started, and rowsOf filters a server table by a field
 * compared as strings. fetch requests a URL with the cookies held by CookieManager to see what a
 * web view would get, and loadedUrl waits for a web view's loaded URL. The tests cover the
 * signed-out and signed-in views, the lists of comments, activities and favourites, and the card
 * page, promoter page and one-time code. They also cover scanning with the camera permission and a
 * generated QR frame, cache clearing and account cancellation. A member is signed in before a
 * fresh center is launched whenever a test needs one.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Gen.PromotionWebViewGen;
import com.raltetix.news.xingsharb.Plugins.zxing.android.CaptureActivity;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.FormatObject;

import static com.raltetix.news.xingsharb.Gen.User.UserLoginGenTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterGenTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    static Activity center() {
        // Launches through an explicit intent on the Robolectric application.
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), UserCenterGen.class));
    }

    /** keeps the member as signed in, as UserLoginGen does */
    static void signIn(int id, String name, String pass) {
        // Only the id, name and MD5 of the password are set; other fields such as the nick name
        // stay unset unless a test saves them afterwards.
        User user = new User();
        user.setUserId(id);
        user.setUserName(name);
        user.setUserPass(FormatObject.MD5(pass));
        new UserData(null).SaveUserToSharedPreferences(RuntimeEnvironment.getApplication(), user);
    }

    /** clicks the entry and opens the screen it starts */
    static Activity go(Activity from, int id) {
        from.findViewById(id).performClick();
        // nextStarted waits for the started intent before it is launched, so go also suits entries
        // that start their screen after some work.
        return Screens.launch(Screens.nextStarted(from, 100));
    }

    static List<Map<String, Object>> rowsOf(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Both sides go through String.valueOf, so an int matches a stored number of any numeric
        // type, and a missing field compares as the text null.
        for (Map<String, Object> r : TestServer.rows(table)) if (String.valueOf(value).equals(String.valueOf(r.get(field)))) out.add(r);
        return out;
    }

    /** what the web view would get for the URL with the app's cookies (and the form posted, if any) */
    static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        // A null cookie means none is stored for the URL, and then no Cookie header is sent.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (form != null) {
            // Writing a body makes HttpURLConnection send a POST; the form must already be
            // URL-encoded.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reads the whole body as UTF-8; an error status throws from getInputStream and fails the
        // test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String loadedUrl(Activity a) {
        WebView web = a.findViewById(R.id.web_details);
        // The wait's result is ignored, so null comes back if nothing loaded in time.
        Screens.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 100);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void showsTheLoginEntryOrTheMemberAndLogsOut() {
        Activity a = center();
        assertTrue(a.findViewById(R.id.btnGoLog).isShown());
        assertFalse(a.findViewById(R.id.txtUserInfo).isShown());
        assertFalse(a.findViewById(R.id.btnGoLogout).isShown());
        // go returns the launched activity, so comparing classes checks which screen the entry
        // opened.
        assertEquals(UserLoginGen.class, go(a, R.id.btnGoLog).getClass());
        assertEquals(UserRegisterGen.class, go(a, R.id.btnLoginInUserRegister).getClass());
        // Signed out, each of these entries opens its screen, which is expected to start
        // UserLoginGen at once and finish.
        for (int entry : new int[]{R.id.btnGoUserComment, R.id.btnGoUserFavorite, R.id.ll_user_center_activity}) {
            Activity list = go(a, entry);
            assertEquals(UserLoginGen.class.getName(), Screens.nextStarted(list, 100).getComponent().getClassName());
            assertTrue(list.isFinishing());
        }

        signIn(1, "zhangsan", "123456");
        // A nick name is added to the stored member so that the greeting below shows it rather
        // than the user name.
        User saved = new UserData(null).GetUserFromSharedPreferences(a);
        saved.setNickName("张三");
        new UserData(null).SaveUserToSharedPreferences(a, saved);
        Activity b = center();
        assertTrue(Screens.text(b), Screens.text(b).contains("欢迎您,张三"));
        assertFalse(b.findViewById(R.id.btnGoLog).isShown());
        b.findViewById(R.id.btnGoLogout).performClick();
        assertTrue(Screens.waitFor(() -> b.findViewById(R.id.btnGoLog).isShown(), 100));
        assertNull(new UserData(null).GetUserFromSharedPreferences(b));
    }

    @Test
    public void listsTheMembersCommentsAndActivities() {
        signIn(2, "lisi", "654321");
        Activity a = center();
        Activity comments = go(a, R.id.btnGoUserComment);
        // Every comment row of user 2 on the server must appear, so the check follows the test
        // data.
        for (Map<String, Object> c : rowsOf("comment", "UserId", 2)) {
            assertTrue(Screens.waitFor(() -> Screens.text(comments).contains((String) c.get("Content")), 100));
        }
        Activity activities = go(a, R.id.ll_user_center_activity);
        for (Map<String, Object> au : rowsOf("activity_user", "UserId", 2)) {
            // Maps each activity_user row to its activity title through the activity table.
            String title = (String) rowsOf("activity", "ActivityId", au.get("ActivityId")).get(0).get("ActivityTitle");
            assertTrue(Screens.waitFor(() -> Screens.text(activities).contains(title), 100));
        }
    }

    @Test
    public void favoritesListOpenAndDelete() {
        signIn(31, "wangwu", "111111");
        Activity a = go(center(), R.id.btnGoUserFavorite);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("星沙经开区新签约项目十二个") && Screens.text(a).contains("夜市经济点亮星沙"), 100));
        ListView list = a.findViewById(R.id.comment_list_view);
        // The first row is expected to open document news 5.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = Screens.nextStarted(a, 100);
        assertEquals(DocumentNewsDetailGen.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getIntExtra("tableId", 0));

        // A long click and the dialog's positive button delete the first favourite; afterwards row
        // 302 is gone, one favourite of member 31 is left, and its title leaves the list.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(toasted("删除收藏成功"));
        assertTrue(rowsOf("user_favorite", "UserFavoriteId", 302).isEmpty());
        assertEquals(1, rowsOf("user_favorite", "UserId", 31).size());
        assertFalse(Screens.text(a).contains("夜市经济点亮星沙"));
    }

    @Test
    public void cardsPromoterAndOneTimeCodeKnowTheSignedInMember() throws Exception {
        // Signs in through the login screen rather than signIn, so the later fetch calls carry the
        // cookies that login left in CookieManager.
        Activity login = UserLoginGenTest.open(null);
        UserLoginGenTest.login(login, "wangwu", "111111");
        Activity a = Screens.launch(Screens.nextStarted(login, 100));
        assertTrue(Screens.text(a).contains("欢迎您,王五"));

        Activity cards = go(a, R.id.ll_user_center_card);
        String url = loadedUrl(cards);
        assertTrue(url, url.startsWith(a.getString(R.string.config_site_url) + "/default.php?mod=user_card&a=list"));
        // The card page fetched with those cookies must list the member's card.
        assertTrue(fetch(url, null).contains("星沙影城观影券"));

        Activity promoter = go(a, R.id.btnGoPromoter);
        assertEquals(PromotionWebViewGen.class, promoter.getClass());
        Uri page = Uri.parse(loadedUrl(promoter));
        assertEquals("/h/invite_code_home.html", page.getPath());
        assertTrue(fetch(page.toString(), null).contains("promoter_id"));
        // The device hash from the promoter page URL is posted with promoter 1; the created record
        // must be tied to member 31.
        String device = page.getQueryParameter("device_id_md5");
        fetch(a.getString(R.string.config_site_url) + "/default.php?mod=promotion_record&f=create",
                "promoter_id=1&device_type=1&device_id_md5=" + device);
        Map<String, Object> record = rowsOf("promotion_record", "DeviceNumber", device).get(0);
        assertEquals(31, ((Number) record.get("UserId")).intValue());
        assertEquals(1, ((Number) record.get("PromoterId")).intValue());

        a.findViewById(R.id.btnGetOneTimePassword).performClick();
        TextView code = a.findViewById(R.id.txtOneTimePassWord);
        // Waits for a six-character code, which must equal the newest row of dynamic_code.
        assertTrue(Screens.waitFor(() -> code.getText().length() == 6, 100));
        List<Map<String, Object>> codes = TestServer.rows("dynamic_code");
        assertEquals(String.valueOf(codes.get(codes.size() - 1).get("DynamicCode")), code.getText().toString());
    }

    @Test
    public void scanAsksForTheCameraThenOpensTheScannedUrl() throws Exception {
        Activity a = center();
        String[] camera = {Manifest.permission.CAMERA};
        a.findViewById(R.id.ll_user_center_sao).performClick();
        // Confirming the explanation dialog leads to the permission request; the next started
        // activity is drained so that the later null check sees only what follows the denial.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a).getNextStartedActivity();
        // The permission result is fed in by hand; a denial must toast and start nothing.
        a.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(toasted("拒绝了相机权限"));
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.ll_user_center_sao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(a).getNextStartedActivity();
        a.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        String target = a.getString(R.string.config_site_url) + "/h/scan.html";
        Activity capture = Screens.launch(scan.intent);
        // The camera's preview size gives the frame dimensions, and the frame is handed straight
        // to the capture activity as its PreviewCallback.
        Camera cam = Camera.open();
        Camera.Size size = cam.getParameters().getPreviewSize();
        ((Camera.PreviewCallback) capture).onPreviewFrame(frame(target, size.width, size.height), cam);
        assertTrue(Screens.waitFor(capture::isFinishing, 100));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent web = Screens.nextStarted(a, 100);
        assertEquals(OutWebViewGen.class.getName(), web.getComponent().getClassName());
        assertEquals(target, web.getStringExtra("url"));
    }

    /** a camera preview frame (NV21) showing the text as a QR code */
    static byte[] frame(String text, int w, int h) throws Exception {
        // The code's side is three quarters of the shorter edge, e.g. 360 for a 640x480 preview.
        int side = Math.min(w, h) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds w*h luminance bytes followed by w*h/2 chroma bytes; only luminance is written
        // here and chroma stays 0.
        byte[] data = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Centres the code: for 640x480 with side 360 the offsets are 140 and 60, so the
                // code covers x 140 to 499 and y 60 to 419.
                int qx = x - (w - side) / 2, qy = y - (h - side) / 2;
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && qr.get(qx, qy);
                // Dark modules get luminance 0 and everything else 255, which leaves a white
                // margin around the code.
                data[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return data;
    }

    @Test
    public void clearsTheCaches() throws Exception {
        // Seeds both ACache and a file in the Glide disk cache folder so clearing can be checked
        // for each.
        ACache.getInstance().get("UserCenterGenTest").put("page", "cached");
        File glide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/picture");
        glide.getParentFile().mkdirs();
        assertTrue(glide.createNewFile());
        Activity a = center();
        a.findViewById(R.id.btnGoClearCache).performClick();
        assertTrue(toasted("缓存清理完毕"));
        assertNull(ACache.getInstance().get("UserCenterGenTest").getAsString("page"));
        // The file may be deleted after the toast shows, so its absence is polled.
        assertTrue(Screens.waitFor(() -> !glide.exists(), 100));
    }

    @Test
    public void cancelsTheAccount() throws Exception {
        String mobile = UserRegisterGenTest.newMobile();
        // Registers a fresh mobile through UserRegisterGenTest, so the cancellation deletes only a
        // user created by this test.
        int id = ((Number) UserRegisterGenTest.register(mobile, "xs2024").get("UserId")).intValue();
        signIn(id, mobile, "xs2024");
        Activity a = center();
        a.findViewById(R.id.btnGoCancellationUser).performClick();
        assertTrue(toasted("注销成功"));
        assertTrue(rowsOf("user", "UserId", id).isEmpty());
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.btnGoLog).isShown(), 100));
        assertNull(new UserData(null).GetUserFromSharedPreferences(a));
    }
}
