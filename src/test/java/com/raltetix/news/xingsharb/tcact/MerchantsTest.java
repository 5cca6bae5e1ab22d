/*
 * Tests the merchant and product screens against the local test server. Screens are launched with
 * explicit intent extras, list items are clicked by matching text, and the intents started in
 * response are checked. For web pages, the links are read from the server's real HTML. Each link
 * is handed to the activity's WebViewClient, which either handles it, by opening a screen or
 * dialog, or lets the WebView load it. Comment paging is checked across a failed request by
 * pointing the API base URL property at an unreachable port for one load. clickItem and
 * assertMapOfShop2601 are public so other tests can use them.
 */
package com.raltetix.news.xingsharb.tcact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.LoginActivityTest;
import com.raltetix.news.xingsharb.app.MyMapActivity;
import com.raltetix.news.xingsharb.test.ReOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Older screens, merchants and products: SuareAct, FreshSuareFragment, DianPuUrlActivity and UrlActivity. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** clicks the list item whose data holds the text */
    public static void clickItem(AdapterView<?> list, String text) {
        // A one-element array lets the lambda below report the matching position back to this
        // method.
        int[] at = {-1};
        // Retries until the adapter holds a matching item, so it works while data is still
        // loading. The match runs on toString plus the item's Gson JSON, so text in any field
        // counts.
        assertTrue(text, Screens.waitFor(() -> {
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                Object item = list.getAdapter().getItem(p);
                if (item != null && (item + new Gson().toJson(item)).contains(text)) {
                    at[0] = p;
                    return true;
                }
            }
            return false;
        }, 100));
        // No row view is passed, and the position serves as the id too.
        list.performItemClick(null, at[0], at[0]);
    }

    /** the server's page behind a URL, with its links */
    static ArrayList<String> links(String page) throws Exception {
        ArrayList<String> out = new ArrayList<>();
        try (InputStream in = new URL(page).openStream()) {
            Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) out.add(new URL(new URL(page), m.group(1).replace("&amp;", "&")).toString());
        }
        return out;
    }

    /**
     * Returns the first link containing the part, and fails with the full list when none does,
     * which shows what the page offered.
     */
    static String link(ArrayList<String> links, String part) {
        for (String l : links) if (l.contains(part)) return l;
        throw new AssertionError("no link " + part + " in " + links);
    }

    static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.web_service);
    }

    /**
     * Returns true when the activity's WebViewClient handles the URL itself and false when the
     * WebView may load it. Any intents or dialogs it opens can then be checked.
     */
    static boolean follow(Activity a, String url) {
        return shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
    }

    /** the map screen opened on 星沙湘味馆 (merchant 2601) */
    public static void assertMapOfShop2601(Intent map) {
        // A default of 0 for missing coordinates makes an absent extra fail the check, and 1e-9
        // allows only rounding error.
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(113.0801, map.getDoubleExtra("INTENT_LONGITUDE", 0), 1e-9);
        assertEquals(28.2501, map.getDoubleExtra("INTENT_LATITUDE", 0), 1e-9);
        assertEquals("星沙湘味馆", map.getStringExtra("INTENT_SHOP_NAME"));
        assertEquals("星沙大道26号", map.getStringExtra("INTENT_SHOP_ADDRESS"));
    }

    @Test
    @Config(qualifiers = "h1400dp") // the class, order and search rows above the grid
    public void productsAndMerchantsByClassAndOrder() {
        // names, Idxs, Urls and imgs are parallel lists, one entry per class (401 and 403), and
        // Idx selects class 401 to start with.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SuareAct.class).putExtra("Idx", 401).putExtra("name", "美食")
                .putExtra("edittext", "").putExtra("Seachname", "")
                .putStringArrayListExtra("names", new ArrayList<>(Arrays.asList("美食", "亲子")))
                .putIntegerArrayListExtra("Idxs", new ArrayList<>(Arrays.asList(401, 403)))
                .putStringArrayListExtra("Urls", new ArrayList<>(Arrays.asList("", "")))
                .putStringArrayListExtra("imgs", new ArrayList<>(Arrays.asList("/upload/classify/401.png", "/upload/classify/403.png")));
        SuareAct a = Screens.launch(SuareAct.class, i);
        AdapterView<?> grid = a.findViewById(R.id.gridview);
        // At first only class 401 is listed: its products show and class 403's product does not.
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("剁椒鱼头限时抢"), 100));
        assertTrue(Screens.text(a).contains("湘味双人套餐"));
        assertFalse(Screens.text(a).contains("亲子乐园门票"));
        clickItem(grid, "湘味双人套餐");
        // A product opens the merchant screen with the merchant's id (2601) as GoodsID and the
        // product's own detail page (2611) as the link. TestServer.start() also supplies the
        // server's base URL.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2601", next.getStringExtra("GoodsID"));
        assertEquals(TestServer.start() + "/Merchant/GoodsDetail?GoodsID=2611", next.getStringExtra("INTENT_LINK_URL"));

        // Choosing all classes in the class dropdown brings class 403's product into the grid.
        a.findViewById(R.id.first_layout).performClick();
        clickItem((ListView) a.findViewById(R.id.first_listview), "全部分类");
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("亲子乐园门票"), 100));
        a.findViewById(R.id.near_click).performClick();
        clickItem((ListView) a.findViewById(R.id.second_listview), "评分最高");
        // The grid item is turned into JSON so its MerchantName can be read whatever its class.
        // After sorting by best rating, that merchant must come first.
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getCount() > 0
                && "松雅湖亲子乐园".equals(JsonParser.parseString(new Gson().toJson(grid.getAdapter().getItem(0))).getAsJsonObject().get("MerchantName").getAsString()), 100));

        a.findViewById(R.id.tao_product).performClick();
        ListView shops = a.findViewById(R.id.prouctlist_view);
        clickItem(shops, "开元路新开面馆");
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2603", next.getStringExtra("GoodsID"));
        // A merchant row passes To as 2. The default of 1 keeps a missing extra from passing.
        assertEquals(2, next.getIntExtra("To", 1));
        assertEquals(TestServer.start() + "/Merchant/MerchantIntroduce?Id=2603", next.getStringExtra("INTENT_LINK_URL"));
    }

    @Test
    public void merchantPageCallsMapsCommentsAndGoods() throws Exception {
        String page = TestServer.start() + "/Merchant/MerchantIntroduce?Id=2601";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DianPuUrlActivity.class).putExtra("INTENT_LINK_URL", page)
                .putExtra("GoodsID", "2601").putExtra("Title", "星沙湘味馆").putExtra("Image", "");
        DianPuUrlActivity a = Screens.launch(DianPuUrlActivity.class, i);
        assertEquals(page, shadowOf(web(a)).getLastLoadedUrl());
        // The links come from the page the server really serves, so each one is checked the way a
        // user would reach it.
        ArrayList<String> links = links(page);

        // The phone link is handled in the app and opens a dialog listing two numbers. Choosing
        // the second starts ACTION_CALL with that number as a tel: URI.
        assertTrue(follow(a, link(links, "CallTelephone")));
        Dialog calls = ShadowDialog.getLatestDialog();
        ListView numbers = calls.findViewById(R.id.callshop_listview);
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(null, 1, 1);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800026011", call.getDataString());

        String mapLink = link(links, "/Merchant/Map");
        // Builds a second map link with its query parameters reversed; for example, ?a=1&b=2
        // becomes ?b=2&a=1. The map screen must open the same merchant whichever order the
        // parameters arrive in.
        java.util.List<String> params = Arrays.asList(mapLink.substring(mapLink.indexOf('?') + 1).split("&"));
        java.util.Collections.reverse(params);
        for (String m : new String[]{mapLink, mapLink.substring(0, mapLink.indexOf('?') + 1) + String.join("&", params)}) {
            follow(a, m); // the server's link, then the same link with its parameters in another order
            assertMapOfShop2601(shadowOf(a).getNextStartedActivity());
        }
        String siteMap = TestServer.start() + "/SiteMap.html"; // a link with Map in it that is no map: opened as a page
        assertTrue(follow(a, siteMap));
        assertEquals(siteMap, shadowOf(web(a)).getLastLoadedUrl());

        follow(a, link(links, "MoreComments"));
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(MoreWebPinLun.class.getName(), comments.getComponent().getClassName());
        // The comments screen receives Id and Type as strings, and Type 2 here goes with a
        // merchant.
        assertEquals("2601", comments.getStringExtra("Id"));
        assertEquals("2", comments.getStringExtra("Type"));

        // A product link on the merchant page opens a new merchant-screen instance for that
        // product, titled with the product's name.
        follow(a, link(links, "GoodsID=2612"));
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("剁椒鱼头限时抢", goods.getStringExtra("Title"));
        assertEquals("2612", goods.getStringExtra("GoodsID"));
        String product = goods.getStringExtra("INTENT_LINK_URL");
        assertEquals(TestServer.start() + "/Merchant/GoodsDetail?GoodsID=2612", product);

        // buying on the product page asks for a login first
        DianPuUrlActivity p = (DianPuUrlActivity) Screens.launch(goods);
        String snapUp = link(links(product), "SnapUp");
        // Without a session, the buy link is handled in the app and starts the login screen
        // instead of an order.
        assertTrue(follow(p, snapUp));
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // After logging in, the same link starts the order screen, with the product id passed as
        // an int.
        LoginActivityTest.login("13800002602", "123456");
        follow(p, snapUp);
        Intent order = shadowOf(p).getNextStartedActivity();
        assertEquals(ReOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2612, order.getIntExtra("promotions_Idx", 0));
    }

    @Test
    public void urlPageOpensCommentsAndOrder() throws Exception {
        String page = TestServer.start() + "/Merchant/MerchantIntroduce?Id=2601";
        // UrlActivity gets the shop id as an int extra, not the string GoodsID that
        // DianPuUrlActivity uses.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UrlActivity.class).putExtra("INTENT_LINK_URL", page).putExtra("shopId", 2601);
        UrlActivity a = Screens.launch(UrlActivity.class, i);
        assertEquals(page, shadowOf(web(a)).getLastLoadedUrl());
        follow(a, link(links(page), "MoreComments"));
        Intent comments = shadowOf(a).getNextStartedActivity();
        // Here the comments link opens MoreCommentActivity with an int Id, unlike
        // DianPuUrlActivity.
        assertEquals(MoreCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(2601, comments.getIntExtra("Id", -1));
        // The buy link is taken from the product page of 2611 but given to this activity's
        // WebViewClient, and it must start OrderActivity for that product.
        follow(a, link(links(TestServer.start() + "/Merchant/GoodsDetail?GoodsID=2611"), "SnapUp"));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2611, order.getIntExtra("promotions_Idx", 0));
    }

    @Test
    public void freshSquareListsNewMerchants() {
        FragmentActivity host = Screens.launch(FragmentActivity.class, null);
        FreshSuareFragment f = new FreshSuareFragment();
        // commitNow attaches the fragment at once, so its view and list exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ListView list = f.getView().findViewById(R.id.refreshs_square);
        clickItem(list, "开元路新开面馆");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), next.getComponent().getClassName());
        // The merchant screen opened from this list gets the shop id as an int and a serializable
        // DATA_LIST.
        assertEquals(2603, next.getIntExtra("shopId", 0));
        assertNotNull(next.getSerializableExtra("DATA_LIST"));
    }

    @Test
    public void merchantCommentsAndNoComments() {
        // MoreWebPinLun takes Id and Type as strings; MoreCommentActivity below takes an int Id.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MoreWebPinLun.class).putExtra("Id", "2601").putExtra("Type", "2");
        MoreWebPinLun reviews = Screens.launch(MoreWebPinLun.class, i);
        assertTrue(Screens.waitFor(() -> Screens.text(reviews).contains("口味正宗，份量足。"), 100));
        assertTrue(Screens.text(reviews).contains("环境一般，菜不错。"));
        assertTrue(Screens.text(reviews).contains("人均:70.0"));

        i = new Intent(RuntimeEnvironment.getApplication(), MoreCommentActivity.class).putExtra("Id", 2601);
        MoreCommentActivity comments = Screens.launch(MoreCommentActivity.class, i);
        assertTrue(Screens.waitFor(() -> Screens.text(comments).contains("剁椒鱼头很下饭，服务也热情。"), 100));
        assertTrue(Screens.text(comments).contains("周末人多，建议提前订位。"));

        // Merchant 2603 has no comments, and both comment screens must then show the empty-content
        // message.
        i = new Intent(RuntimeEnvironment.getApplication(), MoreWebPinLun.class).putExtra("Id", "2603").putExtra("Type", "2");
        MoreWebPinLun none = Screens.launch(MoreWebPinLun.class, i);
        assertTrue(Screens.waitFor(() -> Screens.text(none).contains("暂无内容"), 100));
        i = new Intent(RuntimeEnvironment.getApplication(), MoreCommentActivity.class).putExtra("Id", 2603);
        MoreCommentActivity noComments = Screens.launch(MoreCommentActivity.class, i);
        assertTrue(Screens.waitFor(() -> Screens.text(noComments).contains("暂无内容"), 100));

        // Sixteen comments with distinct post dates are added for article 2699. Fifteen fill the
        // first page, so the sixteenth needs a second load.
        for (int n = 0; n < 16; n++) { // two pages of comments
            java.util.Map<String, Object> c = new java.util.HashMap<>();
            c.put("ArticleId", 2699);
            c.put("TypeValue", 12);
            c.put("UserIdx", 2);
            c.put("Detail", "第" + n + "条评论");
            c.put("PostDate", String.format("2024-05-%02d 10:00:00", n + 1));
            TestServer.insert("article_comment", "Idx", c);
        }
        i = new Intent(RuntimeEnvironment.getApplication(), MoreCommentActivity.class).putExtra("Id", 2699);
        MoreCommentActivity paged = Screens.launch(MoreCommentActivity.class, i);
        // The field is read once, and the waits watch this same list object as the activity adds
        // to it.
        java.util.List<?> shown = ReflectionHelpers.getField(paged, "mList");
        assertTrue(Screens.waitFor(() -> shown.size() == 15, 100));
        String base = System.getProperty("api.base.url");
        // Pointing the API base URL at port 1 makes the next load fail. The finally block restores
        // the URL even if that load's assertion fails.
        System.setProperty("api.base.url", "http://localhost:1"); // the second page fails once
        try {
            loadMore(paged);
        } finally {
            System.setProperty("api.base.url", base);
        }
        // A second try after the failure must still load the last comment, so one failed page does
        // not end paging.
        loadMore(paged);
        assertTrue(Screens.waitFor(() -> shown.size() == 16, 100));
    }

    /**
     * Scrolls to the last row and fires the idle scroll event, which starts the next page's task.
     * It then waits until the task held in getfeedbacktask has finished, whether it succeeded or
     * failed.
     */
    private static void loadMore(MoreCommentActivity a) {
        ListView list = a.findViewById(R.id.comment_list);
        list.setSelection(list.getCount() - 1);
        Screens.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1, 100);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener")).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Screens.waitFor(() -> ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(a, "getfeedbacktask")).getStatus() == AsyncTask.Status.FINISHED, 100));
    }
}
