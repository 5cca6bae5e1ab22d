/*
 * Tests a column's feed inside NewsFragment. feed() selects a pager page and waits for its
 * RecyclerView to fill, item() scrolls until a position is bound, positionOf() finds the first
 * item of a view type, and tapped() clicks a view and returns the intent it started. The first
 * test checks every item type the adapter makes and what a tap on each opens, including the float
 * ad. The second adds news to channel 107 to check paging of 30 per page, and that refresh puts
 * the newest news on top.
 */
package com.raltetix.news.xingsharb.Gen.DefaultPages;

import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.newsTab;
import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.openMain;
import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Plugins.Refresh.SwipeToLoadLayout;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A column's feed: every kind of item its adapter draws, what a tap opens, the float ad, refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class ReconstitutionTopNewsDailyIndexFragmentTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Selecting the page starts that column's load; the wait allows 10 rounds for a non-empty
     * adapter.
     */
    private static RecyclerView feed(DefaultGen main, int column) {
        ((ViewPager) newsTab(main).getView().findViewById(R.id.content_view_pager)).setCurrentItem(column);
        RecyclerView list = newsTab(main).fragments.get(column).getView().findViewById(R.id.swipe_target);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() > 0, 10));
        return list;
    }

    /**
     * A RecyclerView binds holders only near its scroll position, so the test scrolls first and
     * then waits for the holder.
     */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        assertTrue(Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws if no item has the type, so a missing kind fails the test here.
     */
    private static int positionOf(RecyclerView list, int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == type) return i;
        throw new AssertionError("no item of type " + type);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each tap reports only what that tap
     * started.
     */
    private static Intent tapped(DefaultGen main, View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedsDrawEachKindOfItemAndOpenWhatIsTapped() {
        DefaultGen main = openMain().get();
        RecyclerView list = feed(main, 0);
        Set<Integer> types = new HashSet<>();
        // Collects the view types of all adapter items, not only the bound ones.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.add(list.getAdapter().getItemViewType(i));
        // pic slider, news of 4 show types, flip list, ad, ad collection
        assertEquals(new HashSet<>(Arrays.asList(4001, 1000, 1001, 1002, 1003, 1103, 2001, 2101)), types);
        assertEquals(1102, feed(main, 1).getAdapter().getItemViewType(1)); // hot news of 本地
        assertEquals(1007, feed(main, 3).getAdapter().getItemViewType(0)); // group pictures of 图集

        // Column 0 is selected again after columns 1 and 3 were visited.
        list = feed(main, 0);
        Intent open = tapped(main, item(list, positionOf(list, 1000)));
        assertEquals(DocumentNewsDetailGen.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("tableId", 0)); // the newest news of the column

        // The slider is a ViewPager inside item 0; the page currently shown is the one tapped.
        ViewPager slider = item(list, 0).findViewById(R.id.home_page_pic_box);
        open = tapped(main, slider.getChildAt(slider.getCurrentItem()));
        assertEquals(DocumentNewsDetailGen.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("tableId", 0)); // slider 1: TableType 101 (news), TableId 1

        // Type 2001 items are ads that open OutWebViewGen with the ad page in the url extra.
        open = tapped(main, item(list, positionOf(list, 2001)));
        assertEquals(OutWebViewGen.class.getName(), open.getComponent().getClassName());
        assertEquals("http://localhost:8089/h/ad/6.html", open.getStringExtra("url"));

        // The flip view is a ViewSwitcher; the text of its current child is read, and that child
        // is tapped.
        View flip = item(list, positionOf(list, 1103)).findViewById(R.id.advert_switcher_flip_document_news_collections);
        TextView flipped = ((android.widget.ViewSwitcher) flip).getCurrentView().findViewById(R.id.content);
        open = tapped(main, ((android.widget.ViewSwitcher) flip).getCurrentView());
        assertEquals(DocumentNewsDetailGen.class.getName(), open.getComponent().getClassName());
        assertEquals("夜市经济点亮星沙", flipped.getText().toString()); // newest of channel 102

        // The float ad sits on the fragment's view, outside the list, and becomes visible only
        // after its own load.
        View floatAd = newsTab(main).fragments.get(0).getView().findViewById(R.id.float_icon);
        assertTrue(Screens.waitFor(() -> floatAd.getVisibility() == View.VISIBLE, 10));
        open = tapped(main, floatAd);
        assertEquals(OutWebViewGen.class.getName(), open.getComponent().getClassName());
        assertEquals("http://localhost:8089/h/ad/5.html", open.getStringExtra("url"));
    }

    /**
     * Counts channel 107 news in TestServer; ChannelId is compared as text, so any stored type
     * matches.
     */
    private static long newsOf107() {
        return TestServer.rows("document_news").stream().filter(n -> "107".equals(String.valueOf(n.get("ChannelId")))).count();
    }

    @Test
    public void pullToRefreshReloadsTheFirstPageAndLoadMoreAddsTheNext() {
        // Tops channel 107 up to 35 news so that a second page exists. i % 28 + 1 keeps the day
        // between 1 and 28; for example, i = 30 gives 2024-05-03.
        for (int i = (int) newsOf107(); i < 35; i++) {
            TestServer.insert("document_news", "DocumentNewsId", news("湘阴县旧闻" + i, String.format("2024-05-%02d 08:00:00", i % 28 + 1)));
        }
        // Saving 湘阴县 as the area makes its column tab 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("NOW_AREA_ADDRESS", Context.MODE_PRIVATE)
                .edit().putString("value", "湘阴县").commit();
        DefaultGen main = openMain().get();
        assertEquals("湘阴县", tabs(main).get(1));
        RecyclerView list = feed(main, 1);
        SwipeToLoadLayout swipe = newsTab(main).fragments.get(1).getView().findViewById(R.id.swipeToLoadLayout);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 30, 10)); // ps=30

        // Load more should append the next page, giving min(60, newsOf107()) items; with 35 news
        // that is 35. The loading state must then clear.
        swipe.setLoadingMore(true); // p=2
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == Math.min(60, newsOf107()), 10));
        assertFalse(swipe.isLoadingMore());

        // The new row is dated later than every other row, so it should sort first.
        Map<String, Object> latest = TestServer.insert("document_news", "DocumentNewsId", news("湘阴县最新消息", "2030-01-01 08:00:00"));
        swipe.setRefreshing(true);
        // Refresh replaces the list with page 1 again, 30 items, and must end the refreshing
        // state.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 30 && !swipe.isRefreshing(), 10));
        TextView first = item(list, 0).findViewById(R.id.news_title);
        assertEquals(latest.get("DocumentNewsTitle"), first.getText().toString());
    }

    /**
     * Builds a channel 107 news row holding the fields the feed reads; TestServer.insert is given
     * DocumentNewsId as the id column.
     */
    private static Map<String, Object> news(String title, String date) {
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("ChannelId", 107);
        row.put("ChannelName", "湘阴");
        row.put("ShowMutiPicInClientList", 0);
        row.put("PublishDate", date);
        row.put("ShowDate", date);
        row.put("DocumentNewsTitle", title);
        row.put("DocumentNewsIntro", "");
        row.put("DocumentNewsContent", "<p>" + title + "</p>");
        return row;
    }
}
