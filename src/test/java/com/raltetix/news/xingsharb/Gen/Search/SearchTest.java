/*
 * Runs SearchListGen against the test server. search types a key into search_txt, taps search_btn
 * and returns the list screen. open finds a result by title among the adapter items, clicks its
 * row and returns the intent the list started. The first test checks result order and filtering,
 * and that document news, paper articles and linked pages each start a different screen; it then
 * follows the linked page into SearchDetailGen and a link out to OutWebViewGen. The second test
 * checks that an empty key leaves the list with no adapter and that an unmatched key gives an
 * empty one.
 */
package com.raltetix.news.xingsharb.Gen.Search;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.Newspaper.NewspaperArticleDetailGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: the typed key on config_search_url (mod=search), each kind of result opens its screen; an empty key. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Returns as soon as the button is tapped, without waiting for results, so each caller waits
     * on its own condition.
     */
    private static Activity search(String key) {
        Activity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SearchListGen.class));
        ((EditText) list.findViewById(R.id.search_txt)).setText(key);
        list.findViewById(R.id.search_btn).performClick();
        return list;
    }

    /**
     * Titles are compared with exact equals against the adapter items cast to Search, and an
     * unlisted title fails with its name. getNextStartedActivity consumes the recorded intent, so
     * each call sees only the screen its own click started.
     */
    private static Intent open(Activity list, String title) {
        ListView view = list.findViewById(R.id.search_list_view);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (((sense.support.v1.DataProvider.Search.Search) view.getAdapter().getItem(i)).getTitle().equals(title)) {
                // performItemClick needs a row view; getView with a null convertView builds a
                // fresh one for position i.
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                return shadowOf(list).getNextStartedActivity();
            }
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void resultsOpenTheNewsThePaperArticleOrTheLinkedPage() {
        Activity list = search("经开区");
        // Results arrive asynchronously, so the test waits until the last expected title is shown
        // before reading the text.
        assertTrue(Screens.waitFor(() -> Screens.text(list).contains("专题｜星沙经开区三十年"), 50));
        String text = Screens.text(list);
        // Each row renders its title with its date on the next line; comparing the indexOf
        // positions checks that the newer item is listed above the older one.
        assertTrue(text, text.indexOf("星沙经开区新签约项目十二个\n2024-06-10") < text.indexOf("专题｜星沙经开区三十年\n2024-06-03"));
        assertTrue(text, text.contains("经开区新增三条公交线路"));
        assertTrue(text, !text.contains("夜市经济点亮星沙"));

        Intent news = open(list, "星沙经开区新签约项目十二个");
        assertEquals(DocumentNewsDetailGen.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("tableId", 0));
        Intent article = open(list, "经开区新增三条公交线路");
        assertEquals(NewspaperArticleDetailGen.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("tableId", 0));

        Intent page = open(list, "专题｜星沙经开区三十年");
        assertEquals(SearchDetailGen.class.getName(), page.getComponent().getClassName());
        Activity detail = Screens.launch(page);
        WebView web = detail.findViewById(R.id.web_details);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:8089/default.php?mod=channel&a=list&channel_id=106"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8089/default.php?mod=document_news&a=detail&document_news_id=1");
        Intent out = shadowOf(detail).getNextStartedActivity();
        assertEquals(OutWebViewGen.class.getName(), out.getComponent().getClassName());
        assertEquals("http://localhost:8089/default.php?mod=document_news&a=detail&document_news_id=1", out.getStringExtra("url"));
    }

    @Test
    public void anEmptyKeyAsksNothingAndAKeyWithoutMatchListsNothing() {
        Activity empty = search("");
        // Nothing becomes true on its own here, so this waits a fixed 500 ms of wall time, giving
        // any request a chance to answer before the adapter is asserted to stay null.
        long until = System.currentTimeMillis() + 500;
        Screens.waitFor(() -> System.currentTimeMillis() > until, 50);
        assertNull(((ListView) empty.findViewById(R.id.search_list_view)).getAdapter());

        // The key ends in a space; the search still completes and sets an adapter, only with zero
        // rows.
        Activity none = search("火星基地 ");
        assertTrue(Screens.waitFor(() -> ((ListView) none.findViewById(R.id.search_list_view)).getAdapter() != null, 50));
        assertEquals(0, ((ListView) none.findViewById(R.id.search_list_view)).getAdapter().getCount());
    }
}
