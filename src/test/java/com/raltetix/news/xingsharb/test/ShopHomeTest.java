/*
 * Drives the shop screens under Robolectric against TestServer: each test launches a screen, waits
 * for what the server returns to show up, then checks texts, toasts or the intents that clicks
 * started. shadowOf(activity).getNextStartedActivity() hands back and removes the oldest intent
 * not yet read, so each click is checked right after it, in order. The first test also checks that
 * the home data saved through HotRecommendsDao is shown again without a network. The others cover
 * the timed-grab tabs and countdown, a subject with and without an Idx, and a toast count taken
 * from server rows.
 */
package com.raltetix.news.xingsharb.test;

import static com.raltetix.news.xingsharb.tcact.MerchantsTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AdapterView;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.db.dao.HotRecommendsDao;
import com.raltetix.news.xingsharb.tcact.SuareAct;
import com.raltetix.news.xingsharb.tcparam.HotRecommends;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.raltetix.news.xingsharb.tcact.XianCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Map;

/** Older screens, shop home and its subjects: ReTaoChengAct, TimeQiangActivity, XianCityActivity, HuiShengHuo. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Returns the index of the first attached row whose qiang_news_title equals the title, or
     * throws an AssertionError naming it. getChildAt counts visible children, not adapter
     * positions, so the index equals an adapter position only while the list sits at its top;
     * callers use it with getChildAt again.
     */
    static int position(ListView list, String title) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            View v = list.getChildAt(p);
            if (v != null && v.findViewById(R.id.qiang_news_title) != null
                    && title.contentEquals(((TextView) v.findViewById(R.id.qiang_news_title)).getText())) return p;
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void shopHomeClassesHotAndSubjectsKeptForOffline() throws Exception {
        ReTaoChengAct a = Screens.launch(ReTaoChengAct.class, null);
        AdapterView<?> classes = a.findViewById(R.id.food_othergrid), hot = a.findViewById(R.id.hot_grid);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("美食") && Screens.text(a).contains("湘菜双人套餐"), 100));
        // Titles the screen saved locally; their number must equal the hot grid's rows and each
        // must be on screen. They are also the reference for the offline check below.
        List<String> kept = new ArrayList<>();
        for (HotRecommends h : new HotRecommendsDao(a.getHelper()).getList()) kept.add(h.getTitle());
        assertEquals(hot.getAdapter().getCount(), kept.size());
        for (String title : kept) assertTrue(title, Screens.text(a).contains(title));

        clickItem(classes, "美食");
        Intent suare = shadowOf(a).getNextStartedActivity();
        assertEquals(SuareAct.class.getName(), suare.getComponent().getClassName());
        // The 美食 class opens SuareAct with its Idx, 401, and a names list containing it; a missing
        // Idx would read as the default 0 and fail.
        assertEquals(401, suare.getIntExtra("Idx", 0));
        assertTrue(suare.getStringArrayListExtra("names").contains("美食"));
        clickItem(hot, "湘菜双人套餐");
        assertEquals(DianPuUrlActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.right_image).performClick();
        Intent subject = shadowOf(a).getNextStartedActivity();
        assertEquals(XianCityActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals(2631, subject.getIntExtra("Idx", 0));

        // With no active network the new screen must toast at once and still show the class and
        // each title collected in kept while online.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ReTaoChengAct offline = Screens.launch(ReTaoChengAct.class, null);
        assertEquals("网络不给力！", ShadowToast.getTextOfLatestToast());
        String shown = Screens.text(offline);
        assertTrue(shown.contains("美食"));
        for (String title : kept) assertTrue(title, shown.contains(title));
    }

    @Test
    public void grabsOnNowAndNext() throws Exception {
        TimeQiangActivity a = Screens.launch(TimeQiangActivity.class, null);
        ListView list = a.findViewById(R.id.list_view);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("剁椒鱼头限时抢"), 100));
        assertTrue(Screens.text(a).contains("开业代金券"));
        // The first tab shows only the current grabs; 亲子乐园门票 appears after the tab switch below.
        assertFalse(Screens.text(a).contains("亲子乐园门票"));
        assertEquals("2030-12-31 22:00:00", ((TextView) a.findViewById(R.id.second_shi)).getText().toString());
        // Whole days from now to the next start by integer division by 86400000 ms, one day; 10.6
        // days away gives 10. The delta of 1 allows for the test and the screen computing their
        // values separately.
        long days = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-12-31 22:00:00").getTime() - System.currentTimeMillis()) / 86400000L;
        assertTrue(Screens.waitFor(() -> ((TextView) a.findViewById(R.id.day_warn)).getText().length() > 0, 200));
        assertEquals(days, Long.parseLong(((TextView) a.findViewById(R.id.day_warn)).getText().toString()), 1);

        int p = position(list, "剁椒鱼头限时抢");
        // The row's state_image must open ReOrderActivity for promotion 2612, while a click on the
        // row itself opens DianPuUrlActivity; there GoodsID is 2601 but the link carries 2612,
        // after the base address that TestServer.start() returns.
        list.getChildAt(p).findViewById(R.id.state_image).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(ReOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2612, order.getIntExtra("promotions_Idx", 0));
        list.performItemClick(list.getChildAt(p), p, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2601", page.getStringExtra("GoodsID"));
        assertEquals(TestServer.start() + "/Merchant/GoodsDetail?GoodsID=2612", page.getStringExtra("INTENT_LINK_URL"));

        // The second tab replaces the list with the next slot's grabs and shows its start in
        // heng_timetext.
        a.findViewById(R.id.secend_layout).performClick();
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("亲子乐园门票"), 100));
        assertFalse(Screens.text(a).contains("剁椒鱼头限时抢"));
        assertEquals("2030-12-31 22:00:00", ((TextView) a.findViewById(R.id.heng_timetext)).getText().toString());
    }

    @Test
    public void subjectProductsAndUnknownSubject() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XianCityActivity.class).putExtra("qTitle", "亲子时光").putExtra("Idx", 2631);
        XianCityActivity a = Screens.launch(XianCityActivity.class, i);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("周末亲子套票"), 100));
        assertTrue(Screens.text(a).contains("亲子乐园门票"));
        assertTrue(Screens.text(a).contains("周末带娃好去处"));
        assertEquals("亲子时光", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        GridView grid = a.findViewById(R.id.xian_city_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2602", page.getStringExtra("GoodsID"));

        // Launched with no extras, so there is no subject Idx and nothing to wait for on screen;
        // the test reads the getfeedbacktask field by reflection and waits for that AsyncTask to
        // be FINISHED, then expects an empty grid and description.
        XianCityActivity none = Screens.launch(XianCityActivity.class, null);
        Field task = XianCityActivity.class.getDeclaredField("getfeedbacktask");
        task.setAccessible(true);
        assertTrue(Screens.waitFor(() -> {
            try {
                return ((AsyncTask<?, ?, ?>) task.get(none)).getStatus() == AsyncTask.Status.FINISHED;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked exception, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }, 100));
        assertEquals(0, ((GridView) none.findViewById(R.id.xian_city_gridview)).getAdapter().getCount());
        assertEquals("", ((TextView) none.findViewById(R.id.descript)).getText().toString());
    }

    @Test
    public void huiShengHuoCountsItsSubject() {
        long count = 0;
        // Counts promotions whose SubjectIdx is 1, compared as text so a number or a string both
        // match; with 4 such rows HuiShengHuo must toast "4>>".
        for (Map<String, Object> p : TestServer.rows("sales_promotion")) if ("1".equals(String.valueOf(p.get("SubjectIdx")))) count++;
        Screens.launch(HuiShengHuo.class, null);
        String expected = count + ">>";
        assertTrue(Screens.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 100));
    }
}
