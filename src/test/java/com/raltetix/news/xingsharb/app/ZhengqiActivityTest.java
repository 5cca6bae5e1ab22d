/*
 * Tests the government-windows screen (ZhengqiActivity) for index "10". Before each test it logs
 * in through ClassicTaps and keeps the token, which the tapped links must carry. The open helper
 * launches the screen and waits until a known news title has loaded. One test taps a service link,
 * a window and a news item and checks each started intent. The other test repeats the launch with
 * no network and then with an unreachable server.
 */
package com.raltetix.news.xingsharb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.data.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Older screens, government windows (ZhengqiActivity): GovWindowLinkApi/GetGovWindowTypeList and GetGovList, a window's columns (Article/Classify). */
@RunWith(RobolectricTestRunner.class)
public class ZhengqiActivityTest {

    /**
     * The login token from setUp. The service page's link must end with it.
     */
    private String token;

    @Before
    public void setUp() {
        TestServer.start();
        token = ClassicTaps.login();
    }

    static ZhengqiActivity open() {
        // The index goes in as the String "10", while the columns screen later gets the int flag
        // 10.
        Intent intent = new Intent().putExtra("EXTRA_ALBUM_INDEX", "10");
        ZhengqiActivity a = Screens.launch(ZhengqiActivity.class, intent);
        // Waits for the news list, so callers can tap any item straight away.
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("星沙街道开展防汛应急演练"), 100));
        return a;
    }

    @Test
    public void showsWindowsAndNewsAndOpensThem() {
        ZhengqiActivity a = open();
        String text = Screens.text(a);
        assertTrue(text, text.contains("政务窗口") && text.contains("网上办事大厅") && text.contains("12345热"));
        assertTrue(text, text.contains("区政府召开优化营商环境推进会"));

        // A service link opens WebServiceActivity with the page's address and the token.
        ClassicTaps.tapItem(a, "网上办事大厅");
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("INTENT_LINK_URL"), web.getStringExtra("INTENT_LINK_URL")
                .endsWith("/Service/Page/602?Token=" + token));
        Activity page = Screens.launch(web);
        // The web view loads exactly the link from the intent.
        assertEquals(web.getStringExtra("INTENT_LINK_URL"), shadowOf((android.webkit.WebView) page.findViewById(R.id.web_service)).getLastLoadedUrl());

        ClassicTaps.tapItem(a, "区政府");
        // Polls for the columns screen, which starts only after the window's columns have been
        // fetched.
        Intent columns = Screens.nextStarted(a, 100);
        assertEquals(ModeNewActivity.class.getName(), columns.getComponent().getClassName());
        // The window's column names are passed in the order the server gives them.
        assertEquals(java.util.Arrays.asList("政府动态", "部门信息"), columns.getStringArrayListExtra("namelist"));
        assertEquals(10, columns.getIntExtra("flag", 0));

        ClassicTaps.tapItem(a, "星沙街道开展防汛应急演练");
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), news.getComponent().getClassName());
        // The news item passes the whole Article, and its id must be 7602.
        Article article = (Article) news.getSerializableExtra("NEWS_DATA_LIST");
        assertNotNull(article);
        assertEquals(7602, article.getId());
    }

    @Test
    public void offlineShowsTheKeptWindowsAndNoAnswerShowsNothingFound() {
        // Opened once online first, so the windows and news are already kept when the network goes
        // away.
        open();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the screen report "网络不给力！" and show what it kept.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("EXTRA_ALBUM_INDEX", "10");
        ZhengqiActivity offline = Screens.launch(ZhengqiActivity.class, intent);
        assertEquals("网络不给力！", ShadowToast.getTextOfLatestToast());
        String text = Screens.text(offline);
        assertTrue(text, text.contains("网上办事大厅") && text.contains("星沙街道开展防汛应急演练"));
        // Restores the network before the next part needs the server again.
        shadowOf(cm).setActiveNetworkInfo(network);

        String base = System.getProperty("api.base.url");
        // Pointing the base URL at localhost:1 leaves the request without an answer, so the screen
        // shows no_content.
        System.setProperty("api.base.url", "http://localhost:1");
        try {
            ZhengqiActivity a = Screens.launch(ZhengqiActivity.class, intent);
            assertTrue(Screens.waitFor(() -> a.findViewById(R.id.no_content).isShown(), 100));
        } finally {
            // The base URL is restored even if the check fails, so later tests still reach the
            // server.
            System.setProperty("api.base.url", base);
        }
    }
}
