/*
 * Checks a merchant's review list and the two screens that write reviews against the shared
 * server: it fills the text, expense and rating fields, taps send, then reads the toast and the
 * merchant_comment row that results. click moves the main looper's clock a second before each tap
 * so repeated taps are not dropped, and clears earlier toasts so each check sees only what that
 * tap showed. Each writing screen is tried logged in, with an unknown session and logged out, the
 * last leading to LoginActivity.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.login;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.num;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.shows;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.view.MyRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Older screens, a merchant's reviews (CommentListActivity) and writing one (PublishCommentActivity, AddCommentActivity). */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Returns the first stored review with exactly this Detail, or null, which lets a test show
     * that a refused review was never written.
     */
    static Map<String, Object> review(String detail) {
        for (Map<String, Object> r : TestServer.rows("merchant_comment")) if (detail.equals(r.get("Detail"))) return r;
        return null;
    }

    /** clicks a second after the last click (OnSingleClickListener drops quicker repeats) */
    static void click(Activity a, int id) {
        // Moving the looper's clock one second makes each tap count as a new click rather than a
        // quick repeat.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    static void fill(Activity a, String detail, String expense, float score) {
        ((EditText) a.findViewById(R.id.addcomment_edit)).setText(detail);
        ((EditText) a.findViewById(R.id.addedit_expense)).setText(expense);
        ((RatingBar) a.findViewById(R.id.add_score)).setRating(score);
    }

    @Test
    public void listsReviewsAndPublishesOne() {
        // User 1 with a session the server knows.
        login(1, "zhangsan", "session-zhangsan-2301");
        // These extras become the review's keys: Id is stored as MerchantsIdx, mTableIndex as
        // TableIndex, mFlowIdx as FlowIdx and mTypeValue as TypeValue.
        Intent it = new Intent().putExtra("Id", 2301).putExtra("mTypeValue", 2).putExtra("mTableIndex", 2)
                .putExtra("mFlowIdx", 7).putExtra("Name", "星沙老街臭豆腐");
        Activity list = Screens.launch(CommentListActivity.class, it);
        assertTrue(shows(list, "外酥里嫩，排队也值得。"));
        // Each review line shows the per-person expense.
        assertTrue(Screens.text(list).contains("人均：￥15"));

        click(list, R.id.publish_comment);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), next.getComponent().getClassName());
        Activity publish = Screens.launch(PublishCommentActivity.class, next);
        // Empty text is refused with a toast and no row is written.
        fill(publish, "", "30", 4);
        click(publish, R.id.addsend_comment);
        assertTrue(toast("评论不能为空"));

        fill(publish, "老板很热情，下次还来。", "30", 4);
        click(publish, R.id.addsend_comment);
        assertTrue(toast("评论成功"));
        assertTrue(publish.isFinishing());
        Map<String, Object> r = review("老板很热情，下次还来。");
        assertEquals(2301, num(r.get("MerchantsIdx")));
        assertEquals(1, num(r.get("UserId")));
        assertEquals(2, num(r.get("TableIndex")));
        assertEquals(7, num(r.get("FlowIdx")));
        assertEquals(2, num(r.get("TypeValue")));
        // The rating 4 set by fill is stored as Value, while the expense stays the text 30.
        assertEquals(4, num(r.get("Value")));
        assertEquals("30", r.get("Expense"));

        ((MyRefreshListView) list.findViewById(R.id.comment_list)).instantLoad(list);
        assertTrue(shows(list, "老板很热情，下次还来。"));
        assertTrue(Screens.text(list).contains("zhangsan"));

        // a session the server no longer knows
        login(1, "zhangsan", "expired-session");
        fill(publish, "这条发不出去。", "30", 4);
        click(publish, R.id.addsend_comment);
        assertTrue(toast("请重新登录"));
        assertNull(review("这条发不出去。"));

        // Once logged out, the publish button opens LoginActivity instead.
        ClassicTaps.logout();
        click(list, R.id.publish_comment);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewsAnOrderWithTheMerchantsCommentSettings() {
        login(1, "zhangsan", "session-zhangsan-2301");
        // talk_OrderID is a String extra but ends up stored as the number 23101; Merchidx is
        // stored as Idx.
        Intent it = new Intent().putExtra("commentcode", 2).putExtra("talk_OrderID", "23101").putExtra("Merchidx", 2701);
        Activity add = Screens.launch(AddCommentActivity.class, it);
        // While logged in, launching this screen starts no other screen.
        assertNull(shadowOf(add).getNextStartedActivity());
        // An empty expense, and then a zero rating, are each refused with their own toast.
        fill(add, "第二次来了，还是那个味。", "", 5);
        click(add, R.id.addsend_comment);
        assertTrue(toast("人均消费不能为空"));
        fill(add, "第二次来了，还是那个味。", "18", 0);
        click(add, R.id.addsend_comment);
        assertTrue(toast("评分不能为空"));

        fill(add, "第二次来了，还是那个味。", "18", 5);
        click(add, R.id.addsend_comment);
        assertTrue(toast("评价成功"));
        assertTrue(add.isFinishing());
        assertEquals(200, shadowOf(add).getResultCode());
        // The finished screen hands its caller result code 200 and mark 2.
        assertEquals(2, shadowOf(add).getResultIntent().getIntExtra("mark", 0));
        Map<String, Object> r = review("第二次来了，还是那个味。");
        assertEquals(23101, num(r.get("OrderID")));
        assertEquals(2701, num(r.get("Idx")));
        assertEquals(2, num(r.get("TableIndex")));
        assertEquals(2, num(r.get("TypeValue")));
        assertEquals(5, num(r.get("Value")));
        // Publishing the order's review moves that order to OrderStatus 3.
        for (Map<String, Object> o : TestServer.rows("shop_order")) if (num(o.get("OrderID")) == 23101) assertEquals(3, num(o.get("OrderStatus")));

        ClassicTaps.logout();
        // Logged out, the screen sends the reader to login as soon as it opens.
        Activity again = Screens.launch(AddCommentActivity.class, it);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
