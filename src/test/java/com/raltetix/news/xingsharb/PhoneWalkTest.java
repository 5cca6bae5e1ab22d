/*
 * Walks a phone-sized app from its start screen through search, login, a news article with its
 * dialogs and comment list, and the five bottom tabs, tapping each control as a finger would.
 * touch checks the whole window with usable, sends a down and an up at the control's centre, and
 * then waits. opened picks up the intent that tap started, launches it and checks the new window
 * too. usable recurses through the view tree, and target redoes the touch dispatch to find which
 * control a point really reaches. The steps depend on one another, since each reuses the screens
 * opened before it.
 */
package com.raltetix.news.xingsharb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.Gen.StartFlipPicGen;
import com.raltetix.news.xingsharb.Gen.Comment.CommentListGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.Search.SearchListGen;
import com.raltetix.news.xingsharb.Gen.User.UserCenterGen;
import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.manager.LaunchManger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The ways in from the start on a phone of 360 x 740 dp, each followed by a finger's touch: the controls of every
 *  screen and dialog reached have a size, lie on the screen and take the touch themselves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    @Before
    public void setUp() {
        TestServer.start();
        LaunchManger.getInstance().clear();
    }

    private static String name(View v) {
        // Views without an id get no @ part, so failure messages still name the class and any
        // text.
        String id = v.getId() == View.NO_ID ? "" : "@" + v.getResources().getResourceEntryName(v.getId());
        return v.getClass().getSimpleName() + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
    }

    private static boolean scrolled(View v) {
        // Climbs the parents until one is not a View, as the window root's parent is not.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AbsListView || p instanceof ScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof ViewPager) return true;
        }
        return false;
    }

    /** the view a touch at x, y of the window takes, as the views hand it on: the top-most clickable one */
    private static View target(View v, int x, int y) {
        Rect r = new Rect();
        v.getHitRect(r);
        if (v.getVisibility() != View.VISIBLE || !r.contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are tried from last to first because a later child is drawn on top of
            // earlier ones.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                // The point is moved into the child's frame: with this group at left 10 and
                // scrollX 0, window x 50 becomes 40 for the child.
                View t = target(g.getChildAt(i), x - v.getLeft() + v.getScrollX(), y - v.getTop() + v.getScrollY());
                if (t != null) return t;
            }
        }
        // A group whose children all miss takes the touch only if it is clickable itself. A null
        // lets the caller go on to the siblings beneath.
        return v.isClickable() ? v : null;
    }

    private static boolean within(View inner, View outer) {
        // The ternary ends the walk at the window root, whose parent is not a View.
        for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == outer) return true;
        }
        return false;
    }

    /** fails on a control of the shown window that is 0 px, off the screen or under another control */
    private static void usable(View v) {
        // A hidden view is skipped with its whole subtree, so controls in gone containers are
        // never judged.
        if (!v.isShown()) return;
        if (v.isClickable()) {
            assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            // Controls inside a list, scroller or pager may lie partly off screen or under others
            // by design, so only their size is checked.
            if (!scrolled(v)) {
                View root = v.getRootView();
                int[] at = new int[2];
                v.getLocationInWindow(at);
                Rect r = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
                assertTrue(name(v) + " is off the screen: " + r, r.left >= 0 && r.top >= 0
                        && r.right <= root.getWidth() && r.bottom <= root.getHeight());
                View t = target(root, r.centerX(), r.centerY());
                // The check passes if the touch lands on a clickable child of the control or on a
                // clickable group holding it. Anything else means another view covers its centre.
                assertTrue(name(v) + " lies under " + (t == null ? "nothing" : name(t)), t != null && (within(t, v) || within(v, t)));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) usable(((ViewGroup) v).getChildAt(i));
        }
    }

    /** checks the window of the view, then touches the middle of the view as a finger does */
    private static void touch(View v) {
        assertNotNull(v);
        // The whole window is checked before each tap, so a broken control fails at the step where
        // it first appears.
        usable(v.getRootView());
        assertTrue(name(v) + " is not shown", v.isShown());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For a view at (20, 100) that is 80 x 40 px, the finger lands at (60, 120).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, with no move between them, so the views see
        // a plain tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.waitFor(() -> false, 50, 300);
    }

    private static void touch(Activity a, int id) {
        touch(a.findViewById(id));
    }

    /** the screen the touch opened, started and shown */
    private static Activity opened(Activity from, Class<?> screen) {
        // Under Robolectric a started activity is only recorded as an intent, so the test fetches
        // it and launches it itself.
        android.content.Intent next = Screens.nextStarted(from, 100);
        assertNotNull(screen.getSimpleName() + " not opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity a = Screens.launch(next);
        Screens.waitFor(() -> false, 100, 1500);
        usable(a.getWindow().getDecorView());
        return a;
    }

    private static View firstRow(RecyclerView list) {
        // A null or still empty list gives null, which keeps the caller's wait going.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isClickable()) return list.getChildAt(i);
        }
        return null;
    }

    private static View dialog(Activity a, String tag) {
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", d);
        // The decor view of the fragment's dialog, so its own window can be checked like a screen.
        return d.getDialog().getWindow().getDecorView();
    }

    @Test
    public void eachWayInFromTheStartIsReachedByTouch() {
        Activity splash = Screens.launch(StartFlipPicGen.class, null);
        touch(splash, R.id.skip_button);
        Activity main = opened(splash, DefaultGen.class);

        touch(main, R.id.center_btn); // 搜索
        Activity search = opened(main, SearchListGen.class);
        touch(search, R.id.search_btn);

        touch(main, R.id.right_btn_2); // 我的 → 登录
        Activity center = opened(main, UserCenterGen.class);
        touch(center, R.id.btnGoLog);
        Activity login = opened(center, UserLoginGen.class);
        // The field is tapped first so that its window is checked before the text is typed in.
        touch(login, R.id.textUserMobile);
        ((TextView) login.findViewById(R.id.textUserMobile)).setText("13800000001");
        ((TextView) login.findViewById(R.id.textUserPass)).setText("123456");
        touch(login, R.id.btnLoginInUserLogin);
        // A successful login leads back to the user centre.
        opened(login, UserCenterGen.class);

        // A one-element array lets the lambda pass the found row out, since a local it captures
        // must be effectively final.
        View[] row = new View[1];
        assertTrue(Screens.waitFor(() -> (row[0] = firstRow(main.findViewById(R.id.swipe_target))) != null, 100));
        touch(row[0]); // a news of the list
        Activity article = opened(main, DocumentNewsDetailGen.class);
        touch(article, R.id.comment_create_btn);
        usable(dialog(article, "commentCreateDialog"));
        touch(article, R.id.font_select_btn);
        usable(dialog(article, "fontSelectDialog"));
        touch(article, R.id.favoriteButton);
        // The favourite dialog is looked up as the latest dialog Robolectric recorded, because no
        // fragment tag is used for it.
        usable(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        touch(article, R.id.comment_list_btn);
        opened(article, CommentListGen.class);

        int[] tabs = {R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5};
        for (int i = 0; i < tabs.length; i++) {
            touch(main, tabs[i]);
            // The fragment tag's number follows the tab's position, so item_1 must show
            // defaultFragments0.
            String tag = "defaultFragments" + i;
            assertTrue(tag, Screens.waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag) != null, 100));
            usable(main.getWindow().getDecorView());
        }
    }
}
