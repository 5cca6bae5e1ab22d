/*
 * Tests the affairs tab of the main screen. After the tab click, the fragment tagged
 * "defaultFragments1" gets its columns from TestServer and shows them in a tab bar, a grid, and a
 * view pager holding one page fragment per column. The first test follows one path: grid item,
 * then pager page, then that page's news item, then the detail Intent with its id. The second test
 * keeps ThreadPoolUtils busy with tasks blocked on a latch while the activity is destroyed, and
 * then checks that the late answer built no pages. openTab and fragment are the steps both tests
 * share.
 */
package com.raltetix.news.xingsharb.Gen.AffairsFragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.Live.LiveFragmentTest;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import sense.support.v1.Tools.ThreadPoolUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AffairsFragmentTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void accountTabsAndGridOpenAColumnAndItsNews() {
        DefaultGen activity = Screens.launch(DefaultGen.class, null);
        View affairs = openTab(activity);
        assertTrue(Screens.waitFor(() -> Screens.text(activity).contains("科局"), 50));
        TabLayout tabs = affairs.findViewById(R.id.tl_news_fragment_index);
        // Four tabs arrive from the server. Index 3 is the education bureau column that the grid
        // leads to.
        assertEquals(4, tabs.getTabCount());
        assertEquals("教育局", tabs.getTabAt(3).getText());
        assertTrue(Screens.text(activity).contains("镇街"));

        // The grid is found as the only GridView with exactly one item, which is the single
        // account of that column.
        GridView grid = (GridView) LiveFragmentTest.find(affairs, v -> v instanceof GridView && ((GridView) v).getCount() == 1);
        assertTrue(Screens.waitFor(() -> grid.getChildAt(0) != null, 50));
        assertEquals("教育局", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_affairs_item)).getText());
        // performItemClick runs the grid's item listener. Position 0 switches the pager to page 3,
        // the matching column.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ViewPager pager = affairs.findViewById(R.id.content_view_pager);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(Screens.waitFor(() -> Screens.text(activity).contains("教育局发布中考报名须知"), 50));

        // fragments is the list of page fragments the affairs fragment built. The news list is
        // searched inside the view of page 3.
        RecyclerView list = (RecyclerView) LiveFragmentTest.find(((AffairsFragment) fragment(activity)).fragments.get(3).getView(), v -> v instanceof RecyclerView);
        LiveFragmentTest.item(list, "教育局发布中考报名须知").performClick();
        Intent detail = Screens.nextStarted(activity, 10);
        assertEquals(DocumentNewsDetailGen.class.getName(), detail.getComponent().getClassName());
        // 3004 is the id of that news row in the server data, passed as "tableId".
        assertEquals(3004, detail.getIntExtra("tableId", 0));
    }

    @Test
    public void leavingBeforeTheColumnsComeBuildsNoPages() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 8; i++) ThreadPoolUtils.execute(() -> { // the requests wait until the reader has left
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        ActivityController<DefaultGen> left = Robolectric.buildActivity(DefaultGen.class).setup();
        openTab(left.get());
        AffairsFragment affairs = (AffairsFragment) fragment(left.get());
        // The activity goes through its whole teardown before the latch lets the blocked tasks go.
        left.pause().stop().destroy();
        hold.countDown();
        // The condition is never true, so this call only keeps running the looper for 3 s of real
        // time, letting the late answer be delivered.
        Screens.waitFor(() -> false, 50, 3000); // the columns come after the screen is gone
        // A null fragments list shows that the answer arriving after destruction created no page
        // fragments.
        assertNull(affairs.fragments);
    }

    private static View openTab(DefaultGen activity) {
        activity.findViewById(R.id.item_2).performClick();
        // Idling the main looper lets the fragment transaction and view creation finish, so
        // getView is not null.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(activity).getView();
    }

    private static Fragment fragment(DefaultGen activity) {
        // The affairs fragment is looked up by the tag the main screen gives it.
        return activity.getSupportFragmentManager().findFragmentByTag("defaultFragments1");
    }
}
