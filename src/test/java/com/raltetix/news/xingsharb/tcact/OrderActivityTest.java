/*
 * Robolectric tests drive OrderActivity by launching it with intent extras, clicking its quantity,
 * submit and back controls, and then checking both the screen and the order the test server
 * stored. setUp starts TestServer before each test. A test then logs in, reads the current user id
 * from AppContents, and uses lastOrder with that id to fetch the newest stored order. The paid
 * path ends at the pay dialog and the ZhiFuBao screen, a zero-price order goes straight to
 * RePayResAct, and a mailed product needs an address.
 */
package com.raltetix.news.xingsharb.tcact;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static com.raltetix.news.xingsharb.test.ReOrderActivityTest.lastOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.ZhiFuBaoPayActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.test.RePayResAct;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Older screens, ordering from a shop's list (OrderActivity): the count, the server's price, the way to pay. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, because each test logs in and submits orders before it opens any
        // screen.
        TestServer.start();
    }

    /** as ShopListActivity opens it */
    static OrderActivity open(int product, String title, double original, double present) {
        // storemax and Max_Count are fixed at 100 and 5, so only the product id, title and the two
        // prices vary between tests.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("promotions_Idx", product)
                .putExtra("saletitle", title).putExtra("Original_Price", original).putExtra("Present_Price", present)
                .putExtra("storemax", 100).putExtra("Max_Count", 5);
        return Screens.launch(OrderActivity.class, in);
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    static String text(OrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersTwoAndOffersThePayWays() {
        login("13800002472", "123456");
        long user = AppContents.getUserInfo().getUserId();
        OrderActivity a = open(2702, "星沙影城双人观影券", 80.0, 39.9);
        assertEquals("星沙影城双人观影券", text(a, R.id.taborder_title));
        assertEquals("￥80.0", text(a, R.id.orderold_price));
        // One click on the plus button raises the count from 1 to 2, so the total becomes 2 × 39.9
        // = 79.8, shown as "￥79.8".
        a.findViewById(R.id.image_jia).performClick();
        assertEquals("2", text(a, R.id.order_Textcount));
        assertEquals("￥79.8", text(a, R.id.ordernowview_money));
        ((TextView) a.findViewById(R.id.comment_edit)).setText("请周末送达");

        a.findViewById(R.id.sure_payment).performClick();
        // Polls with a limit of 100 until the pay dialog is showing, and only then reads the
        // stored order.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 100));
        Map<String, Object> order = lastOrder(user);
        // A 0.001 tolerance is used because 2 × 39.9 as a double need not equal 79.8 exactly.
        assertEquals(79.8, ((Number) order.get("Price")).doubleValue(), 0.001);
        // A paid-for order is stored with status 0, while the free order below gets 1.
        assertEquals(0, ((Number) order.get("OrderStatus")).intValue());
        assertEquals("请周末送达", order.get("LeaveWord"));
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.WXPay).performClick();
        assertTrue(toast("请检查是否安装微信"));
        pay.findViewById(R.id.zfb_pay).performClick();
        Intent next = Screens.nextStarted(a, 100);
        assertEquals(ZhiFuBaoPayActivity.class.getName(), next.getComponent().getClassName());
        // The ZhiFuBao screen receives the stored OrderID as a string under "orderitem_id".
        assertEquals(String.valueOf(order.get("OrderID")), next.getStringExtra("orderitem_id"));
    }

    @Test
    public void aFreeOrderNeedsNoPaymentAMailedOneAnAddressAndGivingUpCloses() {
        login("13800002477", "123456");
        long user = AppContents.getUserInfo().getUserId();
        // Both prices are 0, so submitting skips the pay dialog and starts RePayResAct with the
        // order id under "order_Idx".
        OrderActivity free = open(2703, "社区读书会入场券", 0, 0);
        free.findViewById(R.id.sure_payment).performClick();
        Intent next = Screens.nextStarted(free, 100);
        assertEquals(RePayResAct.class.getName(), next.getComponent().getClassName());
        Map<String, Object> order = lastOrder(user);
        assertEquals(String.valueOf(order.get("OrderID")), next.getStringExtra("order_Idx"));
        assertEquals(1, ((Number) order.get("OrderStatus")).intValue());
        assertEquals("", order.get("PayTime"));
        // The started intent is launched by hand, and its text is polled until it shows the
        // product title.
        RePayResAct res = (RePayResAct) Screens.launch(next);
        assertTrue(Screens.waitFor(() -> Screens.text(res).contains("社区读书会入场券"), 100));
        assertTrue(Screens.text(res).contains("下单成功"));

        OrderActivity mailed = open(2701, "浏阳蒸菜双人套餐礼盒", 88.0, 58.5);
        mailed.findViewById(R.id.sure_payment).performClick();
        // This user has no address, so submitting a mailed product only shows a toast.
        assertTrue(toast("请选择收货地址"));
        // The newest order is still the free one, so no order was created.
        assertEquals(order, lastOrder(user));
        mailed.findViewById(R.id.imordersend_back).performClick();
        // Back opens a dialog, and img_qpayn confirms giving up, which finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_qpayn).performClick();
        assertTrue(mailed.isFinishing());

        login("13800002471", "123456"); // with addresses: the mailed order goes to the first (default) one
        long addressed = AppContents.getUserInfo().getUserId();
        Map<String, Object> before = lastOrder(addressed);
        OrderActivity withAddress = open(2701, "浏阳蒸菜双人套餐礼盒", 88.0, 58.5);
        ListView addresses = withAddress.findViewById(R.id.relist);
        // The submit waits until both addresses are loaded, since an empty list would take the
        // no-address path seen above.
        assertTrue(Screens.waitFor(() -> addresses.getAdapter().getCount() == 2, 100));
        withAddress.findViewById(R.id.sure_payment).performClick();
        assertTrue(Screens.waitFor(() -> lastOrder(addressed) != before, 100));
        assertEquals(2701, ((Number) lastOrder(addressed).get("UserAddressIdx")).intValue());
    }
}
