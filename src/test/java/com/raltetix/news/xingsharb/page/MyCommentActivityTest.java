/*
 * Covers the comments tabs under Robolectric against the test server, with a session set by
 * ListCommentActivityTest.login. The first tab lists the reader's own comments; tapping a shop or
 * article comment opens its page with extras taken from that comment. The second tab lists replies
 * by others. A second test checks that an expired session sends both screens to login, and that
 * having no session shows the empty layout instead.
 */
package com.raltetix.news.xingsharb.page;

import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.login;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.row;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.raltetix.news.xingsharb.test.DefineWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Older screens, my comments (TalkaboutActivity tabs: MyCommentActivity, User/QueryCommentWithMe/me) and replies to them (CommentMineActivity, /other). */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    static void clickRow(Activity a, String text) {
        // Finds the view showing the text; its direct parent must be the ListView, or the cast
        // fails.
        View row = row(a.getWindow().getDecorView(), text);
        ListView list = (ListView) row.getParent();
        // Clicks the row at the position the list gives for that view, with an item id of 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void myCommentsAndRepliesToThem() {
        login(2311, "wangxiaohu", "session-wangxiaohu-2303");
        TalkaboutActivity tabs = (TalkaboutActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TalkaboutActivity.class));
        // The tab host runs each tab as an activity, and the first tab is the reader's own
        // comments.
        Activity mine = tabs.getCurrentActivity();
        assertEquals(MyCommentActivity.class, mine.getClass());
        assertTrue(shows(mine, "味道正宗，就是辣了点。"));
        String text = Screens.text(mine);
        assertTrue(text.contains("文化节的非遗展很精彩。"));
        assertTrue(text.contains("星沙文化节开幕 百场活动惠民"));
        assertTrue(text.contains("星沙老街臭豆腐"));
        assertTrue(text.contains("人均：￥20"));
        // A reply written by someone else must not show among the reader's own comments.
        assertFalse(text.contains("非遗展在哪个馆？"));

        clickRow(mine, "味道正宗，就是辣了点。");
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), next.getComponent().getClassName());
        // A shop comment opens the shop page, passing the shop id as a string.
        assertEquals("2301", next.getStringExtra("GoodsID"));
        assertTrue(next.getStringExtra("INTENT_LINK_URL").endsWith("/Merchant/MerchantIntroduce?Id=2301"));
        clickRow(mine, "文化节的非遗展很精彩。");
        next = shadowOf(mine).getNextStartedActivity();
        assertEquals(DefineWebView.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("Url").endsWith("/Article/ArticleRead/1005"));
        assertEquals(1005, next.getIntExtra("Id", 0));
        assertEquals("4", next.getStringExtra("TypeValue"));
        // The media type is read from the article's address.
        assertEquals("0", next.getStringExtra("MediaType")); // the article's media type, read from its address
        assertEquals("星沙文化节开幕 百场活动惠民", next.getStringExtra("Title"));

        // Pressing the second tab switches the current activity to the replies list.
        tabs.findViewById(R.id.second_item).performClick();
        Activity others = tabs.getCurrentActivity();
        assertEquals(CommentMineActivity.class, others.getClass());
        assertTrue(shows(others, "非遗展在哪个馆？"));
        assertTrue(Screens.text(others).contains("李四"));
        // The reader's own comment must not show among the replies to it.
        assertFalse(Screens.text(others).contains("文化节的非遗展很精彩。"));
    }

    @Test
    public void expiredSessionAsksToLogInAgain_noSessionShowsNoContent() {
        login(2311, "wangxiaohu", "expired-session"); // the server answers 40001
        Activity mine = Screens.launch(MyCommentActivity.class, null);
        // Both screens react to the expired session by starting LoginActivity, and neither shows
        // the reader's comments.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(mine, 100).getComponent().getClassName());
        assertFalse(Screens.text(mine).contains("味道正宗，就是辣了点。"));
        Activity replies = Screens.launch(CommentMineActivity.class, null);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(replies, 100).getComponent().getClassName());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());

        // With no session the screen asks the server nothing and shows the empty-content layout.
        ClassicTaps.logout();
        Activity others = Screens.launch(CommentMineActivity.class, null);
        assertTrue(Screens.waitFor(() -> others.findViewById(R.id.no_content_Llayout) != null, 100));
        assertNotNull(others);
    }
}
