/*
 * Runs the activity web page under Robolectric against the test server, building each page from
 * the hot_activity row with id 102. The first test goes from a guest to a logged-in reader to an
 * account without a bound phone, and checks the launched Intents, the server's praise count, its
 * collection rows and the bind dialog. The second test calls the WebView client's callbacks
 * directly, to check when the session script is injected and how a map link is routed.
 */
package com.raltetix.news.xingsharb.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.tcact.MerchantsTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.util.Map;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity page: praise and favourite kept by the server for the activity; sign-up needs a login and a bound phone;
 *  the page script gets the session only on the activity's own host. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void praiseAndFavouriteTheActivity_signUpNeedsLoginAndBoundPhone() {
        Map<String, Object> activity = row("hot_activity", "ActivityID", 102);
        // TestServer.start() returns the base address, so the page URL is that base joined with
        // the row's relative Url.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("Id", 102)
                .putExtra("Url", TestServer.start() + activity.get("Url")).putExtra("ActivityName", String.valueOf(activity.get("ActivityName")));
        WebActivity guest = Screens.launch(WebActivity.class, open);
        guest.findViewById(R.id.bao_ming).performClick();
        // A guest who taps sign-up is sent to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> user = row("user", "UserName", "zhangsan");
        String token = LoginActivityTest.login(String.valueOf(user.get("UserMobile")), "123456");
        // A new page is launched after login so it reads the fresh session.
        WebActivity page = Screens.launch(WebActivity.class, open);
        // The server may have no count yet, in which case it is taken as 0 and the next praise
        // must make it 1.
        int praises = activity.get("ZambiaCount") == null ? 0 : ((Number) activity.get("ZambiaCount")).intValue();
        page.findViewById(R.id.baoming_zan).performClick();
        assertTrue(Screens.waitFor(() -> activity.get("ZambiaCount") != null && ((Number) activity.get("ZambiaCount")).intValue() == praises + 1, 100));
        page.findViewById(R.id.button_sc).performClick();
        // A favourite shows up as a collection row for this user and activity.
        assertTrue(Screens.waitFor(() -> mine(user) != null, 100));

        page.findViewById(R.id.bao_ming).performClick();
        Intent signUp = shadowOf(page).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up link carries the activity id and the session token as query parameters.
        assertTrue(signUp.getStringExtra("INTENT_LINK_URL").contains("VoteTypeId=102&Token=" + token));

        // Setting IsTemp to 1 marks the account as having no bound phone, so sign-up then asks to
        // bind one instead of opening a page.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putInt("IsTemp", 1).commit();
        WebActivity unbound = Screens.launch(WebActivity.class, open);
        unbound.findViewById(R.id.bao_ming).performClick();
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(bind);
        assertEquals("绑定手机号", shadowOf(bind).getTitle().toString());
    }

    @Test
    public void finishedPageGetsTheSessionOnlyOnTheActivitysHost_quotedInTheScript_mapLinkInAnyOrder() throws Exception {
        String url = TestServer.start() + row("hot_activity", "ActivityID", 102).get("Url");
        // The session's name contains double quotes, to check that the script quotes them
        // correctly.
        ListCommentActivityTest.login(1, "王\"小虎\"", "t1");
        WebActivity page = Screens.launch(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("Id", 102).putExtra("Url", url));
        WebView web = page.findViewById(R.id.addbase_web);
        // Finishing a page on another host must not hand the session token to its script.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://other.example/a.html");
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("t1"));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:SetConfig("));
        // Removes the call prefix and the last ')' and parses what is left as a JSON array. For
        // example SetConfig("王\"小虎\"","t1") gives two strings, so each argument must be a valid
        // JSON string literal.
        JSONArray args = new JSONArray("[" + script.substring("javascript:SetConfig(".length(), script.length() - 1) + "]");
        assertEquals("王\"小虎\"", args.getString(0));
        assertEquals("t1", args.getString(1));

        // The shop's name and address are URL-encoded as UTF-8, as a page link would carry them.
        String map = TestServer.start() + "/Merchant/Map?Name=" + URLEncoder.encode("星沙湘味馆", "UTF-8")
                + "&address=" + URLEncoder.encode("星沙大道26号", "UTF-8") + "&GPS_Y=28.2501&GPS_X=113.0801";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, map); // a map link, its parameters in another order
        MerchantsTest.assertMapOfShop2601(shadowOf(page).getNextStartedActivity());
    }

    private static Map<String, Object> mine(Map<String, Object> user) {
        // Matches a collection row of kind "activity" for activity 102 and this user, comparing
        // ids as text.
        for (Map<String, Object> r : TestServer.rows("collection")) {
            if ("activity".equals(r.get("Kind")) && "102".equals(String.valueOf(r.get("TypeIndex")))
                    && String.valueOf(user.get("UserId")).equals(String.valueOf(r.get("UserIdx")))) return r;
        }
        return null;
    }

}
