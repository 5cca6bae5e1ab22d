/*
 * Walks the coin screens against the shared server: a reader's balance, the mall grid, the web
 * goods page, the order screen and its confirm dialog, then the success page and the list and
 * detail of past exchanges, checking each screen's text and the rows an exchange leaves in the
 * store. The helpers started, still, snapUp, settle and exchange are the steps the tests chain,
 * each screen being launched from the Intent the previous one started. The second test follows
 * each refusal (guest, too few coins, no address, sold out, unknown session) and checks that the
 * store is unchanged; the third fills a closed shop order screen from its extras alone.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.Screens.text;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.page.FiveActivity;
import com.raltetix.news.xingsharb.view.MyGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Older screens, coins (橙币): balance, the coin mall, exchanging goods, my exchanges. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Waits up to the default timeout for the next Intent the screen starts and checks it names
     * cls; the Intent is returned so the caller can launch it as the next screen.
     */
    public static Intent started(Activity a, Class<?> cls) {
        Intent next = Screens.nextStarted(a, 100);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** stops the slides' timer: under Robolectric's still clock a sliding gallery would never come to rest */
    public static <T extends Activity> T still(Class<T> cls, Intent intent, int gallery) {
        // Only create runs before stopTimer, so the gallery is already inflated and can be found
        // by id, and its timer is stopped before start, postCreate and resume run.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).create();
        ((MyGallery) c.get().findViewById(gallery)).stopTimer();
        return c.start().postCreate(null).resume().visible().get();
    }

    /** the goods page's exchange link, as the web page hands it to the screen */
    static Intent snapUp(Activity web, String goods) {
        WebView view = web.findViewById(R.id.web_servicef);
        // Calls the page's own WebViewClient as if the loaded page had followed the exchange link;
        // the started Intent is read at once without waiting, so null comes back if the client did
        // not start an activity right away.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost/IntegralMall/SnapUp?GoodsID=" + goods);
        return shadowOf(web).getNextStartedActivity();
    }

    /** lets the AsyncTasks started so far (one serial queue) finish and post their results */
    static void settle() {
        try {
            // The empty task is queued behind the tasks already started; get blocks until it has
            // run, so the earlier tasks' background parts are done, and idling the main looper
            // then delivers their results.
            new android.os.AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    return null;
                }
            }.execute().get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** opens the order screen of the goods, confirms the exchange; returns the order screen */
    static ChenbiOrder exchange(String goods, int plus) {
        ChenbiOrder o = Screens.launch(ChenbiOrder.class, new Intent().putExtra("GoodsID", goods));
        // The goods name filling R.id.spm shows that the order screen's first request has come
        // back.
        assertTrue(Screens.waitFor(() -> !text(o, R.id.spm).isEmpty(), 100));
        settle(); // the reader's addresses, asked for mailed goods, have come
        // Each tap on need_jia raises the count; in the first test one tap gives a stored Count of
        // 2 and a shown total of 400.
        for (int i = 0; i < plus; i++) o.findViewById(R.id.need_jia).performClick();
        o.findViewById(R.id.button_dui).performClick();
        // The latest dialog is the confirm dialog opened by button_dui, and its sure_imdui button
        // sends the exchange.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_imdui).performClick();
        return o;
    }

    @Test
    public void exchangesCoinsForGoodsAndListsTheExchange() {
        // This reader starts with 500 coins, as the mine screen shows below.
        login("13800002801", "123456");
        FiveActivity mine = Screens.launch(FiveActivity.class, null);
        // The balance arrives from a request, so its text is polled rather than read once.
        assertTrue(Screens.waitFor(() -> "500".equals(text(mine, R.id.text_cbver)), 100));
        mine.findViewById(R.id.cmoney_mycb).performClick();
        Activity coins = Screens.launch(started(mine, MChengbiActivity.class));
        assertEquals("500", text(coins, R.id.text_cbshu));
        coins.findViewById(R.id.renwup_first).performClick();
        // The first task row opens ChengbiLayActivity with type 1.
        assertEquals(1, started(coins, ChengbiLayActivity.class).getIntExtra("type", 0));
        coins.findViewById(R.id.second_cbitem).performClick();

        Activity mall = still(ShangChenbiActivity.class, started(coins, ShangChenbiActivity.class), R.id.addtop_galleryf);
        GridView grid = mall.findViewById(R.id.shanggird);
        // The mall's grid is filled from a request; four goods are expected.
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getCount() == 4, 100));
        grid.performItemClick(null, 0, 0);
        Intent goods = started(mall, WebXuChengBi.class);
        assertTrue(goods.getStringExtra("Url").endsWith("/IntegralMall/Goods/1"));

        // Launching the goods page and following its exchange link yields the order screen's
        // Intent, which carries GoodsID.
        Intent order = snapUp(Screens.launch(goods), "1");
        assertEquals(ChenbiOrder.class.getName(), order.getComponent().getClassName());
        ChenbiOrder o = exchange(order.getStringExtra("GoodsID"), 1);
        assertEquals("星沙影城观影券", text(o, R.id.spm));
        assertEquals("400", text(o, R.id.total_money));
        Intent done = started(o, Exchangesucceed.class);
        assertTrue(toast("兑换成功"));
        // order_idx from the success Intent is the store's OrderId of the new exchange row.
        Map<String, Object> exchange = row("integral_order", "OrderId", done.getStringExtra("order_idx"));
        assertEquals("2801", String.valueOf(exchange.get("UserId")));
        assertEquals("2", String.valueOf(exchange.get("Count")));
        // 500 - 400 = 100: the exchange's cost has been taken from the reader's UserScore.
        assertEquals("100", String.valueOf(row("user", "UserId", 2801).get("UserScore")));

        Activity succeed = Screens.launch(done);
        assertTrue(Screens.waitFor(() -> "星沙影城观影券".equals(text(succeed, R.id.exchangname)), 100));
        assertEquals(exchange.get("ExtractionCode"), text(succeed, R.id.duihuang_qm));
        assertEquals(exchange.get("OrderNo"), text(succeed, R.id.tract_namber));
        // The valid-until time is shown in this yyyy-MM-dd HH:mm:ss form.
        assertEquals("2030-12-31 23:59:59", text(succeed, R.id.tvalit_time));

        RecordMocbActivity records = Screens.launch(RecordMocbActivity.class, null);
        ListView list = records.findViewById(R.id.coplist);
        assertTrue(Screens.waitFor(() -> Screens.text(records).contains("星沙影城观影券"), 100));
        // Position 1 is the item whose detail Intent is then checked to carry the new order's id.
        list.performItemClick(null, 1, 1);
        Intent detail = started(records, RecodeDetailPage.class);
        // The success screen passes the id as a String, while the records list passes it as an int
        // extra.
        assertEquals(Integer.parseInt(done.getStringExtra("order_idx")), detail.getIntExtra("OrderId", 0));
        Activity page = Screens.launch(detail);
        assertTrue(Screens.waitFor(() -> "星沙影城观影券".equals(text(page, R.id.tbuy_name)), 100));
        assertEquals("2", text(page, R.id.shulian_csh));
        assertEquals("400", text(page, R.id.zhi_zfcb));
        assertEquals(exchange.get("ExtractionCode"), text(page, R.id.dhqm_textview));
    }

    @Test
    public void refusesExchangesTheServerDoesNotAllow() {
        // a guest who taps goods logs in first
        AppContents.getUserInfo().clearLoginInfo();
        ShangChenbiActivity guest = still(ShangChenbiActivity.class, null, R.id.addtop_galleryf);
        GridView grid = guest.findViewById(R.id.shanggird);
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getCount() > 0, 100));
        grid.performItemClick(null, 1, 1);
        started(guest, LoginActivity.class);

        // This reader has 30 coins, too few for goods 1, and the balance stays 30 after every
        // refusal below.
        login("13800002802", "123456");
        // too few coins
        ChenbiOrder o = exchange("1", 0);
        assertTrue(toast("橙币不足"));
        // A refused exchange starts no screen.
        assertNull(shadowOf(o).getNextStartedActivity());
        // goods to be mailed, and the reader has no address
        exchange("2", 0);
        assertTrue(toast("请选择收货地址"));
        // sold out
        exchange("3", 0);
        assertTrue(toast("库存不足"));
        // Neither the balance nor goods 3's SoldCount moved, so the refusals left the store as it
        // was.
        assertEquals("30", String.valueOf(row("user", "UserId", 2802).get("UserScore")));
        assertEquals("20", String.valueOf(row("integral_commodity", "Id", 3).get("SoldCount")));

        // a session the server no longer knows: log in again
        AppContents.getUserInfo().setSessionId("expired");
        started(exchange("1", 0), LoginActivity.class);
        RecordMocbActivity records = Screens.launch(RecordMocbActivity.class, null);
        // Opening the records list with that session also leads to login, with a toast.
        started(records, LoginActivity.class);
        assertTrue(toast("请重新登录"));
    }

    @Test
    public void showsAClosedShopOrderFromItsExtras() {
        ShangDetailClosedActivity a = Screens.launch(ShangDetailClosedActivity.class, new Intent()
                .putExtra("order_name", "双人套餐").putExtra("Count", 2).putExtra("MerchantIdx", 7).putExtra("MerchantName", "湘菜馆")
                .putExtra("xiaofeicode", "12345678").putExtra("youxiaotime", "2030-01-31T23:59:59.000")
                .putExtra("ordernumber", "SP001").putExtra("money_zhifu", "88.0").putExtra("notice_fukuan", "请提前预约"));
        // The ISO-style time extra is shown with the T replaced by a space and the milliseconds
        // dropped.
        assertEquals("2030-01-31 23:59:59", text(a, R.id.sqvalite_timeclosed));
        assertEquals("2", text(a, R.id.num_shu));
        a.findViewById(R.id.closedhao_Layout).performClick();
        // Tapping the order row opens a dialog showing the ordernumber extra.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("SP001", ((TextView) d.findViewById(R.id.orderhao_text)).getText().toString());
        a.findViewById(R.id.layout_infos).performClick();
        // MerchantIdx is passed on to the shop screen as INTENT_SHOP_ID.
        assertEquals(7, started(a, ShopDetailActivity.class).getIntExtra("INTENT_SHOP_ID", 0));
        a.findViewById(R.id.sqclosed_back).performClick();
        // Back finishes the screen with result code 200.
        assertEquals(200, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.infoview_sing).getVisibility());
    }
}
