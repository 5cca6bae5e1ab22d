/*
 * Drives OutWebViewGen under Robolectric against the local test server, launching it through open
 * with the url and name extras. The first test checks several things on a page of the server's
 * host: the title text, the device_id and device_id_md5 query added to the loaded URL, and the
 * back button, which appears once the web view can go back and a page finishes. It also checks
 * that refresh and share reach the web view and the share sheet. The second test checks that a URL
 * on another host is loaded unchanged and that a load error toasts and goes back.
 */
package com.raltetix.news.xingsharb.Gen;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutWebViewGenTest {
    /**
     * Sits on the test server's port, so the loaded URL is expected to gain device parameters; the
     * second test's URL has no port and is expected to load as given.
     */
    private static final String PAGE = "http://localhost:8089/h/101/20240610/1.html";

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void pageShowsItsTitleGoesBackRefreshesAndShares() {
        OutWebViewGen gen = open(PAGE, "星沙要闻");
        WebView web = gen.findViewById(R.id.web_details);
        assertTrue(Screens.text(gen).contains("星沙要闻"));
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The message argument is the loaded URL itself, so a failure shows what was actually
        // requested.
        assertTrue(loaded, loaded.startsWith(PAGE + "?device_id=") && loaded.contains("&device_id_md5="));

        View back = gen.findViewById(R.id.back_btn);
        assertEquals(View.GONE, back.getVisibility());
        // The back button is only checked after onPageFinished is driven by hand, so canGoBack has
        // to be set before that call.
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost:8089/h/101/20240610/2.html");
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        gen.findViewById(R.id.web_page_refresh_btn).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        gen.findViewById(R.id.web_page_share_btn).performClick();
        // The share sheet's parameters are read from the static OnekeyShare.lastShown; the shared
        // URL carries device_type=1 and AppVersion instead of the device id pair of the loaded
        // URL.
        String shared = OnekeyShare.lastShown.params.get("url");
        assertTrue(shared, shared.startsWith(PAGE + "?device_type=1&AppVersion="));
        assertEquals(gen.getString(R.string.share_icon_url), OnekeyShare.lastShown.params.get("imageUrl"));
    }

    @Test
    public void otherSitesGetNoDeviceParametersAndAFailedPageGoesBack() {
        OutWebViewGen gen = open("http://localhost/other/page.html", "");
        WebView web = gen.findViewById(R.id.web_details);
        assertEquals("http://localhost/other/page.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        // The error callback is driven by hand with code -2 and a name-not-resolved description;
        // the test expects the toast and exactly one goBack call.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://localhost/other/page.html");
        assertEquals("页面错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /**
     * Builds an explicit intent on the Robolectric application with the url and name extras and
     * returns the activity Screens.launch started from it.
     */
    private static OutWebViewGen open(String url, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutWebViewGen.class).putExtra("url", url).putExtra("name", name);
        return Screens.launch(OutWebViewGen.class, intent);
    }
}
