/*
 * Opens the older web-page screens under Robolectric against the test server and calls their
 * WebView callbacks directly. The e-paper test fetches the page's HTML to learn its picture
 * address, then feeds the title and that address into the screen. It checks that sharing passes on
 * the page address without its query, the picture and the title, and that it follows the reader to
 * another page. The second test checks that full-screen and plain link screens load their URLs in
 * their own WebView.
 */
package com.raltetix.news.xingsharb.fragment;

import static com.raltetix.news.xingsharb.app.CoinsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.app.WebLinkstActivity;
import com.raltetix.news.xingsharb.page.WlwzWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Older screens, web pages: the e-paper page (WebviewNewspaper), full-screen pages (WlwzWebActivity), plain links. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The server's base address for this test, set again in setUp before each test.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestServer.start();
    }

    @Test
    public void sharesTheEPaperPageWithItsPicture() throws Exception {
        String url = base + "/epaper/page/1?app=qiancheng";
        String html;
        // Reads the page over HTTP so the expected picture address comes from the server rather
        // than being written into the test.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The (?s) flag lets .* span line breaks, so the whole document is replaced by the
        // captured src; if nothing matches, html comes back unchanged and the next check fails.
        String src = html.replaceAll("(?s).*<img id=\"paper\" src=\"([^\"]*)\".*", "$1");
        assertEquals(base + "/upload/newspaper/2/A01.jpg", src);
        assertTrue(html.contains("经开区新增三条公交线路"));

        Bundle extras = new Bundle();
        extras.putString("url", url);
        WebviewNewspaper page = Screens.launch(WebviewNewspaper.class, new Intent().putExtras(extras));
        WebView web = page.findViewById(R.id.webview_newspaper);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The received title is what the share later uses as its text.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "A01 要闻");
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // When the page finishes, the screen loads a script that reads the paper picture's src.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("document.getElementById(\"paper\").src"));
        // what that script hands back through the page's bridge
        Object bridge = shadowOf(web).getJavascriptInterface("HTMLOUT");
        // Calls the bridge method by reflection, as the page script would, and setAccessible
        // allows this even if the bridge class is not public.
        java.lang.reflect.Method callback = bridge.getClass().getMethod("someCallback", String.class);
        callback.setAccessible(true);
        callback.invoke(bridge, src);

        page.findViewById(R.id.share_newspaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hsina_weibo).performClick();
        Intent share = started(page, ShareNewsActivity.class);
        // The shared address drops the ?app query of the loaded URL.
        assertEquals(base + "/epaper/page/1", share.getStringExtra("NEWS_ADDRESS"));
        assertEquals(src, share.getStringExtra("PHOTO_NEWS_URL"));
        assertEquals("A01 要闻", share.getStringExtra("NEWS_CONTENTS"));

        // Following a link inside the WebView changes the page address the next share uses.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "/epaper/page/2?app=qiancheng"); // another page of the paper
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "A02 要闻");
        page.findViewById(R.id.share_newspaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hsina_weibo).performClick();
        assertEquals(base + "/epaper/page/2", started(page, ShareNewsActivity.class).getStringExtra("NEWS_ADDRESS"));
    }

    @Test
    public void opensFullScreenAndPlainLinks() {
        Bundle extras = new Bundle();
        extras.putString("WLWZ_URL", base + "/epaper/page/2?isfullscreen=true");
        WlwzWebActivity full = Screens.launch(WlwzWebActivity.class, new Intent().putExtras(extras));
        WebView web = full.findViewById(R.id.web_service);
        assertEquals(base + "/epaper/page/2?isfullscreen=true", shadowOf(web).getLastLoadedUrl());
        // Inside the full-screen page, links load in the same WebView rather than opening a new
        // screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "/epaper/page/3");
        assertEquals(base + "/epaper/page/3", shadowOf(web).getLastLoadedUrl());

        WebLinkstActivity link = Screens.launch(WebLinkstActivity.class, new Intent().putExtra("INTENT_LINK_URL", base + "/epaper/page/1"));
        assertEquals(base + "/epaper/page/1", shadowOf((WebView) link.findViewById(R.id.web_service)).getLastLoadedUrl());
    }
}
