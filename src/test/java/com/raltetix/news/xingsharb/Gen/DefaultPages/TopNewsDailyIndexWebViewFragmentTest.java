/*
 * Checks that the tab for a web column holds a TopNewsDailyIndexWebViewFragment whose WebView
 * loads the channel list page with device_id and package_name query parameters. It also checks
 * that the page's WebViewClient sends http links to OutWebViewGen and tel: links to a dial intent.
 * The main screen and its tab list come from the NewsFragmentTest helpers, and every test first
 * calls TestServer.start.
 */
package com.raltetix.news.xingsharb.Gen.DefaultPages;

import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.newsTab;
import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.openMain;
import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web column (LoadDocumentNewsMode 4): its page in the tab, with the device's parameters; links open a web page. */
@RunWith(RobolectricTestRunner.class)
public class TopNewsDailyIndexWebViewFragmentTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found in child order, or
     * null when the subtree has none, because the fragment's root view can wrap the WebView inside
     * layouts.
     */
    private static WebView webViewOf(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewOf(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theWebColumnShowsItsPageAndLinksOpenAWebPage() {
        DefaultGen main = openMain().get();
        int column = tabs(main).indexOf("政务");
        ((ViewPager) newsTab(main).getView().findViewById(R.id.content_view_pager)).setCurrentItem(column);
        Fragment fragment = newsTab(main).fragments.get(column);
        assertTrue(fragment instanceof TopNewsDailyIndexWebViewFragment);
        assertTrue(Screens.waitFor(() -> fragment.getView() != null, 10));
        WebView page = webViewOf(fragment.getView());
        // getLastLoadedUrl reports only loadUrl calls, and each assertion passes the URL as its
        // message so a failure shows the whole address.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:8089/default.php?mod=channel&a=list&channel_id=106&device_id="));
        assertTrue(url, url.contains("&package_name=com.raltetix.news.xingsharb"));

        // Calling the client's shouldOverrideUrlLoading directly stands for a tapped link, and the
        // activities it starts are read back from the main activity's shadow in start order.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost:8089/h/notice/1.html");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OutWebViewGen.class.getName(), open.getComponent().getClassName());
        assertEquals("http://localhost:8089/h/notice/1.html", open.getStringExtra("url"));
        // A tel: link must produce ACTION_DIAL instead of another OutWebViewGen page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:073184000000");
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
    }
}
