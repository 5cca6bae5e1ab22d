/*
 * Tests the order screens for a logged-in user against the local test server.
 * MyOrderListActivity's tab buttons are checked first. Then the all-orders list is read, the row
 * text is checked, and each order is opened to see which detail screen its state leads to. The
 * state tabs and the detail screens are checked next. The second test checks the empty states: a
 * user with no orders, another user's orders and an expired session. The helpers rows, opens and
 * detail wait for the server's reply before reading a screen.
 */
package com.raltetix.news.xingsharb.tcact;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.order.FailReturnMoney;
import com.raltetix.news.xingsharb.order.ItemCommentDetail;
import com.raltetix.news.xingsharb.order.NeedFuKuan;
import com.raltetix.news.xingsharb.order.NotUseActivityDetail;
import com.raltetix.news.xingsharb.order.OrderClosedDetailActivity;
import com.raltetix.news.xingsharb.order.RefundActivity;
import com.raltetix.news.xingsharb.order.SuccessPinLun;
import com.raltetix.news.xingsharb.result.AllOrderJson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Older screens, my orders (MyOrderListActivity and its tabs): Pay/QueryUserOrders by type, Pay/GetOrderPayDetail. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** order id -> status of the rows the tab's list shows, once it has loaded (rows, or the no-content header) */
    static Map<String, Integer> rows(Activity tab, int listViewId) {
        // The list counts as loaded once it has more than one header, as when the no-content
        // header is added, or more adapter items than headers and footers together.
        ListView lv = tab.findViewById(listViewId);
        assertTrue(Screens.waitFor(() -> lv.getHeaderViewsCount() > 1
                || lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount(), 100));
        // A LinkedHashMap keeps the list's order, so comparing its keys as a string also checks
        // the order of the rows.
        Map<String, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof AllOrderJson.Data.SecondData) {
                AllOrderJson.Data.SecondData d = (AllOrderJson.Data.SecondData) lv.getAdapter().getItem(i);
                out.put(d.getOrderID(), d.getOrderStatus());
            }
        }
        return out;
    }

    /**
     * Clicks every row for the order with a row view built by the adapter, then reads the screen
     * it started. It checks the OrderID passed and returns that screen's class name.
     */
    static String opens(Activity tab, int listViewId, String order) {
        ListView lv = tab.findViewById(listViewId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof AllOrderJson.Data.SecondData && order.equals(((AllOrderJson.Data.SecondData) item).getOrderID())) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            }
        }
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(order, next.getStringExtra("OrderID"));
        return next.getComponent().getClassName();
    }

    static Activity detail(Class<? extends Activity> screen, String order, String shows) {
        // Each detail screen is launched with only an OrderID and must load the rest itself. The
        // expected text is also the failure message.
        Activity a = Screens.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("OrderID", order));
        assertTrue(shows, Screens.waitFor(() -> Screens.text(a).contains(shows), 100));
        return a;
    }

    @Test
    public void listsTheOrdersByStateAndOpensEachDetail() {
        login("13800002474", "123456");
        MyOrderListActivity m = Screens.launch(MyOrderListActivity.class, null);
        int[] tabs = {R.id.bu_nopayment, R.id.button_nouse, R.id.button_talkabout, R.id.button_shangquan};
        // The i-th button selects tab (i + 1) % 4. For example, button 2 selects tab 3, and the
        // last button, i = 3, selects tab 0.
        for (int i = 0; i < tabs.length; i++) {
            m.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 4, m.getTabHost().getCurrentTab());
        }
        Activity all = Screens.launch(AllOrderList.class, null);
        Map<String, Integer> orders = rows(all, R.id.orderall_list);
        // Rows come newest first, from 27008 down to 27001.
        assertEquals("[27008, 27007, 27006, 27005, 27004, 27003, 27002, 27001]", orders.keySet().toString());
        ListView lv = all.findViewById(R.id.orderall_list);
        StringBuilder text = new StringBuilder();
        // Rows start after the header views. Only the visible name, state and coupon text views
        // are collected, so hidden placeholder text cannot satisfy the checks.
        for (int i = lv.getHeaderViewsCount(); i < lv.getHeaderViewsCount() + orders.size(); i++) {
            android.view.View row = lv.getAdapter().getView(i, null, lv);
            for (int id : new int[] {R.id.ordername_textitem, R.id.text_nowdetail, R.id.textview_havause}) {
                if (row.findViewById(id).getVisibility() == android.view.View.VISIBLE) text.append(((TextView) row.findViewById(id)).getText()).append('\n');
            }
        }
        for (String s : new String[] {"星沙影城双人观影券", "浏阳蒸菜双人套餐礼盒", "已关闭", "券号:2986270031", "未使用", "退款中", "退款成功", "退款失败"}) {
            assertTrue(s, text.toString().contains(s));
        }

        // Each of the eight orders is in a different state and must open its own detail screen.
        assertEquals(NeedFuKuan.class.getName(), opens(all, R.id.orderall_list, "27001"));
        assertEquals(OrderClosedDetailActivity.class.getName(), opens(all, R.id.orderall_list, "27002"));
        assertEquals(NotUseActivityDetail.class.getName(), opens(all, R.id.orderall_list, "27003"));
        assertEquals(ItemCommentDetail.class.getName(), opens(all, R.id.orderall_list, "27004"));
        assertEquals(SuccessPinLun.class.getName(), opens(all, R.id.orderall_list, "27005"));
        assertEquals(RefundActivity.class.getName(), opens(all, R.id.orderall_list, "27006"));
        assertEquals(HasTuiMoneyAct.class.getName(), opens(all, R.id.orderall_list, "27007"));
        assertEquals(FailReturnMoney.class.getName(), opens(all, R.id.orderall_list, "27008"));

        // The unpaid tab also lists the closed order 27002 (status -1), while the unused and
        // to-comment tabs each hold one order, status 1 and status 2.
        assertEquals("{27002=-1, 27001=0}", rows(Screens.launch(WeiFuActivity.class, null), R.id.orderwei_list).toString());
        assertEquals("{27003=1}", rows(Screens.launch(NoUseActivity.class, null), R.id.ordenouse_list).toString());
        assertEquals("{27004=2}", rows(Screens.launch(NoCommentActivity.class, null), R.id.no_commentlist).toString());

        // Each detail screen must show its order's number before the rest of its text is checked.
        Activity closed = detail(OrderClosedDetailActivity.class, "27002", "2986202406010002");
        String c = Screens.text(closed);
        assertTrue(c, c.contains("已关闭") && c.contains("刘订") && c.contains("长沙县泉塘街道东六路5号") && c.contains("请工作日送货"));
        assertTrue(Screens.text(detail(NeedFuKuan.class, "27001", "2986202406010001")).contains("未付款"));
        assertTrue(Screens.text(detail(NotUseActivityDetail.class, "27003", "2986270031")).contains("支付宝支付"));
        assertTrue(Screens.text(detail(ItemCommentDetail.class, "27004", "2986202406030004")).contains("交易成功"));
        assertTrue(Screens.text(detail(SuccessPinLun.class, "27005", "2986202406040005")).contains("交易成功"));
        assertTrue(Screens.text(detail(HasTuiMoneyAct.class, "27007", "2986202406060007")).contains("已退款"));
    }

    @Test
    public void showsNoContentForNoOrdersOthersOrdersAndAnExpiredSession() {
        login("13800002478", "123456");
        // somebody else's order is not shown (its request runs before the list's: AsyncTasks run one after another)
        Activity other = Screens.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NeedFuKuan.class)
                .putExtra("OrderID", "27001"));
        Activity otherRefunded = Screens.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HasTuiMoneyAct.class)
                .putExtra("OrderID", "27007"));
        AllOrderList empty = Screens.launch(AllOrderList.class, null);
        // With no orders, the list holds no rows and shows two headers, the second being the
        // no-content one. The detail screens for the other user's orders never show those order
        // numbers.
        assertTrue(rows(empty, R.id.orderall_list).isEmpty());
        assertEquals(2, ((ListView) empty.findViewById(R.id.orderall_list)).getHeaderViewsCount());
        assertFalse(Screens.text(other).contains("2986202406010001"));
        assertFalse(Screens.text(otherRefunded).contains("2986202406060007"));

        login("13800002474", "123456");
        // Replacing the session id with an unknown one makes the server reject the request. The
        // tab then shows no rows and starts the login screen.
        AppContents.getUserInfo().setSessionId("expired");
        WeiFuActivity expired = Screens.launch(WeiFuActivity.class, null);
        assertTrue(rows(expired, R.id.orderwei_list).isEmpty());
        assertEquals(2, ((ListView) expired.findViewById(R.id.orderwei_list)).getHeaderViewsCount());
        assertEquals(com.raltetix.news.xingsharb.app.LoginActivity.class.getName(), // and logs in again
                shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }
}
