/*
 * Checks the refund screens against TestServer. The helpers open a screen for an order and wait
 * for known text, read an order's status, launch OrderSuccessDetailActivity with the extras of a
 * paid order, and click a refund mark and confirm its dialog. The first test asks for refunds from
 * two screens and checks the refunding, refused and refunded screens. The second checks that a
 * free order shows no dialog, an unpaid order stays unpaid, and an expired session asks for a new
 * login.
 */
package com.raltetix.news.xingsharb.order;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.MoneyBackDetailActivity;
import com.raltetix.news.xingsharb.app.OrderSuccessDetailActivity;
import com.raltetix.news.xingsharb.common.AppContents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Older screens, refunds: asking for one (Pay/Order/refund) from a paid order, and the refund states' screens. */
@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    static Activity open(Class<? extends Activity> screen, String order, String shows) {
        // Passing the expected text as the assertion message shows which text never appeared.
        Activity a = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("OrderID", order));
        assertTrue(shows, Screens.waitFor(() -> Screens.text(a).contains(shows), 100));
        return a;
    }

    static int status(String order) {
        // Status values seen here: 0 for the unpaid order, 1 for the free one, 3 after a review,
        // and -2 while refunding.
        return ((Number) row("shop_order", "OrderID", order).get("OrderStatus")).intValue();
    }

    /** OrderSuccessDetailActivity as its extras describe a paid order */
    static Activity success(String order, String money) {
        // Every order gets the same title, merchant and times; only the order id and amount vary.
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OrderSuccessDetailActivity.class)
                .putExtra("OrderID", order).putExtra("ordername", "星沙影城双人观影券").putExtra("MerchantName", "星沙影城")
                .putExtra("paymoney", money).putExtra("valittime", "2030-12-31T23:59:59").putExtra("xiadantime", "2024-06-08T11:00:00")
                .putExtra("ordernumber", "2986202406080012").putExtra("PayWay", "WX").putExtra("PayTime", "2024-06-08T11:05:00"));
    }

    /** clicks the refund mark and confirms in the dialog */
    static void refund(Activity a, int mark) {
        a.findViewById(mark).performClick();
        // Assumes the click just made opened the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.applyfor_ensure).performClick();
    }

    @Test
    public void asksForARefundOfAPaidOrder() {
        login("13800002475", "123456");
        Activity detail = open(NotUseActivityDetail.class, "27011", "2986270111");
        assertTrue(Screens.text(detail).contains("未使用"));
        // Refunding 27011 sets its status to -2, stores a RefundTime and shows the refunding state
        // on the screen.
        refund(detail, R.id.image_paymoney);
        assertTrue(Screens.waitFor(() -> "退款中".equals(((TextView) detail.findViewById(R.id.dan_state)).getText().toString()), 100));
        assertEquals(-2, status("27011"));
        assertNotNull(row("shop_order", "OrderID", "27011").get("RefundTime"));
        // Leaving with the back key hands back Result=10.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(10, shadowOf(detail).getResultIntent().getIntExtra("Result", 0));

        assertTrue(Screens.text(open(RefundActivity.class, "27011", "2986202406080011")).contains("退款中"));
        assertTrue(Screens.text(open(FailReturnMoney.class, "27015", "2986202406080015")).contains("拒绝退款"));

        Activity other = success("27012", "39.9");
        // The same request also works from the paid-order screen, here for order 27012.
        refund(other, R.id.apply_moneyback);
        assertTrue(Screens.waitFor(() -> Screens.text(other).contains("退款中"), 100));
        assertEquals(-2, status("27012"));

        // With flag 1 the screen shows the order as refunded, PayWay ZFB as Alipay payment, and
        // PayTime with a space in place of the "T".
        Activity back = Screens.launch(new Intent(other, MoneyBackDetailActivity.class).putExtra("flag", 1).putExtra("OrderID", "27007")
                .putExtra("ordername", "星沙影城双人观影券").putExtra("paymoney", "119.7").putExtra("valittime", "2030-12-31T23:59:59")
                .putExtra("xiadantime", "2024-06-06T14:00:00").putExtra("PayWay", "ZFB").putExtra("PayTime", "2024-06-06T14:05:00"));
        String b = Screens.text(back);
        assertTrue(b, b.contains("已退款") && b.contains("支付宝支付") && b.contains("2024-06-06 14:05:00"));
    }

    @Test
    public void noRefundForAnUnpaidOrFreeOrderNorForAnExpiredSession() {
        login("13800002475", "123456");
        Activity free = open(NotUseActivityDetail.class, "27013", "2986270133");
        // The free order's mark opens no dialog, so the count of shown dialogs stays the same.
        int dialogs = ShadowDialog.getShownDialogs().size();
        free.findViewById(R.id.image_paymoney).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // the request of a screen that claims an unpaid order was paid runs before the next screen's (one at a time)
        Activity unpaid = success("27014", "39.9");
        refund(unpaid, R.id.apply_moneyback);
        // Opening another screen waits for its text, so the refund request for 27014 has already
        // been answered when the checks below run.
        open(RefundActivity.class, "27011", "2986202406080011");
        assertFalse(Screens.text(unpaid).contains("退款中"));
        // The server leaves the unpaid order at 0 and the free order at 1.
        assertEquals(0, status("27014"));
        assertEquals(1, status("27013"));

        AppContents.getUserInfo().setSessionId("expired");
        // With an expired session, a refund request ends with the re-login toast.
        refund(success("27011", "79.8"), R.id.apply_moneyback);
        assertTrue(toast("请重新登录"));
    }
}
