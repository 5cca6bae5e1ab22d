/*
 * Checks the order review screen, OutCommentActivity, against TestServer. The first test starts
 * from the list of orders still to review, sends a four-star review and checks the stored comment,
 * the order status and the follow-up screens. The second test feeds the same screen bad input step
 * by step, then an order the server refuses, then an expired session. The write helper launches
 * the screen, fills its three fields and presses send, so each test controls only the input
 * values.
 */
package com.raltetix.news.xingsharb.order;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.tcact.NoCommentActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Older screens, reviewing a used order (OutCommentActivity): Merchant/Comment/create, then the order is commented. */
@RunWith(RobolectricTestRunner.class)
public class OutCommentActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * The stored review for an order, or null if there is none.
     */
    static Map<String, Object> comment(String order) {
        return row("merchant_comment", "OrderID", order);
    }

    static Activity write(Intent in, float stars, String expense, String text) {
        // Returns the activity so callers can check its toast, result and finishing state.
        Activity a = Screens.launch(in);
        ((RatingBar) a.findViewById(R.id.sp_score)).setRating(stars);
        ((EditText) a.findViewById(R.id.edrenun_text)).setText(expense);
        ((EditText) a.findViewById(R.id.getcontent)).setText(text);
        a.findViewById(R.id.button_send).performClick();
        return a;
    }

    @Test
    public void reviewsAUsedOrderFromTheList() {
        login("13800002476", "123456");
        NoCommentActivity list = Screens.launch(NoCommentActivity.class, null);
        ListView lv = list.findViewById(R.id.no_commentlist);
        // Waits until the list holds at least one row besides its header and footer views.
        assertTrue(Screens.waitFor(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount(), 100));
        // Position getHeaderViewsCount() is the first data row; its review button starts
        // OutCommentActivity for order 27021.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.havapingjia).performClick();
        Intent in = shadowOf(list).getNextStartedActivity();
        assertEquals(OutCommentActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("27021", in.getStringExtra("Comment_OrderID"));

        Activity a = write(in, 4, "80", "影厅干净，音效很好");
        assertTrue(toast("评价成功"));
        assertTrue(a.isFinishing());
        // The finished screen hands back Result=10 as its result.
        assertEquals(10, shadowOf(a).getResultIntent().getIntExtra("Result", 0));
        Map<String, Object> c = comment("27021");
        assertEquals("影厅干净，音效很好", c.get("Detail"));
        assertEquals(2702, ((Number) c.get("Idx")).intValue());
        // The stored Value is compared with the bar's progress, not with 4, because progress
        // depends on the bar's max and step size.
        assertEquals(((RatingBar) a.findViewById(R.id.sp_score)).getProgress(), ((Number) c.get("Value")).intValue());
        // After the review the order's status in the server is 3.
        assertEquals(3, ((Number) row("shop_order", "OrderID", 27021).get("OrderStatus")).intValue());

        Activity done = Screens.launch(new Intent(a, SuccessPinLun.class).putExtra("OrderID", "27021"));
        assertTrue(Screens.waitFor(() -> Screens.text(done).contains("交易成功"), 100));

        Activity detail = Screens.launch(new Intent(a, ItemCommentDetail.class).putExtra("OrderID", "27021"));
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("2986202406090021"), 100));
        detail.findViewById(R.id.button_pnitem).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals("27021", again.getStringExtra("Comment_OrderID"));
        // Feeds Result=10 back with result code 0; the button's text then changes to the reviewed
        // label.
        shadowOf(detail).receiveResult(again, 0, new Intent().putExtra("Result", 10));
        assertEquals("已评论", ((Button) detail.findViewById(R.id.button_pnitem)).getText().toString());
    }

    @Test
    public void checksTheFieldsTheOrderAndTheSession() {
        login("13800002476", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OutCommentActivity.class)
                .putExtra("spname", "星沙影城双人观影券").putExtra("SalesIdx", 2702).putExtra("Comment_OrderID", "27022");
        // With nothing filled in, the rating check fails first.
        Activity a = write(in, 0, "", "");
        assertEquals(a.getString(R.string.show_spxj), ShadowToast.getTextOfLatestToast());
        ((RatingBar) a.findViewById(R.id.sp_score)).setRating(5);
        a.findViewById(R.id.button_send).performClick();
        // With a rating but no expense, the expense check fails next.
        assertEquals(a.getString(R.string.show_xf), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edrenun_text)).setText("60");
        a.findViewById(R.id.button_send).performClick();
        // With rating and expense but no text, the content check fails; each failed check stops
        // the send.
        assertEquals(a.getString(R.string.showerr_pn), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.getcontent)).setText("再评一次");
        a.findViewById(R.id.button_send).performClick();
        // The server refuses this order, and no comment row is created for it.
        assertTrue(toast("该订单不能评价"));
        assertNull(comment("27022"));

        // An expired session makes the send end at the login screen.
        AppContents.getUserInfo().setSessionId("expired");
        a.findViewById(R.id.button_send).performClick();
        assertTrue(toast("请重新登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
