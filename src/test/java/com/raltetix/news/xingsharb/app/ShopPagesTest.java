/*
 * Tests a shop's detail page, its photo wall, a promotion page and the hours-or-traffic page. Each
 * screen is launched with the Intent extras it reads, then views are tapped. The test checks the
 * intents the screen starts through its Robolectric shadow. The photo wall is launched from the
 * exact intent the previous screen started, so the extras it gets are the ones that screen set.
 * The photos helper counts the wall's images across its two column containers.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.tcact.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Older screens, a shop's pages: ShopDetailActivity, ShopPhotoWallActivity (Merchant/QueryShowImages), ShopListActivity, ShopTimeOrBusActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * The wall spreads photos over two LinearLayouts, so the total is the sum of both child
     * counts. For example, three photos can sit as two plus one.
     */
    static int photos(ShopPhotoWallActivity w) {
        return ((LinearLayout) w.findViewById(R.id.photo_container_1)).getChildCount() + ((LinearLayout) w.findViewById(R.id.photo_container_2)).getChildCount();
    }

    @Test
    public void shopDetailOpensItsPhotoWall() {
        // Shop 2601 and its name are passed the same way another screen would pass them.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("INTENT_SHOP_ID", 2601)
                .putExtra("INTENT_COLUMN_NAME", "星沙湘味馆");
        ShopDetailActivity d = Screens.launch(ShopDetailActivity.class, i);
        assertTrue(Screens.text(d).contains("星沙湘味馆"));
        // The tap is repeated on each poll until it starts CommentListActivity with type 2, table
        // 2 and the shop's id.
        assertTrue(Screens.waitFor(() -> {
            d.findViewById(R.id.shop_comment_layout).performClick();
            Intent c = shadowOf(d).getNextStartedActivity();
            return c.hasExtra("mTypeValue") && c.getIntExtra("mTypeValue", 0) == 2 && c.getIntExtra("mTableIndex", 0) == 2
                    && c.getIntExtra("Id", 0) == 2601 && CommentListActivity.class.getName().equals(c.getComponent().getClassName());
        }, 1000));
        click(d, R.id.shop_photo_layout);
        Intent wall = shadowOf(d).getNextStartedActivity();
        assertEquals(ShopPhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(2601, wall.getIntExtra("INTENT_SHOP_ID", 0));
        ShopPhotoWallActivity w = (ShopPhotoWallActivity) Screens.launch(wall);
        // Waits until the wall has laid out all three of the shop's photos.
        assertTrue(Screens.waitFor(() -> photos(w) == 3, 100));
        // Runs main-thread work queued for the next second before a photo is tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((LinearLayout) w.findViewById(R.id.photo_container_2)).getChildAt(0).performClick();
        // The first photo in the second container opens the picture viewer with the whole list of
        // three, not just that photo.
        Intent pics = shadowOf(w).getNextStartedActivity();
        assertEquals(RelatedPicturesActivity.class.getName(), pics.getComponent().getClassName());
        ArrayList<NewsPhoto> list = pics.getParcelableArrayListExtra("INTENT_LIST_TUPIAN");
        assertEquals(3, list.size());
        // Image addresses are built from the server's base URL plus the merchant upload path. The
        // second photo is 2601-2.
        assertEquals(TestServer.start() + "/upload/merchant/2601-2.jpg", list.get(1).getImageSrc());
    }

    @Test
    public void promotionPageCallsShowsPhotosAndBuysAfterLogin() {
        // The page draws only on these extras: prices are doubles, Count is a String and the phone
        // extra holds two numbers separated by a comma.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class).putExtra("Idx", 2611)
                .putExtra("promotionTitle", "湘味双人套餐").putExtra("Count", "40").putExtra("tatalmax", 100)
                .putExtra("OriginalPrice", 128.0).putExtra("PresentPrice", 88.0).putExtra("address", "星沙大道26号")
                .putExtra("telephone", "0731-84002601,13800026011").putExtra("mShopName", "星沙湘味馆")
                .putExtra("mGpsX", 113.0801).putExtra("mGpsY", 28.2501).putExtra("DetailPromotion", "四菜一汤");
        ShopListActivity a = Screens.launch(ShopListActivity.class, i);
        String text = Screens.text(a);
        // The price 88.0 is shown as "￥88.0", and Count "40" is shown inside the sold-count text.
        assertTrue(text, text.contains("湘味双人套餐") && text.contains("￥88.0") && text.contains("已售出40份") && text.contains("四菜一汤"));

        a.findViewById(R.id.shopcalltel).performClick();
        Dialog calls = ShadowDialog.getLatestDialog();
        ListView numbers = calls.findViewById(R.id.callshop_listview);
        // The telephone extra is split at the comma into two numbers to pick from.
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(null, 0, 0);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Picking the first number starts ACTION_CALL with a tel: URI for that number.
        assertEquals("tel:0731-84002601", call.getDataString());

        a.findViewById(R.id.shoplistdizhi).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("星沙大道26号", map.getStringExtra("INTENT_SHOP_ADDRESS"));

        // The promotion opens the same photo wall, with imageflags 2 instead of a shop id.
        a.findViewById(R.id.Layout_imageshow).performClick();
        Intent wall = shadowOf(a).getNextStartedActivity();
        assertEquals(2, wall.getIntExtra("imageflags", 0));
        ShopPhotoWallActivity w = (ShopPhotoWallActivity) Screens.launch(wall);
        // In this mode the wall shows a single photo.
        assertTrue(Screens.waitFor(() -> photos(w) == 1, 100));

        a.findViewById(R.id.shopnext_listbuy).performClick();
        // Buying while logged out opens LoginActivity for a result instead of the order screen.
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Answering with result code 6 makes the page go on to OrderActivity with the promotion's
        // id and title.
        shadowOf(a).receiveResult(login, 6, null);
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2611, order.getIntExtra("promotions_Idx", 0));
        assertEquals("湘味双人套餐", order.getStringExtra("saletitle"));
    }

    @Test
    public void businessHoursAndTraffic() {
        // Tag 2 makes the page show the traffic heading, and the value is shown as the page's
        // text.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopTimeOrBusActivity.class).putExtra("mTimeorBusTag", 2)
                .putExtra("mTimeorBusValue", "乘11路公交到星沙大道站");
        ShopTimeOrBusActivity a = Screens.launch(ShopTimeOrBusActivity.class, i);
        assertTrue(Screens.text(a).contains("交通信息"));
        assertTrue(Screens.text(a).contains("乘11路公交到星沙大道站"));
    }
}
