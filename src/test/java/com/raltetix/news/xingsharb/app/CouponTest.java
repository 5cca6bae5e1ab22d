/*
 * Robolectric tests of the coupon screens, each run against a freshly started TestServer. coupon()
 * opens a coupon screen and waits until the expiry text shows or the screen finishes itself.
 * held() reads the user_coupon table directly, so a test can check what taking or giving back a
 * coupon changed on the server. Login, delayed clicks and toast polling come from
 * LoginActivityTest, and a session set by login stays in effect for every screen opened afterwards
 * in the same test.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.click;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Older screens, coupons: MyCouponActivity (Pay/QueryUserOrders by Status, Merchant/CanecelCoupon), ShopUserCouponActivity (GetUserSalesPromotion, PostCoupon). */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void setUp() {
        // Screens load their data from TestServer, so it must be up before any launch.
        TestServer.start();
    }

    /**
     * Returns the user_coupon row for that user and coupon, or null if there is none. Both sides
     * are compared as text, so held(2602, 2642) matches a row whose UserId is stored as a Long, an
     * Integer or a String.
     */
    static Map<String, Object> held(int user, int coupon) {
        for (Map<String, Object> r : TestServer.rows("user_coupon")) {
            if (String.valueOf(user).equals(String.valueOf(r.get("UserId"))) && String.valueOf(coupon).equals(String.valueOf(r.get("CouponIdx")))) return r;
        }
        return null;
    }

    /**
     * Launches ShopUserCouponActivity with the coupon id and a fixed shop name, then waits for one
     * of two outcomes. Either the expiry label "有限期至" is shown, or the activity is finishing; the
     * second outcome lets coupon(9999) return a screen that closed itself.
     */
    static ShopUserCouponActivity coupon(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopUserCouponActivity.class).putExtra("Id", id).putExtra("mShopName", "店");
        ShopUserCouponActivity a = Screens.launch(ShopUserCouponActivity.class, i);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("有限期至") || a.isFinishing(), 100));
        return a;
    }

    /**
     * The first tab lists the logged-in user's current coupons. Tapping the first row opens
     * ShopUserCouponActivity with that coupon's Id and shop name. The used tab (yhj_ysy) and the
     * expired tab (yhj_ygq) each replace the list, and tapping an expired coupon shows the
     * coupon_isno toast instead of opening a screen.
     */
    @Test
    public void myCouponsByStatus() {
        login("13800002601", "123456");
        MyCouponActivity a = Screens.launch(MyCouponActivity.class, null);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("星沙湘味馆"), 100));
        assertTrue(Screens.text(a).contains("8.5折专享优惠"));
        assertFalse(Screens.text(a).contains("端午粽子券"));
        ListView list = a.findViewById(R.id.mine_dollar_list);
        // Header views take the lowest positions, so position getHeaderViewsCount() is the first
        // coupon row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopUserCouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2641, next.getIntExtra("Id", 0));
        assertEquals("星沙湘味馆", next.getStringExtra("mShopName"));

        // click() advances the main looper a second first, so these tab taps are not dropped as
        // quick repeats.
        click(a, R.id.yhj_ysy);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("满100减20"), 100));
        assertTrue(Screens.text(a).contains("已使用"));
        assertFalse(Screens.text(a).contains("星沙湘味馆"));
        click(a, R.id.yhj_ygq);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("端午粽子券"), 100));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(a.getString(R.string.coupon_isno), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logged out, the screen shows the coupon, keeps the serial-number layout hidden and asks for
     * login on "get". Its address, value and phone lead to the map, another coupon screen and a
     * call. After login the coupon can be taken only once, and the reopened screen shows the
     * serial number. Deleting it in MyCouponActivity's edit mode removes the server row. An id the
     * server has no coupon for closes the screen.
     */
    @Test
    public void takeCallAndGiveBackACoupon() {
        ShopUserCouponActivity a = coupon(2642);
        assertEquals("满100减20", ((TextView) a.findViewById(R.id.shop_description)).getText().toString());
        assertEquals("松雅湖亲子乐园", ((TextView) a.findViewById(R.id.shop_title)).getText().toString());
        assertEquals("有限期至：2030-12-31", ((TextView) a.findViewById(R.id.shop_time)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.shop_no_Layout).getVisibility());
        click(a, R.id.coupon_get);
        assertTrue(toast("请先登录"));

        click(a, R.id.shop_address_Layout);
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("松雅湖北岸", map.getStringExtra("INTENT_SHOP_ADDRESS"));
        assertEquals(113.1102, map.getDoubleExtra("INTENT_LONGITUDE", 0), 1e-9);
        a.findViewById(R.id.shop_value).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopUserCouponActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2642, more.getIntExtra("Id", 0));
        click(a, R.id.shop_phone);
        AlertDialog phones = ShadowAlertDialog.getLatestAlertDialog();
        // One phone number gives one entry in the chooser dialog, and clicking it must start
        // ACTION_CALL with a tel: URI.
        assertEquals(1, phones.getListView().getCount());
        shadowOf(phones).clickOnItem(0);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0731-84002602", call.getDataString());

        login("13800002602", "123456");
        ShopUserCouponActivity b = coupon(2642);
        click(b, R.id.coupon_get);
        assertTrue(toast("领取成功"));
        // The held row is captured now so its SerialNumber can be compared with what a reopened
        // screen displays.
        Map<String, Object> mine = held(2602, 2642);
        click(b, R.id.coupon_get);
        assertTrue(toast("您已领取过该优惠券"));
        ShopUserCouponActivity c = coupon(2642);
        assertEquals(mine.get("SerialNumber"), ((TextView) c.findViewById(R.id.shop_no)).getText().toString());
        assertEquals(View.VISIBLE, c.findViewById(R.id.shop_no_Layout).getVisibility());

        MyCouponActivity my = Screens.launch(MyCouponActivity.class, null);
        assertTrue(Screens.waitFor(() -> Screens.text(my).contains("满100减20"), 100));
        click(my, R.id.mine_dollar_bj);
        ListView list = my.findViewById(R.id.mine_dollar_list);
        // The result of this wait is not asserted; it only lets edit mode redraw the rows before
        // the delete button is looked up.
        Screens.waitFor(() -> Screens.text(my).contains("完成"), 100);
        View item = list.getChildAt(list.getHeaderViewsCount());
        item.findViewById(R.id.coupon_item_delete).performClick();
        // Giving back is checked on the server side, by polling until held() no longer finds the
        // row.
        assertTrue(Screens.waitFor(() -> held(2602, 2642) == null, 100));

        ShopUserCouponActivity none = coupon(9999);
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.coupon_isno), ShadowToast.getTextOfLatestToast());
    }
}
