/*
 * Checks the comment bar of the article page end to end against TestServer. The open helper builds
 * the Article from the stored article row, launches the page and waits for it to settle. The write
 * helper types into the comment dialog and sends it, and badge reads the count on the comments
 * button. The single test runs these steps in order: log in, check the badge, send an empty
 * comment and then a real one, open the comment list, log out and try to write again.
 */
package com.raltetix.news.xingsharb.comment;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.login;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.ListCommentActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.data.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Article page, its comment bar: write a comment (Article/Comment), the count on the comments button, the list. */
@RunWith(RobolectricTestRunner.class)
public class WebNewsCommentBarTest {
    /**
     * The article whose row supplies the title, URL, type and starting comment count.
     */
    private static final long ID = 1008;

    @Before
    public void setUp() {
        // Runs before each test, so each test talks to a started TestServer.
        TestServer.start();
    }

    /** the article page as a news list opens it, with the list's article */
    static WebNewsHasCommentActivity open() {
        // Fetches the stored article row with Id 1008, so the Article in the intent matches what
        // the server holds.
        Map<String, Object> row = row("article", "Id", ID);
        Article a = new Article();
        a.setId(ID);
        a.setTitle(String.valueOf(row.get("Title")));
        a.setTypeValue(((Number) row.get("TypeValue")).intValue());
        // The row's Url is relative; prefixing the api.base.url system property gives the full
        // address the page is handed.
        a.setUrl(System.getProperty("api.base.url") + row.get("Url"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebNewsHasCommentActivity.class)
                .putExtra("INTENT_COLUMN_NAME", "要闻").putExtra("INTENT_COLUMN_ID", 101L).putExtra("NEWS_DATA_LIST", (java.io.Serializable) a);
        WebNewsHasCommentActivity page = Screens.launch(WebNewsHasCommentActivity.class, intent);
        // Polls until the activity's private mArticle has a title, with a limit of 100. The result
        // is not checked, so open returns even if the wait runs out.
        Screens.waitFor(() -> ((Article) ReflectionHelpers.getField(page, "mArticle")).getTitle() != null, 100);
        return page;
    }

    /**
     * Clicking the write button opens a dialog; the latest shown dialog is taken to be that one.
     */
    static void write(WebNewsHasCommentActivity page, String text) {
        page.findViewById(R.id.shuoliangju).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_getcontent)).setText(text);
        // Clearing the toasts first means getTextOfLatestToast afterwards can only return a toast
        // raised by this send.
        ShadowToast.reset();
        d.findViewById(R.id.videosend_comments).performClick();
    }

    static String badge(WebNewsHasCommentActivity page) {
        // Reads the private badgeComment view by reflection. Null gives null, which never equals a
        // count string, so callers' waits keep polling.
        TextView b = ReflectionHelpers.getField(page, "badgeComment");
        return b == null ? null : b.getText().toString();
    }

    @Test
    public void writesACommentThatCountsAndShowsInTheList() {
        login(1, "zhangsan", "session-zhangsan-2301");
        // The starting count comes from the server row. If it holds 7, the badge must first show
        // "7" and then "8" after one successful comment.
        int count = ((Number) row("article", "Id", ID).get("CommentCount")).intValue();
        WebNewsHasCommentActivity page = open();
        assertTrue(Screens.waitFor(() -> String.valueOf(count).equals(badge(page)), 100));

        // An empty comment must be refused with a toast.
        write(page, "");
        assertTrue(Screens.waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()), 100));

        write(page, "产业园离家近，找工作方便了。");
        assertTrue(Screens.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 100));
        // The new row is found by its exact text; it must point at article 1008, carry TypeValue 4
        // and copy the article's title.
        Map<String, Object> c = row("article_comment", "Detail", "产业园离家近，找工作方便了。");
        assertEquals(ID, ((Number) c.get("ArticleId")).longValue());
        assertEquals(4, ((Number) c.get("TypeValue")).intValue());
        assertEquals("星沙产业园新签约项目十二个", c.get("Title"));
        assertTrue(Screens.waitFor(() -> String.valueOf(count + 1).equals(badge(page)), 100));

        // The comments button starts ListCommentActivity; the test launches that intent itself and
        // checks that the new text is listed.
        page.findViewById(R.id.listview_webcomment).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ListCommentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shows(Screens.launch(ListCommentActivity.class, next), "产业园离家近，找工作方便了。"));

        ClassicTaps.logout();
        // Once logged out, the write button starts LoginActivity instead of opening the dialog.
        page.findViewById(R.id.shuoliangju).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // No stored comment has empty Detail, so the empty attempt above never reached the server.
        assertNull(row("article_comment", "Detail", ""));
    }
}
