/*
 * Tests SubscribIndexGen, reached from the right nav button of DefaultGen's news tab, using the
 * login, openMain, newsTab and tabs helpers of NewsFragmentTest. Grids are found by view tag:
 * userGridView holds the member's columns and otherGridView_n the columns of each other class.
 * names reads column names from an adapter, tap clicks a column and waits until it leaves its
 * grid, and touch sends a motion event at the centre of a child to drive a drag. The first test
 * adds, removes and drags columns, then saves and checks the stored rows and the refreshed tabs.
 * The second checks the minimum column rule and that a failed save changes nothing.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.login;
import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.newsTab;
import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.openMain;
import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Column subscription: the drag grid of the member's columns and the grids of the others, by class; saving them. */
@RunWith(RobolectricTestRunner.class)
public class SubscribIndexGenTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Launches the activity the nav button started and waits for the member's grid adapter, which
     * is filled asynchronously.
     */
    private static Activity openSubscription(DefaultGen main) {
        newsTab(main).getView().findViewById(R.id.nav_right_btn).performClick();
        Activity subscription = Screens.launch(Screens.nextStarted(main, 10));
        assertTrue(Screens.waitFor(() -> grid(subscription, "userGridView").getAdapter() != null, 10));
        return subscription;
    }

    private static GridView grid(Activity subscription, String tag) {
        return (GridView) subscription.getWindow().getDecorView().findViewWithTag(tag);
    }

    /**
     * Reads the adapter's items rather than child views, so the order is the data order even
     * before the grid lays out again.
     */
    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add(((SubscribItem) grid.getAdapter().getItem(i)).getClientColumnName());
        return out;
    }

    /** taps a column of a grid and waits till it has moved to the other grid (0.05 s delay, 0.3 s animation) */
    private static void tap(GridView grid, int position) {
        String name = names(grid).get(position);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The move runs after a delay and an animation, so the name leaving the source grid marks
        // its end; the caller checks where it landed.
        assertTrue(Screens.waitFor(() -> !names(grid).contains(name), 50));
    }

    private static void touch(View view, int action, View at) {
        // Coordinates are the target child's centre, from its left and top plus half its size, in
        // grid-local terms because the event is dispatched to the grid; the last argument is meta
        // state 0.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The obtained event goes back to the pool once dispatched.
        event.recycle();
    }

    @Test
    public void addRemoveAndDragColumnsThenSaveAndTheNewsTabFollows() {
        // Signs in as lisi; the tab check below expects the default columns, since this member has
        // none stored yet.
        login("lisi", "c33367701511b4f6020ec61ded352059");
        ActivityController<DefaultGen> main = openMain();
        assertEquals(Arrays.asList("推荐", "本地", "视频", "图集", "政务"), tabs(main.get())); // no subscriptions yet: the defaults
        Activity subscription = openSubscription(main.get());
        GridView mine = grid(subscription, "userGridView");
        assertEquals(Arrays.asList("推荐", "本地", "视频", "图集", "政务"), names(mine));
        assertEquals(Arrays.asList("财经"), names(grid(subscription, "otherGridView_1"))); // class 新闻
        assertEquals(Arrays.asList("美食"), names(grid(subscription, "otherGridView_2"))); // class 生活

        tap(grid(subscription, "otherGridView_1"), 0); // add 财经
        // Removing a column sends it to its class grid, and the added column joins the end of the
        // member's grid, giving the order asserted next.
        tap(mine, 1); // remove 本地
        assertEquals(Arrays.asList("推荐", "视频", "图集", "政务", "财经"), names(mine));
        assertEquals(Arrays.asList("本地"), names(grid(subscription, "otherGridView_1")));

        // The long click starts dragging position 1; moving over child 2 and lifting there swaps
        // the two columns.
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(1), 1, 1); // drag 视频 onto 图集
        touch(mine, MotionEvent.ACTION_MOVE, mine.getChildAt(2));
        touch(mine, MotionEvent.ACTION_UP, mine.getChildAt(2));
        assertEquals(Arrays.asList("推荐", "图集", "视频", "政务", "财经"), names(mine));

        subscription.findViewById(R.id.submit_btn).performClick();
        assertTrue(Screens.waitFor(subscription::isFinishing, 10));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        List<Object> saved = new ArrayList<>();
        // Keeps the stored rows of user 2, sorts them by the numeric Sort and collects the column
        // ids, so the saved order can be compared with the grid order minus the fixed first
        // column.
        TestServer.rows("client_user_column").stream().filter(r -> "2".equals(String.valueOf(r.get("UserId"))))
                .sorted((a, b) -> Double.compare(((Number) a.get("Sort")).doubleValue(), ((Number) b.get("Sort")).doubleValue()))
                .forEach(r -> saved.add(String.valueOf(r.get("ClientColumnId"))));
        assertEquals(Arrays.asList("4", "3", "6", "7"), saved); // the fixed 推荐 is not stored

        // Pausing and resuming makes the news tab reload its columns; the wait allows for the
        // reload being asynchronous.
        main.pause().resume(); // back on the news tab
        assertTrue(Screens.waitFor(() -> tabs(main.get()).contains("财经"), 10));
        assertEquals(Arrays.asList("推荐", "图集", "视频", "政务", "财经"), tabs(main.get()));
    }

    @Test
    public void atLeastFourColumnsStayAndAWrongPasswordIsNotSaved() {
        login("zhangsan", "e10adc3949ba59abbe56e057f20f883e");
        Activity subscription = openSubscription(openMain().get());
        GridView mine = grid(subscription, "userGridView");
        assertEquals(Arrays.asList("推荐", "财经", "视频"), names(mine));
        // zhangsan has only two columns besides the fixed one, so removing one is refused with a
        // toast and the grid is checked right away.
        mine.performItemClick(mine.getChildAt(1), 1, 1);
        assertEquals("除固定栏目以外订阅的频道数不能少于三个", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("推荐", "财经", "视频"), names(mine));

        // The row count is taken before the save to show that the failed save adds and removes
        // nothing.
        int rows = TestServer.rows("client_user_column").size();
        // Signs in again with a different password hash, so the save is expected to fail.
        login("zhangsan", "00000000000000000000000000000000");
        subscription.findViewById(R.id.submit_btn).performClick();
        assertTrue(Screens.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(subscription.isFinishing());
        assertEquals(rows, TestServer.rows("client_user_column").size());
        for (Map<String, Object> r : TestServer.rows("client_user_column")) {
            // Every remaining row of user 1 must still hold one of its original column ids.
            if ("1".equals(String.valueOf(r.get("UserId")))) assertTrue(Arrays.asList("7", "3").contains(String.valueOf(r.get("ClientColumnId"))));
        }
    }
}
