/*
 * Drives the share dialog over a news detail screen and checks what each grid item leads to: rows
 * written to the server's user_shared table, a Bundle held by the application, or Intents handed
 * to the platform. share builds the Bundle the detail screens pass, shows the dialog and taps one
 * grid position; install registers a package with Robolectric's package manager; shares reads the
 * server's rows for this test's URL. The server and its store live once per test JVM, so counts
 * are taken before each step and compared after it rather than assumed to start at zero.
 */
package com.raltetix.news.xingsharb.Plugins.Share;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sense.support.v1.Tools.FormatObject;

import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share screens: ShareMainDialog -> ShareActivityBuilder -> the QQ / WeChat stand-ins, the SMS and e-mail Intents. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Share rows are told apart from rows left by other tests by this exact URL, which shares
     * matches against SharedUrl.
     */
    private static final String URL = "http://localhost:8089/h/101/20240610/1.html";
    private FragmentActivity host;

    @Before
    public void setUp() {
        TestServer.start();
        // The detail screen is a FragmentActivity, which gives the dialog the support
        // FragmentManager it is shown with; the server is started first so the screen's requests
        // reach it.
        host = (FragmentActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), DocumentNewsDetailGen.class).putExtra("tableId", 1));
    }

    /** the item as the detail screens put it into their share Bundle */
    private ShareMainDialog share(int position) {
        Bundle item = new Bundle();
        item.putInt("table_id", 1);
        item.putInt("table_type", 2);
        item.putString("share_title", "星沙经开区新签约项目十二个");
        item.putString("share_content", "总投资逾百亿元");
        item.putString("share_pic", RuntimeEnvironment.getApplication().getString(R.string.share_icon_url));
        item.putString("share_url", URL);
        ShareMainDialog dialog = new ShareMainDialog();
        dialog.setArguments(item);
        dialog.show(host.getSupportFragmentManager(), "shareMainDialog");
        // show commits the fragment asynchronously, so getView stays null until the main looper
        // has run; waitFor turns the looper in 10 ms steps until the view exists.
        Screens.waitFor(() -> dialog.getView() != null, 10);
        GridView grid = dialog.getView().findViewById(R.id.select_grid);
        // The position is also passed as the item id to the grid's click listener.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return dialog;
    }

    /**
     * Only packageName is filled in; the test relies on the shadow PackageManager then reporting
     * that package as installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static List<Map<String, Object>> shares() {
        List<Map<String, Object>> out = new ArrayList<>();
        // rows returns a copy, so each call reflects the store at that moment and sizes taken
        // earlier stay comparable.
        for (Map<String, Object> r : TestServer.rows("user_shared")) if (URL.equals(r.get("SharedUrl"))) out.add(r);
        return out;
    }

    @Test
    public void qqRecordsTheShareAndWeChatGetsTheItem() throws Exception {
        // With no package installed, items 3 and 1 only show a toast; dismiss closes the dialog so
        // the next share call can show a fresh one.
        share(3).dismiss();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        share(1).dismiss();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Neither refused item added a fragment tagged share.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("share"));

        install("com.tencent.mobileqq");
        login("zhangsan", FormatObject.MD5("123456"));
        int before = shares().size();
        share(3);
        // The row is written by a background request, so it is polled for in 50 ms looper steps;
        // new rows are appended, so index before is the new one.
        assertTrue(Screens.waitFor(() -> shares().size() == before + 1, 50));
        Map<String, Object> row = shares().get(before);
        assertEquals("1", String.valueOf(row.get("UserId")));
        assertEquals("1", String.valueOf(row.get("TableId")));
        assertEquals("2", String.valueOf(row.get("TableType")));
        assertTrue(Screens.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("share") == null, 50));

        login("zhangsan", FormatObject.MD5("wrong"));
        share(4);
        // No row is expected here, so the condition only turns true once 500 ms of real time have
        // passed, giving the request time to write anything it would; one extra row fails the next
        // assertion.
        long until = System.currentTimeMillis() + 500;
        Screens.waitFor(() -> System.currentTimeMillis() > until, 50);
        assertEquals("a wrong password records nothing", before + 1, shares().size());

        install("com.tencent.mm");
        share(2);
        assertTrue(Screens.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("share") == null, 50));
        java.lang.reflect.Field kept = AppApplication.class.getDeclaredField("currentWeiXinShareBundle"); // kept for WeChat's answer
        kept.setAccessible(true);
        // The private field is read from the running application object to check that item 2
        // handed on the same title and URL that share put into its Bundle.
        Bundle sent = (Bundle) kept.get(host.getApplication());
        assertEquals("星沙经开区新签约项目十二个", sent.getString("share_title"));
        assertEquals(URL, sent.getString("share_url"));
    }

    @Test
    public void smsAndEmailGetTheirIntents() {
        share(5);
        // Item 5 starts an SMS view Intent whose body is the share content, not the title.
        Intent sms = Screens.nextStarted(host, 20);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("总投资逾百亿元", sms.getStringExtra("sms_body"));

        share(6);
        // Item 6 wraps an ACTION_SEND Intent in a chooser, so the mail Intent is read from
        // EXTRA_INTENT; its text is stored as a CharSequence extra.
        Intent chooser = Screens.nextStarted(host, 20);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("星沙经开区新签约项目十二个", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("总投资逾百亿元", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }
}
