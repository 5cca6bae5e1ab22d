/*
 * Tests ListComment, the tab container holding a hot tab (FreshCommentList) and a newest tab
 * (ZuiXingComment), together with each tab's reply screen. It reuses ListCommentActivityTest's
 * helpers. The h1400dp qualifier gives a tall screen so a ListView lays out more rows, letting
 * row() and find() reach them. The first test follows one comment across screens: it is praised in
 * the hot tab, answered in FreshCommentsDetail, and the answer is read back in ZuiXingDetailAct.
 * State written on one screen is therefore read on another through TestServer.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.comment;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.login;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.num;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.row;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.send;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.shows;
import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Older screens, an article's hot and newest comment tabs (ListComment: FreshCommentList, ZuiXingComment) and a comment's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class ListCommentTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Launches one tab activity on its own, without the ListComment container, using the same
     * extras.
     */
    static Activity tab(Class<? extends Activity> cls, int articleId) {
        Intent it = new Intent().putExtra("Id", articleId).putExtra("TypeValue_key", "4");
        return Screens.launch(cls, it);
    }

    @Test
    public void hotAndNewestTabsPraiseAndReplies() {
        login(1, "zhangsan", "session-zhangsan-2301");
        ListComment tabs = (ListComment) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ListComment.class)
                .putExtra("Id", 1003).putExtra("TypeValue_key", "4"));
        Activity hot = tabs.getCurrentActivity();
        assertEquals(FreshCommentList.class, hot.getClass());
        assertTrue(shows(hot, "我们小区也在排队申请。"));
        String text = Screens.text(hot);
        // The hot tab lists this comment above the other one, while the newest tab lists the same
        // two the other way round.
        assertTrue(text.indexOf("期待电梯早日装好，老人上下楼就方便了。") < text.indexOf("我们小区也在排队申请。"));

        row(hot.getWindow().getDecorView(), "期待电梯早日装好，老人上下楼就方便了。").findViewById(R.id.light_imagezan).performClick();
        assertTrue(toast("点赞成功"));
        // A single praise brings ZambiaCount to 4, so the stored count was 3 before.
        assertEquals(4, num(comment("期待电梯早日装好，老人上下楼就方便了。").get("ZambiaCount")));
        // The count label is polled, because it changes only after the praise request returns.
        assertTrue(Screens.waitFor(() -> "4".equals(((TextView) row(hot.getWindow().getDecorView(),
                "期待电梯早日装好，老人上下楼就方便了。").findViewById(R.id.dian_zantext)).getText().toString()), 100));

        // the replies of the praised comment
        row(hot.getWindow().getDecorView(), "期待电梯早日装好，老人上下楼就方便了。").findViewById(R.id.pinlun_toubiao).performClick();
        Intent next = shadowOf(hot).getNextStartedActivity();
        assertEquals(FreshCommentsDetail.class.getName(), next.getComponent().getClassName());
        // Robolectric records the started Intent without starting it, so the detail screen is
        // launched here from that Intent.
        Activity detail = Screens.launch(FreshCommentsDetail.class, next);
        assertTrue(shows(detail, "同意，我家楼上就有八十岁的老人。"));
        assertTrue(Screens.text(detail).contains("期待电梯早日装好，老人上下楼就方便了。"));
        detail.findViewById(R.id.comment_image).performClick();
        send("我家也是，天天爬六楼。");
        assertTrue(toast("评论成功"));
        Map<String, Object> reply = comment("我家也是，天天爬六楼。");
        // A reply written on the detail screen is stored like a floor reply: TypeValue 11, and
        // ArticleId equal to the parent comment's Idx.
        assertEquals(11, num(reply.get("TypeValue")));
        assertEquals(num(comment("期待电梯早日装好，老人上下楼就方便了。").get("Idx")), num(reply.get("ArticleId")));
        assertTrue(shows(detail, "我家也是，天天爬六楼。"));

        // Tapping second_item switches the container to the newest tab.
        tabs.findViewById(R.id.second_item).performClick();
        Activity newest = tabs.getCurrentActivity();
        assertEquals(ZuiXingComment.class, newest.getClass());
        assertTrue(shows(newest, "期待电梯早日装好，老人上下楼就方便了。"));
        text = Screens.text(newest);
        assertTrue(text.indexOf("我们小区也在排队申请。") < text.indexOf("期待电梯早日装好，老人上下楼就方便了。"));
        newest.findViewById(R.id.pn_zuixing).performClick();
        send("加装电梯要业主都同意吗？");
        assertTrue(toast("评论成功"));
        Map<String, Object> c = comment("加装电梯要业主都同意吗？");
        assertEquals(1003, num(c.get("ArticleId")));
        assertEquals(4, num(c.get("TypeValue")));
        assertTrue(shows(newest, "加装电梯要业主都同意吗？"));
        text = Screens.text(newest);
        // A new comment is listed above the older ones in the newest tab.
        assertTrue(text.indexOf("加装电梯要业主都同意吗？") < text.indexOf("我们小区也在排队申请。"));

        row(newest.getWindow().getDecorView(), "期待电梯早日装好，老人上下楼就方便了。").findViewById(R.id.pinlun_toubiao).performClick();
        next = shadowOf(newest).getNextStartedActivity();
        assertEquals(ZuiXingDetailAct.class.getName(), next.getComponent().getClassName());
        Activity detail2 = Screens.launch(ZuiXingDetailAct.class, next);
        assertTrue(shows(detail2, "我家也是，天天爬六楼。"));
        assertTrue(Screens.text(detail2).contains("同意，我家楼上就有八十岁的老人。"));
    }

    @Test
    public void emptyTextNoSessionAndNotLoggedIn() {
        login(1, "zhangsan", "session-zhangsan-2301");
        Activity hot = tab(FreshCommentList.class, 1007);
        hot.findViewById(R.id.pn).performClick();
        send("");
        assertTrue(toast("评论内容不能为空"));

        // the newest tab leaves the check to the server and opens the login screen when it refuses
        login(1, "zhangsan", "expired-session");
        Activity newest = tab(ZuiXingComment.class, 1007);
        newest.findViewById(R.id.pn_zuixing).performClick();
        send("招生名额有多少？");
        // nextStarted waits, because the login screen is started only after the server's answer
        // arrives.
        Intent next = Screens.nextStarted(newest, 100);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, comment("招生名额有多少？"));

        ClassicTaps.logout();
        // The reset makes the toast check below see only this detail screen's toast.
        ShadowToast.reset();
        // The detail screen is opened directly with its extras: parent comment Id 1, the poster's
        // name, the time and an empty detail.
        Activity detail = Screens.launch(FreshCommentsDetail.class, new Intent().putExtra("Id", 1)
                .putExtra("UserName", "李四").putExtra("plun_time", "2024-06-18T10:00:00").putExtra("plun_detail", ""));
        detail.findViewById(R.id.comment_image).performClick();
        send("没登录也想说。");
        assertTrue(toast("请先登录"));
        assertEquals(null, comment("没登录也想说。"));
    }
}
