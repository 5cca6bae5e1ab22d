/*
 * Pays unpaid order 27031 from the unpaid-orders list through the Alipay and WeChat pay screens,
 * and checks that whatever the client shows, OrderStatus on the server stays 0. prepays counts
 * pay_prepay rows for that order and one pay way, so a test compares the count before and after to
 * prove exactly one prepay request reached the server. status reads OrderStatus from shop_order.
 * payFromList drives the list, the row's pay mark and the dialog, then returns the intent the list
 * tried to start, and each test launches that intent itself.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.order.NeedFuKuan;
import com.raltetix.news.xingsharb.tcact.WeiFuActivity;
import com.raltetix.news.xingsharb.test.RePayResAct;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Older screens, paying an unpaid order: Pay/PrePay, then the Alipay / WeChat stand-in, which leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    static List<Map<String, Object>> prepays(String way) {
        // OrderID goes through String.valueOf so a numeric or a text column both compare equal to
        // "27031"; way is the PayWay code, such as ZFB or WX.
        return TestServer.rows("pay_prepay").stream()
                .filter(p -> "27031".equals(String.valueOf(p.get("OrderID"))) && way.equals(p.get("PayWay"))).collect(Collectors.toList());
    }

    static int status(int order) {
        // Casting to Number accepts any numeric column type; a missing order makes row return
        // null, and the get then throws.
        return ((Number) row("shop_order", "OrderID", order).get("OrderStatus")).intValue();
    }

    /** the unpaid orders tab; clicks the pay mark of order 27031 and the way to pay in the dialog */
    static Intent payFromList(int way) {
        WeiFuActivity list = Screens.launch(WeiFuActivity.class, null);
        ListView lv = list.findViewById(R.id.orderwei_list);
        // Waits for the order's title to appear, so the adapter holds the loaded orders before the
        // scan.
        assertTrue(Screens.waitFor(() -> Screens.text(list).contains("星沙影城双人观影券"), 100));
        // The scan keeps the last position whose item is order 27031; if no item matches, row
        // stays -1 and getView is called with -1.
        int row = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof com.raltetix.news.xingsharb.result.AllOrderJson.Data.SecondData
                    && "27031".equals(((com.raltetix.news.xingsharb.result.AllOrderJson.Data.SecondData) item).getOrderID())) row = i;
        }
        // The row view is built straight from the adapter rather than found on screen, and its
        // havapingjia view acts as the pay mark that opens the way dialog.
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.havapingjia).performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        // Null when the click started nothing, as in the WeChat-not-installed case below.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        login("13800002473", "123456");
        int before = prepays("ZFB").size();
        Intent pay = payFromList(R.id.zfb_pay);
        assertEquals(ZhiFuBaoPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("27031", pay.getStringExtra("wfkorderID"));
        // With no result set on PayTask, the pay screen reports 支付失败 and finishes, after one new
        // ZFB prepay row has been written.
        Activity alipay = Screens.launch(pay);
        assertTrue(toast("支付失败"));
        assertTrue(alipay.isFinishing());
        assertEquals(before + 1, prepays("ZFB").size());
        assertEquals(0, status(27031));
        // The isPay flag in PrefsFile stays false after a failed payment.
        assertFalse(alipay.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getBoolean("isPay", false));

        // The order detail screen still lists the order number as 未付款.
        Activity detail = Screens.launch(new Intent(alipay, NeedFuKuan.class).putExtra("OrderID", "27031"));
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("2986202406100031"), 100));
        assertTrue(Screens.text(detail).contains("未付款"));

        // only the test's own call makes the Alipay app report a success; the server still waits for Alipay's notice
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        // The same intent is launched again; this time the screen moves on to RePayResAct and sets
        // isPay, yet the result screen and shop_order still show the order unpaid.
        Activity paid = Screens.launch(pay);
        Intent next = Screens.nextStarted(paid, 100);
        assertEquals(RePayResAct.class.getName(), next.getComponent().getClassName());
        assertTrue(paid.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getBoolean("isPay", false));
        Activity res = Screens.launch(next);
        assertTrue(Screens.waitFor(() -> Screens.text(res).contains("2986202406100031"), 100));
        assertTrue(Screens.text(res).contains("未付款"));
        assertEquals(0, status(27031));
    }

    @Test
    public void weChatRefusesThePayRequestAndErrorsAreShown() {
        login("13800002473", "123456");
        // No package named com.tencent.mm is installed yet, so choosing WXPay starts nothing and
        // shows 请检查是否安装微信.
        Intent none = payFromList(R.id.WXPay);
        assertEquals(null, none);
        assertTrue(toast("请检查是否安装微信"));

        // Registering a package under that name with Robolectric's package manager lets the same
        // choice go on to FinalPayActivity.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        int before = prepays("WX").size();
        Intent pay = payFromList(R.id.WXPay);
        assertEquals(FinalPayActivity.class.getName(), pay.getComponent().getClassName());
        Activity wx = Screens.launch(pay);
        assertTrue(Screens.waitFor(wx::isFinishing, 100));
        assertEquals(before + 1, prepays("WX").size());
        // The test expects the new row at index before, and its PrePayID starts with wx.
        assertTrue(String.valueOf(prepays("WX").get(before).get("PrePayID")).startsWith("wx"));
        assertEquals(0, status(27031));

        // signflag 3 with order 27032 makes the server answer that the order is not awaiting
        // payment, and the screen finishes.
        Activity paidOrder = Screens.launch(new Intent(wx, ZhiFuBaoPayActivity.class).putExtra("signflag", 3).putExtra("sqOrderId", "27032"));
        assertTrue(toast("该订单不是待付款订单"));
        assertTrue(paidOrder.isFinishing());

        // An unknown session makes FinalPayActivity show 请重新登录 and leaves the order status at 0.
        AppContents.getUserInfo().setSessionId("expired");
        Screens.launch(new Intent(wx, FinalPayActivity.class).putExtra("signflag", 2).putExtra("wfkorderID", "27031"));
        assertTrue(toast("请重新登录"));
        assertEquals(0, status(27031));
    }
}
