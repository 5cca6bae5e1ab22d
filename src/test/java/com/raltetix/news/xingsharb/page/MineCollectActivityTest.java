/*
 * Checks the favourites screens for a logged-in reader. Favourites are made through the article
 * page, a government-window page and direct PostCollection calls. Each tab of MineCollectActivity
 * must then list its kind, open the right page, and remove a row on swipe. setUp logs in and keeps
 * the token that collect sends. Helpers read the server's collection table, wait for a screen's
 * text, or swipe a list row the way a finger does. The second test covers a favourite already
 * removed on the server, an expired session and a guest.
 */
package com.raltetix.news.xingsharb.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.WebLinkstActivity;
import com.raltetix.news.xingsharb.app.ZhengWuWeb;
import com.raltetix.news.xingsharb.app.ZhengqiActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.apply.CollectDianPu;
import com.raltetix.news.xingsharb.apply.CollectNew;
import com.raltetix.news.xingsharb.apply.CollectShangPin;
import com.raltetix.news.xingsharb.apply.CollectZhengWu;
import com.raltetix.news.xingsharb.fragment.CollectHuoDeng;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuLayout;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Older screens, my favourites (MineCollectActivity's tabs; an article collected on its page shows there): Article/QueryUserCollection, Merchant/QueryFavoriteMerchants
 * and QueryFavoriteProducts, MyColleActivity; a swipe on a row offers "取消收藏" (Article/DeleteCollection).
 */
@RunWith(RobolectricTestRunner.class)
public class MineCollectActivityTest {
    /**
     * Session token of the reader logged in before each test; every collect call sends it.
     */
    private String token;

    @Before
    public void setUp() {
        TestServer.start();
        token = ClassicTaps.login();
    }

    /** a favourite made the way the shop and activity pages make one (Article/PostCollection) */
    void collect(long typeValue, int index) {
        // TypeValue picks the kind and TypeIndex the item. Below, 1 goes with shops 2601 and 2602,
        // 2 with products 2701 and 2702, and 12 with activity 102.
        CollectJsonParam p = new CollectJsonParam();
        p.setTypeValue(typeValue);
        p.setTypeIndex(String.valueOf(index));
        p.setUserIdx("2451");
        p.setToken(token);
        // A synchronous request through JSONAccessor; a false result fails the test with the
        // server's message.
        CollectResult r = new JSONAccessor(RuntimeEnvironment.getApplication(), 1)
                .execute("http://api.newsportal.example/api/Article/PostCollection", p, CollectResult.class);
        assertTrue(r.getMessage(), r.getResult());
    }

    static boolean favourite(String kind, Object index) {
        // True when user 2451 has a row of this kind for this item; both sides are turned into
        // strings, so numeric and text columns compare the same.
        for (Map<String, Object> c : TestServer.rows("collection")) {
            if ("2451".equals(String.valueOf(c.get("UserIdx"))) && String.valueOf(index).equals(String.valueOf(c.get("TypeIndex")))
                    && kind.equals(c.get("Kind"))) return true;
        }
        return false;
    }

    static <T extends Activity> T shows(Class<T> tab, String text) {
        T a = Screens.launch(tab, null);
        assertTrue(text + " in " + tab.getSimpleName(), Screens.waitFor(() -> Screens.text(a).contains(text), 100));
        return a;
    }

    /** swipes the row that shows the text to the left, as a finger does, and taps the menu's "取消收藏" */
    static void swipeDelete(Activity a, ListView list, String text) {
        // Climbs from the matched text view to the enclosing SwipeMenuLayout, which owns the menu.
        // The swipe is then made at that row's vertical centre in the list.
        View row = ClassicTaps.find(list, text);
        while (!(row instanceof SwipeMenuLayout)) row = (View) row.getParent();
        ClassicTaps.swipeLeft(list, row.getTop() + row.getHeight() / 2f);
        assertTrue("menu of " + text + " open", ((SwipeMenuLayout) row).isOpen());
        ClassicTaps.find(row, "取消收藏").performClick();
    }

    /** the tab's activity once it shows the text */
    static Activity tab(MineCollectActivity mine, String id, String text) {
        // Tab activities are looked up by tag in the LocalActivityManager, so the tab has to be
        // switched to first, as the test does with its buttons.
        Activity a = mine.getLocalActivityManager().getActivity(id);
        assertTrue(text + " in " + id, Screens.waitFor(() -> Screens.text(a).contains(text), 100));
        return a;
    }

    @Test
    public void favouritesOfEachKindShowAndASwipeRemovesOne() {
        Map<String, Object> news = null;
        // Keeps seeded article 1003 so its title can be compared later; news stays null if the
        // table has no such row.
        for (Map<String, Object> r : TestServer.rows("article")) if ("1003".equals(String.valueOf(r.get("Id")))) news = r;
        Article a = new Article();
        a.setId(1003);
        // The page gets an Article holding only an id and a url. Waiting for mArticle's title
        // makes sure the page has loaded the article before it is collected.
        a.setUrl(System.getProperty("api.base.url") + "/Article/ArticleRead/1003");
        Activity article = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), WebNewsHasCommentActivity.class)
                .putExtra("NEWS_DATA_LIST", (java.io.Serializable) a));
        assertTrue(Screens.waitFor(() -> ((Article) ReflectionHelpers.getField(article, "mArticle")).getTitle() != null, 100));
        article.findViewById(R.id.collect_btn).performClick();
        assertTrue(Screens.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 100));

        // The window list's detail intent is redirected with setClass to ZhengWuWeb, so that
        // page's collect button can be tapped.
        ZhengqiActivity windows = Screens.launch(ZhengqiActivity.class, new Intent().putExtra("EXTRA_ALBUM_INDEX", "10"));
        assertTrue(Screens.waitFor(() -> Screens.text(windows).contains("星沙街道开展防汛应急演练"), 100));
        ClassicTaps.tapItem(windows, "星沙街道开展防汛应急演练");
        Activity window = Screens.launch(shadowOf(windows).getNextStartedActivity().setClass(windows, ZhengWuWeb.class));
        window.findViewById(R.id.collect_btn).performClick();
        // The two pages toast differently on success, one with a full-width exclamation mark and
        // one without.
        assertTrue(Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 100));
        collect(1, 2601);
        collect(2, 2701);

        MineCollectActivity mine = Screens.launch(MineCollectActivity.class, null);
        String title = String.valueOf(news.get("Title"));
        // The news tab lists the article but not the window item, which belongs to its own tab.
        Activity newsTab = tab(mine, "CollectNew", title);
        assertFalse(Screens.text(newsTab).contains("星沙街道开展防汛应急演练"));
        swipeDelete(newsTab, (ListView) newsTab.findViewById(R.id.create_newlist), title);
        assertTrue(Screens.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 100));
        assertFalse(Screens.text(newsTab).contains(title));
        // The swipe removes the row both from the screen and from the server's table.
        assertFalse(favourite("article", 1003));

        mine.findViewById(R.id.rezw_second).performClick();
        tab(mine, "CollectZhengWu", "星沙街道开展防汛应急演练");
        mine.findViewById(R.id.re_dianpu).performClick();
        Activity shops = tab(mine, "CollectDianPu", "星沙湘味馆");
        ClassicTaps.tapItem(shops, "星沙湘味馆");
        Intent shop = shadowOf(shops).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), shop.getComponent().getClassName());
        // A shop opens DianPuUrlActivity on its introduce page, keyed by the shop id given to
        // collect.
        assertTrue(shop.getStringExtra("INTENT_LINK_URL").endsWith("/Merchant/MerchantIntroduce?Id=2601"));
        mine.findViewById(R.id.re_shangpin).performClick();
        Activity products = tab(mine, "CollectShangPin", "浏阳蒸菜双人套餐礼盒");
        assertTrue(Screens.text(products).contains("星沙土菜馆"));
        swipeDelete(products, (ListView) products.findViewById(R.id.list_view), "浏阳蒸菜双人套餐礼盒");
        // Product removal is checked only in the table, polled until the row is gone.
        assertTrue(Screens.waitFor(() -> !favourite("product", 2701), 100));

        // Type 12 with index 102 makes the voting activity a favourite; CollectHuoDeng is launched
        // directly, not through a tab.
        collect(12, 102);
        CollectHuoDeng activities = shows(CollectHuoDeng.class, "十佳志愿者网络投票");
        ClassicTaps.tapItem(activities, "十佳志愿者网络投票");
        Intent vote = shadowOf(activities).getNextStartedActivity();
        assertEquals(WebLinkstActivity.class.getName(), vote.getComponent().getClassName());
        Activity page = Screens.launch(vote);
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.web_service)).getLastLoadedUrl().endsWith("/Activity/Detail/102"));
    }

    @Test
    public void aFavouriteGoneElsewhereStaysAndNoOrAnExpiredSessionShowsNone() {
        collect(1, 2602);
        CollectDianPu shops = shows(CollectDianPu.class, "松雅湖亲子乐园");
        CollectJsonParam p = new CollectJsonParam();
        p.setTypeValue(1L);
        p.setTypeIndex("2602");
        p.setToken(token);
        // Deletes the shop favourite on the server while the list still shows it. The later swipe
        // delete then gets the 未收藏 toast and the row stays on screen.
        assertTrue(new JSONAccessor(RuntimeEnvironment.getApplication(), 1)
                .execute("http://api.example/api/Article/DeleteCollection", p, CollectResult.class).getResult());
        swipeDelete(shops, (ListView) shops.findViewById(R.id.list_view), "松雅湖亲子乐园");
        assertTrue(Screens.waitFor(() -> "未收藏".equals(ShadowToast.getTextOfLatestToast()), 100));
        assertTrue(Screens.text(shops).contains("松雅湖亲子乐园"));

        collect(2, 2702);
        // An unknown session on the product tab sends the reader to login with a 请重新登录 toast.
        AppContents.getUserInfo().setSessionId("expired0000000000000000000000000");
        CollectShangPin products = Screens.launch(CollectShangPin.class, null);
        Intent login = Screens.nextStarted(products, 100);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());

        // As a guest, every favourites screen shows the no-content layout and no 星沙影城 entry.
        ClassicTaps.logout();
        for (Class<? extends Activity> tab : java.util.Arrays.asList(CollectNew.class, CollectZhengWu.class,
                CollectDianPu.class, CollectShangPin.class, CollectHuoDeng.class)) {
            Activity a = Screens.launch(tab, null);
            assertTrue(tab.getSimpleName(), Screens.waitFor(() -> a.findViewById(R.id.no_content_Llayout) != null, 100));
            assertFalse(Screens.text(a).contains("星沙影城"));
        }
    }
}
