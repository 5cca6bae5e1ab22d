package com.raltetix.news.xingsharb;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.app.LoginActivityTest;
import com.raltetix.news.xingsharb.common.AppContents;

/** Test helper for the older screens: a logged-in user and taps on list rows found by their text. */
public final class ClassicTaps {
    private ClassicTaps() {
    }

    /** logs reader2451 of the stand-in server's data in on the login screen; returns the session token */
    public static String login() {
        // The number and password must match an account in the TestServer data. Returns whatever
        // LoginActivityTest.login returns.
        return LoginActivityTest.login("13800002451", "123456");
    }

    public static void logout() {
        AppContents.getUserInfo().clearLoginInfo();
    }

    /** the shown TextView with exactly this text, or null */
    public static TextView find(View root, String text) {
        // Hidden subtrees are skipped entirely. The search is depth-first and the first match in
        // child order wins.
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** clicks the list or grid row that shows the text, as a tap on it does */
    public static void tapItem(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no row shows " + text + " in:\n" + Screens.text(activity));
        ViewParent parent = row.getParent();
        // The text must sit inside an AdapterView, because the loop climbs until it meets one.
        while (!(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) parent;
        int position = list.getPositionForView(row);
        // Calls the item-click listener directly instead of sending touch events.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** a finger's swipe from the right to the left of the view at height y (view coordinates) */
    public static void swipeLeft(View view, float y) {
        // Starts at 90% of the width, then ten moves of 7% each end at 20%. On a 1000 px view that
        // is 900 to 200, with moves 10 ms apart and UP at 120 ms.
        float x = view.getWidth() * 0.9f, step = view.getWidth() * 0.07f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 10 * step, y, 0));
    }
}
