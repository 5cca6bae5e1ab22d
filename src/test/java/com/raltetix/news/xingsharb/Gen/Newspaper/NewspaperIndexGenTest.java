/*
 * Tests the e-paper screens. The index shows one pager page per paper page, and three menu items
 * open a page-picking dialog, the whole-paper catalog, and a calendar for other dates. Each
 * started Intent is launched by hand, and item clicks are checked through the "tableId" they pass
 * on. pickDate drives the calendar dialog by pressing "<" once for each month between now and the
 * target. click finds a view by its exact text and climbs to the nearest parent with a click
 * listener. Server failures are simulated through Screens.serverError.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E-paper: today's paper and its pages, the page dialog, a page's articles, the catalog, the calendar. */
@RunWith(RobolectricTestRunner.class)
public class NewspaperIndexGenTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void todaysPaperPagesArticlesAndCatalog() {
        NewspaperIndexGen index = Screens.launch(NewspaperIndexGen.class, null);
        ViewPager pager = index.findViewById(R.id.content_view_pager);
        // Today's paper has two pages. The adapter exists only after the answer arrives, so both
        // are waited for.
        assertTrue(Screens.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 50));
        assertTrue(Screens.text(index).contains("示例新闻(2024-06-02)"));

        // Clicking a pager page starts that page's article list.
        pager.getChildAt(0).performClick(); // first page -> its articles
        Intent pageIntent = shadowOf(index).getNextStartedActivity();
        assertEquals(NewspaperArticleListGen.class.getName(), pageIntent.getComponent().getClassName());
        NewspaperArticleListGen list = Screens.launch(NewspaperArticleListGen.class, pageIntent);
        ListView listView = list.findViewById(R.id.newspaper_article_list_view);
        // The page holds two articles.
        assertTrue(Screens.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 2, 50));
        assertTrue(Screens.text(list).contains("要闻　(A01)"));
        // The second article opens with tableId 2.
        shadowOf(listView).performItemClick(1);
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("tableId", 0));

        // item_1 opens the dialog tagged "newspaperPageDialog". Picking the second page moves the
        // pager to index 1.
        index.findViewById(R.id.item_1).performClick(); // page dialog: pick the second page
        click(dialog(index, "newspaperPageDialog"), "经济(A02)");
        assertEquals(1, pager.getCurrentItem());

        // item_2 starts the catalog screen, which is launched from its Intent.
        index.findViewById(R.id.item_2).performClick(); // catalog of the whole paper
        NewspaperCatalogGen catalog = Screens.launch(NewspaperCatalogGen.class, shadowOf(index).getNextStartedActivity());
        ExpandableListView menu = catalog.findViewById(R.id.newspaper_catalog_expandable_menu);
        assertTrue(Screens.waitFor(() -> menu.getExpandableListAdapter() != null && Screens.text(catalog).contains("本地农产品直播带货火热"), 50));
        // The catalog shows two groups, one per page.
        assertEquals(2, menu.getExpandableListAdapter().getGroupCount());
        // Clicking an article title in the catalog opens it with tableId 3.
        click(catalog.getWindow().getDecorView(), "一季度园区工业产值增长百分之八");
        assertEquals(3, shadowOf(catalog).getNextStartedActivity().getIntExtra("tableId", 0));
    }

    @Test
    public void pickedDateLoadsThatPaperOrRefusesAClosedOne_aServerErrorEndsTheLoading() throws Exception {
        NewspaperIndexGen index = Screens.launch(NewspaperIndexGen.class, null);
        ViewPager pager = index.findViewById(R.id.content_view_pager);
        assertTrue(Screens.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 50));

        pickDate(index, 2024, Calendar.JUNE, "1");
        // The paper for that date has one page, and its title shows the picked date.
        assertTrue(Screens.waitFor(() -> pager.getAdapter().getCount() == 1 && Screens.text(index).contains("示例新闻(2024-06-01)"), 50));

        // The server marks this paper as closed to readers, so the screen shows a refusal toast.
        pickDate(index, 2024, Calendar.MAY, "31"); // State != 0: not open to readers
        assertTrue(Screens.waitFor(() -> "对不起，您没有权限查看此期数字报".equals(ShadowToast.getTextOfLatestToast()), 50));
        // After the refusal the screen finishes. The 500 ms step moves the looper clock quickly,
        // so delayed work runs too.
        assertTrue(Screens.waitFor(index::isFinishing, 500));

        Screens.serverError(() -> { // the server fails: the loading ends with a message
            NewspaperIndexGen failed = Screens.launch(NewspaperIndexGen.class, null);
            assertTrue(Screens.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()), 50));
            // The progress layout is hidden once the failed load has ended.
            assertEquals(View.GONE, failed.findViewById(R.id.progress_layout).getVisibility());
        });
    }

    /**
     * Clicks the calendar menu item, steps back month by month, then clicks the day's text.
     */
    private static void pickDate(NewspaperIndexGen index, int year, int month, String day) {
        index.findViewById(R.id.item_3).performClick();
        Calendar now = Calendar.getInstance();
        // Counts months back from now. With the current month at index 2 and the target in JUNE
        // (index 5) of the year before, back is 12 + 2 − 5 = 9 presses of "<".
        int back = (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) - month;
        View calendar = dialog(index, "newspaperCalendarDialog");
        // This assumes the calendar opens on the current month.
        for (int i = 0; i < back; i++) click(calendar, "<");
        click(calendar, day);
    }

    /**
     * Waits until the dialog fragment with that tag has been added, then returns its view.
     */
    private static View dialog(NewspaperIndexGen activity, String tag) {
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null, 20);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** clicks the view showing exactly this text (or its nearest clickable parent) */
    static void click(View root, String text) {
        // Uses the text search from ListCommentActivityTest. Nothing found fails with the text as
        // the message.
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // The TextView often has no listener of its own. The loop stops at the first clickable
        // ancestor, or at the root when none is clickable.
        v.performClick();
    }

}
