/*
 * Checks the news tab end to end against the local test server. It goes through the loading screen
 * into the tab host and checks the column bar. It then pages one column's article list to its end,
 * adds a column through the editing panel and reads the saved result back from the database. Last,
 * it opens the new column, which has no content. The helper list finds a column's list through the
 * fragment that holds it, and articles counts the real articles in that list.
 */
package com.raltetix.news.xingsharb.page;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoadingActivity;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.view.MyGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** News tab: the columns of the database, each column's list from the server with paging, and column editing. */
@RunWith(RobolectricTestRunner.class)
public class SecondtabActivityTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void columnListPagesAndEditedColumnsAreSaved_emptyColumnShowsNoContent() throws Exception {
        // The loading screen runs first, and the test waits for the screen it starts, so the app's
        // startup work is done before the tab host is opened.
        Screens.nextStarted(Screens.launch(LoadingActivity.class, null), 100);
        TransactionMainTabAct tabs = (TransactionMainTabAct) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TransactionMainTabAct.class));
        Activity news = tabs.getCurrentActivity();
        LinearLayout bar = (LinearLayout) news.findViewById(R.id.mRadioGroup_content);
        assertEquals("要闻", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals(5, bar.getChildCount());

        // The expected total is counted from the server's own rows, not hard-coded: articles of
        // column 101 whose IsTop is 0. String.valueOf lets a number or a string match alike.
        int expected = 0;
        for (Map<String, Object> a : TestServer.rows("article")) {
            if ("101".equals(String.valueOf(a.get("ClassifyId"))) && "0".equals(String.valueOf(a.get("IsTop")))) expected++;
        }
        ListView list = list(news, 101);
        // The first page holds 15 articles, fewer than the column's total, so the scroll below has
        // a second page to load.
        assertTrue(Screens.waitFor(() -> articles(list) == 15, 100));
        assertTrue(Screens.text(tabs).contains("星沙大道改造工程全面完工")); // a top article, in the banner
        assertTrue(((MyGallery) list.findViewById(R.id.headline_gallery)).getSelectedItemPosition() >= 2500); // starts mid-way, so it slides back too
        // Scrolls to the last row, then calls the list's own scroll listener, read by reflection,
        // with the idle state, the event that asks for the next page.
        list.setSelection(list.getCount() - 1);
        Screens.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1, 100);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener")).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A final copy of the count, since expected is changed in the loop and the lambda can only
        // read an effectively final local.
        int all = expected;
        assertTrue(Screens.waitFor(() -> articles(list) == all, 100));

        news.findViewById(R.id.icon_category).performClick();
        assertEquals(View.VISIBLE, news.findViewById(R.id.root_view).getVisibility());
        GridView others = (GridView) news.findViewById(R.id.otherGridView);
        // The grid of columns not yet added is filled later, so the test waits for its rows before
        // reading item 1.
        assertTrue(Screens.waitFor(() -> others.getChildCount() > 1, 100));
        assertEquals("健康", ((ClassifyInfo) others.getAdapter().getItem(1)).getName());
        others.performItemClick(others.getChildAt(1), 1, 1);
        assertTrue(Screens.waitFor(() -> bar.getChildCount() == 6, 100));
        // The database row for column 107 must be marked added ("1") with position 5, the slot
        // after the five columns at indices 0 to 4.
        ClassifyDao dao = new ClassifyDao(OpenHelperManager.getHelper(news, DatabaseHelper.class));
        ClassifyInfo health = dao.queryForId("107");
        assertEquals("1", health.getColumnIsAdd());
        assertEquals(5, health.getPosition());

        news.findViewById(R.id.icon_category_close).performClick();
        assertEquals("健康", ((TextView) bar.getChildAt(5)).getText().toString());
        bar.getChildAt(5).performClick();
        // The column's fragment is created only once its tab is clicked, so the wait covers both
        // the list appearing and the empty-content message.
        assertTrue(Screens.waitFor(() -> list(news, 107) != null && Screens.text(tabs).contains("暂无内容"), 100));
    }

    /**
     * Returns the list of the fragment whose "columngetId" argument equals the column and whose
     * view exists. It returns null otherwise, which the callers treat as not ready yet.
     */
    private static ListView list(Activity news, long column) {
        for (Fragment f : ((FragmentActivity) news).getSupportFragmentManager().getFragments()) {
            if (f != null && f.getArguments() != null && f.getArguments().getLong("columngetId") == column && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.create_newlist);
            }
        }
        return null;
    }

    /**
     * Counts only Article items, so the banner, header and footer rows that the list also holds
     * are left out.
     */
    private static int articles(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i) instanceof Article) n++;
        return n;
    }
}
