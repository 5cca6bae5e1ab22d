/*
 * Tests ListCommentActivity, an article's comments shown as floors of reply chains. Its static
 * helpers are also used by ListCommentTest. login() puts a session straight into AppContents
 * without the login screen. find() and row() locate a text's view and its list row, and send()
 * fills and submits the latest comment dialog. comment() reads the article_comment table, so each
 * step is checked both on screen and in stored data. The session in AppContents lasts until
 * replaced, so a later login() or ClassicTaps.logout() changes who the next click acts as.
 */
package com.raltetix.news.xingsharb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Older screens, an article's comments (ListCommentActivity): floors of replies, more floors, praise, reply, write. */
@RunWith(RobolectricTestRunner.class)
public class ListCommentActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** a session of the stand-in server's data (classic-comment.json), kept as LoginActivity keeps it */
    public static void login(long userId, String name, String token) {
        // The token decides what the server accepts: a token the server has for that user lets
        // posts through, while an unknown one such as "expired-session" makes it refuse.
        AppContents.getUserInfo().setLoginInfo(name, "e10adc3949ba59abbe56e057f20f883e", userId, token, "");
    }

    /** the row of a list (ListView child) that shows the text */
    public static View row(View root, String text) {
        // Walks up from the matching TextView until the parent is a ListView, so the result is the
        // whole list item. It returns null if the text is not found or has no ListView above it.
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first search in child index order, returning the first TextView whose whole text
     * equals the given one, or null.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean shows(Activity a, String text) {
        return Screens.waitFor(() -> Screens.text(a).contains(text), 100);
    }

    /** types into the comment dialog the click opened and sends it */
    static void send(String text) {
        // The dialog is taken as the latest one shown, so send() must follow directly after the
        // click that opened it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ((EditText) d.findViewById(R.id.comment_getcontent)).setText(text);
        // Clearing toasts first stops a later toast() check from matching an older toast with the
        // same text.
        ShadowToast.reset();
        d.findViewById(R.id.videosend_comments).performClick();
    }

    static boolean toast(String text) {
        return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 100);
    }

    /**
     * First article_comment row whose Detail equals the text, or null; the tests use unique
     * comment texts so the match is unambiguous.
     */
    static Map<String, Object> comment(String detail) {
        for (Map<String, Object> r : TestServer.rows("article_comment")) if (detail.equals(r.get("Detail"))) return r;
        return null;
    }

    static int num(Object v) {
        // Going through Number accepts the row value whether it is stored as Integer or Long.
        return ((Number) v).intValue();
    }

    static Activity open(int articleId) {
        // Comments written on this screen are stored with TypeValue 4, as
        // writesOnTheArticleAsTheLoggedInUser asserts.
        Intent it = new Intent().putExtra("Id", articleId).putExtra("TypeValue_key", "4");
        return Screens.launch(ListCommentActivity.class, it);
    }

    @Test
    public void floorsMoreFloorsPraiseAndReply() {
        login(2, "lisi", "session-lisi-2302");
        Activity a = open(1004);
        // the newest floor answers a chain of five: the first two, "more", the last one
        assertTrue(shows(a, "有，晚上十点前都亮着。"));
        View newest = row(a.getWindow().getDecorView(), "有，晚上十点前都亮着。");
        String collapsed = Screens.text(a);
        assertTrue(collapsed.contains("周末去绿道骑车的人真多。") && collapsed.contains("夜里有路灯吗？"));
        assertFalse(collapsed.contains("全天开放。"));

        // A first praise raises ZambiaCount from 0 to 1. A second praise, on the row found again,
        // only brings "您已经赞过了" and leaves the count at 1.
        newest.findViewById(R.id.dian_zanimg).performClick();
        assertTrue(toast("点赞成功"));
        assertEquals(1, num(comment("有，晚上十点前都亮着。").get("ZambiaCount")));
        ShadowToast.reset();
        row(a.getWindow().getDecorView(), "有，晚上十点前都亮着。").findViewById(R.id.dian_zanimg).performClick();
        assertTrue(toast("您已经赞过了"));
        assertEquals(1, num(comment("有，晚上十点前都亮着。").get("ZambiaCount")));

        a.findViewById(R.id.line_more).performClick();
        assertTrue(shows(a, "全天开放。"));
        assertTrue(Screens.text(a).contains("早上几点开放？"));

        // a reply to the second floor becomes the newest floor, over the chain it answers
        find(a.getWindow().getDecorView(), "早上去人少一些。").performClick();
        // A reply is stored with TypeValue 11 and with ArticleId set to the Idx of the answered
        // comment rather than the article's id. That is how a reply points at its parent.
        send("绿道早上六点就开放了。");
        assertTrue(toast("评论成功"));
        Map<String, Object> reply = comment("绿道早上六点就开放了。");
        assertEquals(11, num(reply.get("TypeValue")));
        assertEquals(num(comment("早上去人少一些。").get("Idx")), num(reply.get("ArticleId")));
        assertEquals(2, num(reply.get("UserIdx")));
        assertTrue(shows(a, "绿道早上六点就开放了。"));
        // The new floor's row must contain both earlier comments of the chain it answers.
        View top = row(a.getWindow().getDecorView(), "绿道早上六点就开放了。");
        assertNotNull(find(top, "周末去绿道骑车的人真多。"));
        assertNotNull(find(top, "早上去人少一些。"));
    }

    @Test
    public void writesOnTheArticleAsTheLoggedInUser() {
        login(1, "zhangsan", "session-zhangsan-2301");
        Activity a = open(1006);
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.text_comment).getVisibility() == View.VISIBLE, 100));

        a.findViewById(R.id.pn).performClick();
        // Two spaces are refused like an empty text, so the emptiness check ignores whitespace.
        send("  ");
        assertTrue(toast("评论内容不能为空"));

        a.findViewById(R.id.pn).performClick();
        send("地铁通了，上班方便多了。");
        assertTrue(toast("评论成功"));
        Map<String, Object> c = comment("地铁通了，上班方便多了。");
        assertEquals(1006, num(c.get("ArticleId")));
        assertEquals(4, num(c.get("TypeValue")));
        assertEquals(1, num(c.get("UserIdx")));
        assertEquals(0, num(c.get("FlowIdx")));
        assertEquals(0, num(c.get("FloorIdx")));
        assertTrue(shows(a, "地铁通了，上班方便多了。"));
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.text_comment).getVisibility() == View.GONE, 100));

        // a session the server no longer knows: the server refuses, the screen says why
        login(1, "zhangsan", "expired-session");
        a.findViewById(R.id.pn).performClick();
        send("这条发不出去。");
        // The refusal shows "请先登录" and nothing is stored, which the null lookup below confirms.
        assertTrue(toast("请先登录"));
        assertEquals(null, comment("这条发不出去。"));

        // not logged in: the comment button opens the login screen
        ClassicTaps.logout();
        // Without a session the button starts LoginActivity instead of opening the comment dialog.
        a.findViewById(R.id.pn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
