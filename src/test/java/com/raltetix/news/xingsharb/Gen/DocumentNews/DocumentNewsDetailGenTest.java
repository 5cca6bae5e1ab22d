/*
 * Opens DocumentNewsDetailGen by article id and compares the screen with rows read through
 * TestServer.rows. It checks that loading the article raises Hit, that the agree button counts
 * once per article, that the font dialog stores and applies a size, and that share passes the
 * title. It also checks that an id with no content shows nothing and still ends loading. The
 * helpers open, news, settle and num are static and package-visible.
 */
package com.raltetix.news.xingsharb.Gen.DocumentNews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DocumentNewsDetailGenTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * The article id travels as the int extra "tableId", and Screens.launch starts the activity
     * from that intent.
     */
    static Activity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentNewsDetailGen.class).putExtra("tableId", id);
        return Screens.launch(intent);
    }

    /**
     * Scans every row and reads DocumentNewsId through Number so Integer and Long values both
     * match; null is returned when no row has the id, and num then throws NullPointerException.
     */
    static Map<String, Object> news(int id) {
        for (Map<String, Object> r : TestServer.rows("document_news")) {
            if (((Number) r.get("DocumentNewsId")).intValue() == id) return r;
        }
        return null;
    }

    /** lets background requests answer for ms (real time) while the looper runs */
    static void settle(long ms) {
        // The condition ignores app state and turns true only once the wall clock passes end.
        long end = System.currentTimeMillis() + ms;
        Screens.waitFor(() -> System.currentTimeMillis() > end, 50);
    }

    static int num(Map<String, Object> row, String field) {
        return ((Number) row.get(field)).intValue();
    }

    @Test
    public void readsAgreesOnceSetsFontAndShares() {
        // The counters are read before the screen opens so later checks are relative; for example,
        // a Hit of 10 must become 11 after the article loads.
        int hits = num(news(1), "Hit"), agrees = num(news(1), "AgreeCount");
        Activity a = open(1);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("全县防汛工作会议召开"), 100));
        assertTrue(Screens.text(a), Screens.waitFor(() -> Screens.text(a).contains("星沙经开区新签约项目十二个"), 100)); // the article's own request
        assertTrue(Screens.waitFor(() -> num(news(1), "Hit") == hits + 1, 100));

        a.findViewById(R.id.agree_layout).performClick();
        TextView count = a.findViewById(R.id.agree_count);
        assertTrue(Screens.waitFor(() -> count.getText().toString().equals(String.valueOf(agrees + 1)), 100));
        assertEquals(agrees + 1, num(news(1), "AgreeCount"));
        // A second click must leave AgreeCount at agrees + 1, and settle gives any request time to
        // reach the rows before they are read.
        a.findViewById(R.id.agree_layout).performClick();
        settle(300);
        assertEquals(agrees + 1, num(news(1), "AgreeCount"));

        a.findViewById(R.id.font_select_btn).performClick();
        settle(300);
        DialogFragment font = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("fontSelectDialog");
        ((RadioGroup) font.getView().findViewById(R.id.font_level_group)).check(R.id.font_level_5);
        assertEquals(26, a.getSharedPreferences("FONT_SIZE", Context.MODE_PRIVATE).getInt("font_size", 0));
        assertEquals(26, ((WebView) a.findViewById(R.id.web_details)).getSettings().getDefaultFontSize());

        // Clearing lastShown first means the title asserted below can only come from this click.
        OnekeyShare.lastShown = null;
        a.findViewById(R.id.shareButton).performClick();
        assertEquals("星沙经开区新签约项目十二个", OnekeyShare.lastShown.params.get("title"));
    }

    @Test
    public void unknownArticleShowsNothing() {
        // No related-news text, no shareButton in the layout and a GONE progress_layout are all
        // expected, so a load without an article must still hide the loading view.
        Activity a = open(999999);
        settle(1000);
        assertFalse(Screens.text(a).contains("相关新闻"));
        assertEquals(null, a.findViewById(R.id.shareButton));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.progress_layout).getVisibility()); // loading ends
    }
}
