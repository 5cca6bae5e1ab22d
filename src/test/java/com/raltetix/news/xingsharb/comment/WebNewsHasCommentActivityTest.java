/*
 * Drives the article page for article 1003 against TestServer, first as a guest and then logged in
 * as the stored user lisi. The open helper launches the page with an Article whose URL points at
 * the server's ArticleRead page. The mine helper finds the user's row for this article in a given
 * table, and row finds any row by one field. The test checks server state after each click: praise
 * counts once, favourite toggles on and off, and each share target either records a share or
 * starts ShareNewsActivity.
 */
package com.raltetix.news.xingsharb.comment;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.LoginActivityTest;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.data.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.os.Looper;
import java.time.Duration;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Article page: the server's page in the WebView; praise, favourite and share kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class WebNewsHasCommentActivityTest {
    /**
     * The article used for every action here; mine matches rows on it through their TypeIndex.
     */
    private static final long ID = 1003;

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void pageOpens_praiseCollectAndShareReachTheServer_guestMustLogIn() {
        // Guest: favourite sends to the login screen, while praise only shows a login toast.
        WebNewsHasCommentActivity guest = open();
        guest.findViewById(R.id.collect_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        guest.findViewById(R.id.webviewfor_zan).performClick();
        assertTrue(Screens.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 100));

        Map<String, Object> user = row("user", "UserName", "lisi");
        // Logs in with lisi's stored mobile number; the later row lookups match on lisi's UserId.
        LoginActivityTest.login(String.valueOf(user.get("UserMobile")), "654321");
        Map<String, Object> article = row("article", "Id", ID);
        // The article map is kept and read again after the clicks, so these checks rely on the
        // server updating this same row object.
        int praises = ((Number) article.get("ZambiaCount")).intValue();
        WebNewsHasCommentActivity page = open();
        // The WebView must have loaded the server's read page for this article.
        assertTrue(String.valueOf(shadowOf((android.webkit.WebView) page.findViewById(R.id.web_news)).getLastLoadedUrl()).endsWith("/Article/ArticleRead/" + ID));

        page.findViewById(R.id.webviewfor_zan).performClick();
        assertTrue(Screens.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 100));
        assertEquals(praises + 1, ((Number) article.get("ZambiaCount")).intValue());
        // A second praise is refused with a toast and the count stays at its first increase.
        page.findViewById(R.id.webviewfor_zan).performClick();
        assertTrue(Screens.waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 100));
        assertEquals(praises + 1, ((Number) article.get("ZambiaCount")).intValue());

        page.findViewById(R.id.collect_btn).performClick();
        // The first favourite click creates lisi's collection row for this article.
        assertTrue(Screens.waitFor(() -> mine("collection", user) != null, 100));
        assertTrue(Screens.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 100));
        // Advances the main looper by one second so the button accepts the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes one click in 800 ms
        page.findViewById(R.id.collect_btn).performClick();
        // The second click removes the collection row again.
        assertTrue(Screens.waitFor(() -> mine("collection", user) == null, 100));

        page.findViewById(R.id.share_btn).performClick();
        // The share button shows a popup; its content view holds the share targets.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.weixin_click).performClick();
        assertTrue(Screens.waitFor(() -> mine("share", user) != null, 100));
        // Sharing to WeChat stores a share row with ShareType 2.
        assertEquals("2", String.valueOf(mine("share", user).get("ShareType")));
        page.findViewById(R.id.share_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sina_weibo).performClick();
        // Sharing to Weibo records nothing here and instead starts ShareNewsActivity with the
        // article Id as a string extra.
        Intent weibo = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareNewsActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals(String.valueOf(ID), weibo.getStringExtra("Id"));
    }

    private static WebNewsHasCommentActivity open() {
        Article a = new Article();
        a.setId(ID);
        a.setTitle(String.valueOf(row("article", "Id", ID).get("Title")));
        a.setUrl("http://localhost:" + System.getProperty("api.base.url").replaceAll(".*:", "") + "/Article/ArticleRead/" + ID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebNewsHasCommentActivity.class)
                .putExtra("INTENT_COLUMN_NAME", "民生").putExtra("INTENT_COLUMN_ID", 103L).putExtra("NEWS_DATA_LIST", (java.io.Serializable) a);
        WebNewsHasCommentActivity page = Screens.launch(WebNewsHasCommentActivity.class, intent);
        Screens.waitFor(() -> ((Article) ReflectionHelpers.getField(page, "mArticle")).getTitle() != null, 100); // GetArticle answered
        return page;
    }

    /**
     * Returns the first row of the table tied to both this article and the user, or null. Values
     * are compared as strings, so a Long id matches an Integer one.
     */
    private static Map<String, Object> mine(String table, Map<String, Object> user) {
        for (Map<String, Object> r : TestServer.rows(table)) {
            if (String.valueOf(r.get("TypeIndex")).equals(String.valueOf(ID)) && String.valueOf(r.get("UserIdx")).equals(String.valueOf(user.get("UserId")))) return r;
        }
        return null;
    }

    private static Map<String, Object> row(String table, String field, Object value) {
        // Same string comparison as mine; the first match wins and null means no match.
        for (Map<String, Object> r : TestServer.rows(table)) if (String.valueOf(r.get(field)).equals(String.valueOf(value))) return r;
        return null;
    }
}
