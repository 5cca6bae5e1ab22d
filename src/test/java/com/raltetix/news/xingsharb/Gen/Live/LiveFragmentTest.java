/*
 * Exercises the live tab of the main screen. setUp launches DefaultGen, clicks bottom item_3 and
 * waits until titles from all three pages have loaded from the test server. The first test checks
 * the saved page position and the bar and tab colours as the ViewPager moves from page 0 to page
 * 2. It also checks that liking an item raises AgreeCount only once and which screen each kind of
 * item opens. The second edits a server row, then refreshes and loads more. The static row and
 * item helpers are also used by the other live tests.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.DefaultBottomBar;
import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Plugins.Refresh.SwipeToLoadLayout;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.util.SprfUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {
    /**
     * Launched anew in each setUp; every test reads views and preferences through it.
     */
    private DefaultGen activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Screens.launch(DefaultGen.class, null);
        activity.findViewById(R.id.item_3).performClick();
        // The three titles come from different pages, so the wait holds until each page's list has
        // loaded.
        assertTrue(Screens.waitFor(() -> Screens.text(activity).contains("一分钟看星沙早高峰")
                && Screens.text(activity).contains("星沙地铁站新增出入口") && Screens.text(activity).contains("直播：星沙音乐节"), 100));
    }

    @Test
    public void threePagesKeepTheirPositionAndAgreeCountsOnce() {
        String text = Screens.text(activity);
        assertTrue(text.contains("微视") && text.contains("精选") && text.contains("星沙龙舟赛"));
        DefaultBottomBar bar = activity.findViewById(R.id.bottom_bar_common);
        // At start the saved position is page 0; the default of -1 would show the key was never
        // written.
        assertEquals(0, SprfUtil.getInt(activity, "live_fragment_position", -1));
        // On page 0 the bottom bar is opaque black; moving to page 2 below turns it white.
        assertEquals(0xFF000000, ((ColorDrawable) bar.bottomTabBarLayout.getBackground()).getColor());
        TabLayout tabs = activity.findViewById(R.id.tl_live_fragment_index); // white titles on page 0's black bar
        assertEquals(Color.WHITE, ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_header)).getCurrentTextColor());

        ViewPager pager = activity.findViewById(R.id.live_view_pager);
        pager.setCurrentItem(2);
        // Idle so the page-change callback runs before the saved position and the bar colour are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SprfUtil.getInt(activity, "live_fragment_position", -1));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) bar.bottomTabBarLayout.getBackground()).getColor());

        Map<String, Object> news = row(3131);
        // AgreeCount is read from the same row map before and after the clicks.
        int agrees = ((Number) news.get("AgreeCount")).intValue();
        View like = item(pager, 2, "直播：星沙音乐节").findViewById(R.id.iv_live_like);
        like.performClick();
        // isExistDocumentNewsAgreeHit becoming true marks the first like as recorded; the count
        // must then be exactly one higher.
        assertTrue(Screens.waitFor(() -> activity.isExistDocumentNewsAgreeHit(3131), 50));
        assertEquals(agrees + 1, ((Number) news.get("AgreeCount")).intValue());
        // A second like on the same item must leave the count unchanged, so an item takes at most
        // one agree.
        like.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(agrees + 1, ((Number) news.get("AgreeCount")).intValue());

        pager.setCurrentItem(1);
        // An ordinary item opens LiveDetailGen with its id as tableId, here 3111.
        item(pager, 1, "星沙龙舟赛精彩回顾").performClick();
        Intent detail = Screens.nextStarted(activity, 10);
        assertEquals(LiveDetailGen.class.getName(), detail.getComponent().getClassName());
        assertEquals(3111, detail.getIntExtra("tableId", 0));
        // This item opens a web page instead; the click goes to the title's parent view rather
        // than to the text itself.
        View hot = find(item(pager, 1, "星沙夜跑路线推荐"), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("星沙夜跑路线推荐"));
        ((View) hot.getParent()).performClick();
        Intent web = Screens.nextStarted(activity, 10);
        assertEquals(OutWebViewGen.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:8089/h/104583/20240608/3123.html", web.getStringExtra("url"));
    }

    @Test
    public void refreshReloadsThePageAndLoadMoreAddsNothingPastTheEnd() {
        ViewPager pager = activity.findViewById(R.id.live_view_pager);
        Map<String, Object> news = row(3102);
        Object title = news.get("DocumentNewsTitle");
        try {
            // The title is changed on the server and restored in finally, so later tests see the
            // original data even if an assertion fails.
            news.put("DocumentNewsTitle", "松雅湖的清晨（更新）");
            SwipeToLoadLayout swipe = (SwipeToLoadLayout) find(pager.getChildAt(0), v -> v instanceof SwipeToLoadLayout);
            // Starting a refresh must fetch the page again: the new title shows and refreshing has
            // ended.
            swipe.setRefreshing(true);
            assertTrue(Screens.waitFor(() -> Screens.text(activity).contains("松雅湖的清晨（更新）"), 50));
            assertFalse(swipe.isRefreshing());
            RecyclerView list = (RecyclerView) find(pager.getChildAt(0), v -> v instanceof RecyclerView);
            int count = list.getAdapter().getItemCount();
            // Loading more past the last item must finish without adding rows, so the adapter
            // count stays as before.
            swipe.setLoadingMore(true);
            assertTrue(Screens.waitFor(() -> !swipe.isLoadingMore(), 50));
            assertEquals(count, list.getAdapter().getItemCount());
        } finally {
            news.put("DocumentNewsTitle", title);
        }
    }

    /**
     * Scans the server's document_news rows for a matching DocumentNewsId; an absent id fails the
     * test with an AssertionError rather than returning null.
     */
    public static Map<String, Object> row(int id) {
        for (Map<String, Object> r : TestServer.rows("document_news")) {
            if (((Number) r.get("DocumentNewsId")).intValue() == id) return r;
        }
        throw new AssertionError("no news " + id);
    }

    /** the list item of page {@code page} that shows {@code title} */
    private View item(ViewPager pager, int page, String title) {
        // Takes the first RecyclerView under the page's child view and hands it to the list
        // overload.
        return item((RecyclerView) find(pager.getChildAt(page), v -> v instanceof RecyclerView), title);
    }

    /** the item of the list that shows {@code title}, scrolled to */
    public static View item(RecyclerView list, String title) {
        // Only items the RecyclerView has built are in the view tree, so if the title is not found
        // yet, the loop scrolls to each position in turn and idles so layout runs, until the title
        // appears or every position has been tried.
        Predicate<View> shows = v -> v instanceof TextView && ((TextView) v).getText().toString().equals(title);
        View text = find(list, shows);
        for (int i = 0; text == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            text = find(list, shows);
        }
        // Fails with the title as the message when no position shows it.
        assertNotNull(title, text);
        while (text.getParent() != list) text = (View) text.getParent();
        return text;
    }

    /**
     * Depth-first search: the root is tested first, then each child in index order, so the first
     * match in layout order wins; a null root or no match gives null.
     */
    public static View find(View root, Predicate<View> match) {
        if (root == null) return null;
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
