/*
 * Tests commenting on an article. article() opens DocumentNewsDetailGen and waits for its comment
 * bar, send() fills and submits CommentCreateDialog, and comments() counts stored rows on
 * TestServer. One test posts a comment with an emoji, finds it in CommentListGen's first page of
 * 10 rows, and pulls up to load the rest. The other test checks the refusals for empty text, a
 * guest, a bad password and blank text.
 */
package com.raltetix.news.xingsharb.Gen.Comment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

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

import java.util.Map;


import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentListGenTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /** the article's bar, once the article has loaded */
    static Activity article(int id) {
        // The bar is built after the article loads, so the wait looks for comment_list_btn rather
        // than only the activity.
        Activity a = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), DocumentNewsDetailGen.class).putExtra("tableId", id));
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.comment_list_btn) != null, 100));
        return a;
    }

    /**
     * Counts comment rows with this TableId and exactly this content; TableType is not compared.
     */
    static int comments(int tableId, String content) {
        int n = 0;
        for (Map<String, Object> r : TestServer.rows("comment")) {
            if (Integer.valueOf(tableId).equals(((Number) r.get("TableId")).intValue()) && content.equals(r.get("Content"))) n++;
        }
        return n;
    }

    /** writes the text in the bar's comment dialog (with one emoji from the panel) and sends it */
    static CommentCreateDialog send(Activity a, String text, boolean emoji) {
        // The dialog is found by its fragment tag. The one-element array lets the lambda hand the
        // found fragment out, and the wait also requires the dialog's view, because the fields are
        // read from it.
        a.findViewById(R.id.comment_create_btn).performClick();
        CommentCreateDialog[] d = new CommentCreateDialog[1];
        assertTrue(Screens.waitFor(() -> (d[0] = (CommentCreateDialog) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("commentCreateDialog")) != null && d[0].getView() != null, 50));
        View root = d[0].getView();
        EditText field = root.findViewById(R.id.txtCommentContent);
        field.setText(text);
        // Picking the first emoji adds to the typed text, which is why the stored comment is
        // longer than what was typed.
        if (emoji) {
            root.findViewById(R.id.emoji_btn).performClick();
            assertTrue(root.findViewById(R.id.emoji_frame).isShown());
            GridView[] grid = new GridView[1];
            assertTrue(Screens.waitFor(() -> (grid[0] = grid(root)) != null, 50));
            grid[0].performItemClick(grid[0].getChildAt(0), 0, 0);
        }
        // The dialog is returned so callers can dismiss it when a local check keeps it open.
        root.findViewById(R.id.btnCommentCreate).performClick();
        return d[0];
    }

    /**
     * Depth-first search that returns the first GridView in the tree, or null when there is none.
     */
    static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    @Test
    public void listsPagesAndShowsANewComment() {
        login("zhangsan", "e10adc3949ba59abbe56e057f20f883e");
        Activity a = article(3);
        send(a, "公交开到家门口", true);
        assertTrue(Screens.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 100));
        String sent = null;
        // The stored text carries the emoji, so it is matched by prefix; if several rows match,
        // the last one wins.
        for (Map<String, Object> r : TestServer.rows("comment")) {
            if (String.valueOf(r.get("Content")).startsWith("公交开到家门口")) sent = (String) r.get("Content");
        }
        assertNotNull(sent);
        assertTrue(sent.length() > "公交开到家门口".length());

        a.findViewById(R.id.comment_list_btn).performClick();
        Intent next = Screens.nextStarted(a, 50);
        assertEquals(CommentListGen.class.getName(), next.getComponent().getClassName());
        Activity list = Screens.launch(next);
        ListView view = list.findViewById(R.id.comment_list_view);
        int all = 0;
        for (Map<String, Object> r : TestServer.rows("comment")) {
            if (((Number) r.get("TableId")).intValue() == 3 && ((Number) r.get("TableType")).intValue() == 7) all++;
        }
        int total = all;
        // Between 11 and 20 comments means the first page of 10 is full and one more page
        // completes the list.
        assertTrue(total > 10 && total <= 20);
        assertTrue(Screens.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == 10, 100));
        assertTrue(Screens.text(list).contains(sent));

        // Selecting row 9, the last loaded one, puts the list at its end so that a pull up asks
        // for more.
        view.setSelection(9);
        // Waiting on a condition that is already true just lets pending UI work run.
        Screens.waitFor(() -> true, 50);
        View pull = list.findViewById(R.id.comment_list_pull_refresh_view);
        long t = SystemClock.uptimeMillis();
        // All the events share one time and are fed straight to the pull view: a press at y 700,
        // moves in 50-pixel steps from 650 to 0, then a release at 0. This simulates a pull up at
        // the end of the list.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int y = 650; y >= 0; y -= 50) pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        // After loading more, the adapter must hold every comment of the article.
        assertTrue(Screens.waitFor(() -> view.getAdapter().getCount() == total, 100));
    }

    @Test
    public void refusesEmptyAndBadUsers() {
        Activity a = article(3);
        // Empty text is refused in the dialog before any request. Dismissing the dialog closes it
        // so the next send opens a fresh one.
        send(a, "", false).dismiss();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // With no saved member, the server refuses with a parameter error.
        send(a, "游客评论", false);
        assertTrue(Screens.waitFor(() -> "会员检验失败,参数错误".equals(ShadowToast.getTextOfLatestToast()), 100));

        login("zhangsan", "0000");
        send(a, "密码不对", false);
        assertTrue(Screens.waitFor(() -> "会员检验失败,帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 100));

        login("zhangsan", "e10adc3949ba59abbe56e057f20f883e");
        // Whitespace-only text gets past the empty check but ends in the error toast.
        send(a, "   ", false);
        assertTrue(Screens.waitFor(() -> "出错，返回".equals(ShadowToast.getTextOfLatestToast()), 100));
        // Neither refused send may leave a stored row.
        assertEquals(0, comments(3, "游客评论") + comments(3, "密码不对"));
    }
}
