/*
 * Runs ReOrderActivity under Robolectric against TestServer and checks both what the screen shows
 * and what the server stored. Each test logs a user in and opens the screen for one
 * sales_promotion Idx. It then waits for the server data to appear and compares views, toasts and
 * started intents with the shop_order and sales_promotion rows. The first test covers the quantity
 * limit, totals, choosing an address, creating the order and moving on to ZhiFuBaoPayActivity; the
 * second covers three refusals that must leave the user's newest order unchanged.
 */
package com.raltetix.news.xingsharb.test;

import static com.raltetix.news.xingsharb.Screens.text;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.ZhiFuBaoPayActivity;
import com.raltetix.news.xingsharb.common.AppContents;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Older screens, ordering a product (ReOrderActivity): limits and price from the server, address, GenerateOrders. */
@RunWith(RobolectricTestRunner.class)
public class ReOrderActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Passes the product's sales_promotion Idx as the "promotions_Idx" extra and returns the
     * launched activity so a test can read and click its views.
     */
    static ReOrderActivity open(int product) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ReOrderActivity.class).putExtra("promotions_Idx", product);
        return Screens.launch(ReOrderActivity.class, in);
    }

    /** the user's newest order on the server */
    public static Map<String, Object> lastOrder(long userId) {
        // Keeps the last matching row in the order TestServer.rows yields them, or null when the
        // user has none; String.valueOf on both sides lets a UserId stored as number or text match
        // the long.
        Map<String, Object> last = null;
        for (Map<String, Object> o : TestServer.rows("shop_order")) {
            if (String.valueOf(userId).equals(String.valueOf(o.get("UserId")))) last = o;
        }
        return last;
    }

    @Test
    public void ordersWithinTheLimitsToAChosenAddress() {
        login("13800002471", "123456");
        // Read before opening so the last check can require SoldCount to grow by exactly the 2
        // ordered.
        long sold = ((Number) row("sales_promotion", "Idx", 2701).get("SoldCount")).longValue();
        ReOrderActivity a = open(2701);
        // Only the receiver name is waited for; the asserts after it expect the shop title and
        // prices to be shown by then.
        assertTrue(Screens.waitFor(() -> "钱多多".equals(text(a, R.id.shr_name)), 100));
        assertEquals("星沙土菜馆", text(a, R.id.dianpu_title));
        assertEquals("58.5", text(a, R.id.the_price));
        assertEquals("￥68.5", text(a, R.id.order_Presentprice));

        // This product's limit is 3: after three presses the count stays 3 and the plus view stops
        // being clickable. Totals here are count × 58.5 + 10, so 185.5 for 3 and, after one minus,
        // 127.0 for 2.
        for (int i = 0; i < 3; i++) a.findViewById(R.id.image_jia).performClick();
        assertEquals("3", text(a, R.id.order_Textcount));
        assertFalse(a.findViewById(R.id.image_jia).isClickable());
        assertEquals("￥185.5", text(a, R.id.ordernowview_money));
        a.findViewById(R.id.image_jian).performClick();
        assertEquals("2", text(a, R.id.order_Textcount));
        assertEquals("￥127.0", text(a, R.id.ordernowview_money));

        a.findViewById(R.id.xiala).performClick();
        ListView list = a.findViewById(R.id.relist);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2, 100);
        // Picks the second of the two addresses; its Idx, 2702, is what the order must store as
        // UserAddressIdx.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("钱小宝", text(a, R.id.shr_name));
        ((EditText) a.findViewById(R.id.leave_edit)).setText("请放门卫室");
        a.findViewById(R.id.sure_payment).performClick();

        // Success shows a dialog; waiting for it is what lets the reads below find the new order.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 100));
        long user = AppContents.getUserInfo().getUserId();
        Map<String, Object> order = lastOrder(user);
        assertEquals(2, ((Number) order.get("Count")).intValue());
        assertEquals(127.0, ((Number) order.get("Price")).doubleValue(), 0.001);
        assertEquals(2702, ((Number) order.get("UserAddressIdx")).intValue());
        assertEquals("请放门卫室", order.get("LeaveWord"));
        assertEquals(0, ((Number) order.get("OrderStatus")).intValue());
        assertEquals(sold + 2, ((Number) row("sales_promotion", "Idx", 2701).get("SoldCount")).longValue());
        assertEquals(String.valueOf(order.get("OrderID")), ((AheadNews2Application) a.getApplication()).ordersure_Id);

        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog must start ZhiFuBaoPayActivity with the same order id and signflag 1; the
        // 0 default makes a missing extra fail.
        pay.findViewById(R.id.zfb_pay).performClick();
        Intent next = Screens.nextStarted(a, 100);
        assertEquals(ZhiFuBaoPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(order.get("OrderID")), next.getStringExtra("orderitem_id"));
        assertEquals(1, next.getIntExtra("signflag", 0));

        ReOrderActivity three = open(2702); // 3 × 39.9 is shown to the cent
        assertTrue(Screens.waitFor(() -> "39.9".equals(text(three, R.id.the_price)), 100));
        // Two presses reach the count of 3, so the count starts at 1 and, unlike 2701, nothing is
        // added; as a double 3 × 39.9 is 119.69999999999999, so the text checks the screen's
        // rounding.
        three.findViewById(R.id.image_jia).performClick();
        three.findViewById(R.id.image_jia).performClick();
        assertEquals("￥119.7", text(three, R.id.ordernowview_money));
    }

    @Test
    public void refusesWithoutAddressWhenSoldOutAndWithAnExpiredSession() {
        login("13800002472", "123456");
        long user = AppContents.getUserInfo().getUserId();
        // Possibly null; none of the refusals below may change it.
        Map<String, Object> before = lastOrder(user);
        ReOrderActivity a = open(2701);
        assertTrue(Screens.waitFor(() -> "58.5".equals(text(a, R.id.the_price)), 100));
        a.findViewById(R.id.sure_payment).performClick();
        assertTrue(toast("请选择收货地址"));

        ReOrderActivity soldOut = open(2704);
        assertTrue(Screens.waitFor(() -> "299.0".equals(text(soldOut, R.id.the_price)), 100));
        soldOut.findViewById(R.id.sure_payment).performClick();
        assertTrue(toast("商品已售完"));
        assertEquals(before, lastOrder(user));

        // With the session id replaced in the shared user info, the submit must be refused with a
        // toast and a start of LoginActivity.
        AppContents.getUserInfo().setSessionId("expired");
        ReOrderActivity expired = open(2702);
        assertTrue(Screens.waitFor(() -> "39.9".equals(text(expired, R.id.the_price)), 100));
        expired.findViewById(R.id.sure_payment).performClick();
        assertTrue(toast("请重新登录"));
        Intent next = Screens.nextStarted(expired, 100);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
