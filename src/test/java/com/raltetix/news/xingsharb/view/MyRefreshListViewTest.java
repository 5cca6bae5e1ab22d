/*
 * Checks MyRefreshListView's refresh flow in a bare Activity: 15 plain rows, a listener that
 * records each onRefresh call, then instantLoad and two synthetic drags, asserting how many
 * refreshes ran and whether the list is refreshing. @Config puts the plain Application class in
 * place of the app's own.
 */
package com.raltetix.news.xingsharb.view;

import static org.junit.Assert.assertEquals;
import com.raltetix.news.xingsharb.Screens;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.totyu.lib.view.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Pulling the list down past its header refreshes it (OnRefreshListener). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyRefreshListViewTest {

    /**
     * One entry per onRefresh call, holding its varargs array; the size is the refresh count.
     */
    private final List<boolean[]> refreshes = new ArrayList<boolean[]>();

    /**
     * Sends DOWN at fromY, ten MOVEs in equal steps 100 ms apart and UP at 2000 ms, all at x =
     * 100; drag(list, 20, 30) moves 1 px a step up to 30. Idling the main looper then runs any
     * work the list posted before the test asserts.
     */
    private void drag(MyRefreshListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullDownRefreshes() {
        Activity activity = Screens.launch(Activity.class, null);
        final MyRefreshListView list = new MyRefreshListView(activity);
        final List<String> items = new ArrayList<String>();
        for (int i = 0; i < 15; i++) {
            items.add("新闻 " + i);
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        list.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... isRefresh) {
                refreshes.add(isRefresh);
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // the screens start with instantLoad: the header shows "refreshing" and the listener runs
        list.instantLoad(activity);
        assertEquals(1, refreshes.size());
        assertTrue(list.isRefreshing());
        list.onRefreshHeaderComplete();
        assertFalse(list.isRefreshing());
        list.requestLayout(); // the list is laid out again with its refresh header hidden
        shadowOf(Looper.getMainLooper()).idle();

        // a short pull springs back without refreshing, a long one refreshes with isRefresh = true
        drag(list, 20, 30);
        assertEquals(1, refreshes.size());
        // A pull of nearly the list's full height goes past the header; [0] is the first vararg,
        // which must be true.
        drag(list, 20, list.getHeight() - 10);
        assertEquals(2, refreshes.size());
        assertTrue(refreshes.get(1)[0]);
        assertTrue(list.isRefreshing());
    }
}
