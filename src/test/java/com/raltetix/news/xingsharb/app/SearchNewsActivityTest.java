/*
 * Tests news search and the shop's search against TestServer, taking expected values from the
 * server's tables instead of fixed strings where possible. top picks the row with the most Hits in
 * search_key or merchant_search, and each test expects that key to appear first in the hot-key
 * grid or in the shop's history. The news test searches one key and checks its Hits counter rose
 * by one, opens the article result, then tries a key with no match and a blank key.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.tcact.SuareAct;
import com.raltetix.news.xingsharb.test.ReTaoChengAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: the server's hot keys, a search's results (the key counted), no result, an empty key; the shop's search. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void hotKeysSearchResultsOpenTheArticle_noResultAndEmptyKey() {
        Activity search = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SearchNewsActivity.class));
        GridView hot = (GridView) search.findViewById(R.id.search_hotNews_grid);
        // The grid has no adapter until the hot keys load, so the test waits for one with at least
        // one item.
        assertTrue(Screens.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0, 100));
        assertEquals(top("search_key"), hot.getAdapter().getItem(0));

        Map<String, Object> key = row("search_key", "Key", "地铁");
        // key is read again after the search; the test expects this same map to show Hits one
        // higher.
        long hits = ((Number) key.get("Hits")).longValue();
        EditText edit = (EditText) search.findViewById(R.id.search_news_edit);
        edit.setText("地铁");
        // IME_ACTION_SEARCH imitates the keyboard's search key instead of a button tap.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) search.findViewById(R.id.search_news_listview);
        assertTrue(Screens.waitFor(() -> Screens.text(search).contains("地铁六号线东延段开通试运营"), 100));
        assertEquals(hits + 1, ((Number) key.get("Hits")).longValue());
        int at = -1;
        // Keeps the last position holding an Article, skipping items of other types; at stays -1
        // if there is none.
        for (int i = 0; i < results.getCount(); i++) if (results.getItemAtPosition(i) instanceof Article) at = i;
        results.performItemClick(null, at, at);
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("地铁六号线东延段开通试运营", ((Article) article.getSerializableExtra("NEWS_DATA_LIST")).getTitle());

        edit.setText("火星殖民");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitFor(() -> Screens.text(search).contains("没有找到相关新闻"), 100));

        // A key of only spaces is expected to be treated as empty and answered with the prompt
        // toast.
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopSearchShowsTheServersSearchHistoryAndSearchesTheShop() {
        Activity shop = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ReTaoChengAct.class));
        // The search icon on the shop screen starts the shop search screen, which is launched from
        // the recorded intent.
        shop.findViewById(R.id.serch_topimage).performClick();
        Activity search = Screens.launch(shadowOf(shop).getNextStartedActivity());
        GridView history = (GridView) search.findViewById(R.id.seach_gridView);
        // The failure message joins the screen text, the expected key and all merchant_search rows
        // to help diagnosis.
        assertTrue(Screens.text(search) + "|" + top("merchant_search") + "|" + TestServer.rows("merchant_search"), Screens.waitFor(() -> Screens.text(search).contains(top("merchant_search")), 100));
        // Tapping the first history cell searches the shop, passing the key as the Seachname extra
        // to SuareAct.
        history.performItemClick(history.getChildAt(0), 0, 0);
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(SuareAct.class.getName(), found.getComponent().getClassName());
        assertEquals(top("merchant_search"), found.getStringExtra("Seachname"));
    }

    /** the most searched key of a table */
    private static String top(String table) {
        // Only a strictly greater Hits replaces best, so ties keep the earlier row: Hits 5, 9, 9
        // picks the first 9.
        Map<String, Object> best = null;
        for (Map<String, Object> r : TestServer.rows(table)) {
            if (best == null || ((Number) r.get("Hits")).longValue() > ((Number) best.get("Hits")).longValue()) best = r;
        }
        // search_key rows carry Key and merchant_search rows carry SearchName; an empty table
        // leaves best null and this line throws.
        return String.valueOf(best.containsKey("Key") ? best.get("Key") : best.get("SearchName"));
    }

}
